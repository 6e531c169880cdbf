package com.zennorix.health.ui.setting;

import android.support.v4.app.Fragment;

/**
 * Page that SimpleBackPage names; the present app has no content for it, so it is empty.
 */
public class FeedBackFragment extends Fragment {
}
