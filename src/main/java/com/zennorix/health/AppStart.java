/*
 * Launcher that shows no screen of its own. It opens the wizard while AppContext.isFirstStart() is
 * true, otherwise the main screen. It then finishes itself so that the back key does not return
 * here.
 */
package com.zennorix.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennorix.health.ui.AppWizardActivity;
import com.zennorix.health.ui.MainActivity;

/**
 * The launcher: the wizard on a first start, the main screen after.
 */
public class AppStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = AppContext.isFirstStart() ? AppWizardActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
