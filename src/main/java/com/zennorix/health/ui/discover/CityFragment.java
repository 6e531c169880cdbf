package com.zennorix.health.ui.discover;

import android.support.v4.app.Fragment;

/**
 * The city search page of SimpleBackPage.CITY_SEARCH. Nothing in the app opens it.
 */
public class CityFragment extends Fragment {
}
