/*
 * Opens the indicator page with no action bar when clicked, passing the post's habit index id as
 * the long bundle value indexId.
 */
package com.zennorix.health.ui.index.adapter;

import android.os.Bundle;
import android.view.View;

import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.ui.AppRouter;

class IndicatorClickListener implements View.OnClickListener {

    final IndexBottomAdapter adapter;
    final Post post;

    IndicatorClickListener(IndexBottomAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle=new Bundle();
        // The id is read at click time, not at construction, so it reflects the habit on the post
        // when the view is tapped.
        bundle.putLong("indexId",post.getHabit().getIndexId());
        AppRouter.openSimpleNoActionBarPage(adapter.context, SimpleBackPage.INDICATOR_VIEWPAGE, bundle);
    }
}
