package com.zennorix.health.ui.search.fragment;

/**
 * The hits of all types: the search page's first tab, whose type is "index".
 */
public class SearchResultAllFragment extends SearchResultOtherFragment {
}
