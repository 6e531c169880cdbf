package com.zennorix.health.ui.login;

import android.support.v7.app.AppCompatActivity;

/**
 * Screen that AppRouter names; the present app has no content for it, so it is empty.
 */
public class BindPhoneActivity extends AppCompatActivity {
}
