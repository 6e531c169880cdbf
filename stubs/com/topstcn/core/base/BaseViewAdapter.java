// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.base;

import android.widget.BaseAdapter;

/**
 * Base of the app's ListView/GridView adapters.
 */
public abstract class BaseViewAdapter extends BaseAdapter {
}
