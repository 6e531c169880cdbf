package com.zennorix.health.ui.shop.fragment;

import android.support.v4.app.Fragment;

/**
 * Page that SimpleBackPage names; the present app has no content for it, so it is empty.
 */
public class OrderPayFragment extends Fragment {
}
