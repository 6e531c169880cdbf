package com.zennorix.health.ui.me;

import android.support.v4.app.Fragment;

/**
 * Page that SimpleBackPage names; the present app has no content for it, so it is empty.
 */
public class UserOrdersPagerFragment extends Fragment {
}
