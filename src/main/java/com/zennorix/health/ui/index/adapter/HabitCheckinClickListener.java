/*
 * Opens the habit check-in page with no action bar when clicked. It uses the adapter's context and
 * passes the string "痛風" under the bundle key selectTab, so the page receives a tab name.
 */
package com.zennorix.health.ui.index.adapter;

import android.os.Bundle;
import android.view.View;

import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;

class HabitCheckinClickListener implements View.OnClickListener {

    final IndexBottomAdapter adapter;

    HabitCheckinClickListener(IndexBottomAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("selectTab","痛风");
        AppRouter.openSimpleNoActionBarPage(adapter.context, SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, bundle);
    }
}
