/*
 * ListView adapter that keeps its rows in dataList and may add one footer row after them. The
 * footer exists only while isLoadMoreEnabled() is true and state is not STATE_HIDE. getCount,
 * getItemViewType and getView all use the same hasFooter() test, so they agree that the footer
 * sits at position dataList.size(). setState only records the state and does not redraw, so
 * callers call notifyDataSetChanged afterwards, as the data setters here do.
 */
package com.zennorix.health.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennorix.gout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over dataList. Subclasses draw the rows in getRealView. When
 * isLoadMoreEnabled() and a state was set with setState, a last row shows that state: STATE_EMPTY
 * (the no-data text), STATE_LOAD_MORE or STATE_NO_MORE.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_HIDE = 5;

    protected List<T> dataList = new ArrayList<T>();
    protected Context context;
    /**
     * Starts hidden, so a new adapter has no footer until setState is called.
     */
    private int state = STATE_HIDE;
    private int noDataText = R.string.error_view_no_data;
    private LayoutInflater inflater;

    public BaseListAdapter() {
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isCheckable() {
        return false;
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    private boolean hasFooter() {
        return isLoadMoreEnabled() && state != STATE_HIDE;
    }

    @Override
    public int getCount() {
        // For example, 20 rows with state STATE_LOAD_MORE give 21; with STATE_HIDE they give 20.
        return dataList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public Object getItemAt(int position) {
        // The footer position and any out-of-range position give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the footer out of ListView's recycling, so a footer view is
        // never handed back to getRealView as convertView.
        return hasFooter() && position == dataList.size() ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored for subclasses, which use context in getRealView.
        context = parent.getContext();
        if (hasFooter() && position == dataList.size()) {
            // The footer is inflated anew on each call, since it is never recycled.
            View footer = getLayoutInflater(context).inflate(R.layout.recycler_footer_view, parent, false);
            View progress = footer.findViewById(R.id.footer_progress);
            TextView text = (TextView) footer.findViewById(R.id.footer_text);
            progress.setVisibility(state == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
            if (state == STATE_EMPTY) {
                text.setText(noDataText);
            } else if (state == STATE_LOAD_MORE) {
                text.setText(R.string.base_footer_loading);
            } else {
                // STATE_NO_MORE, and any state not handled above, shows the no-more text.
                text.setText(R.string.base_footer_no_more);
            }
            return footer;
        }
        return getRealView(position, convertView, parent);
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        // Keeps the given list itself, not a copy, so later addData, addItem and clear also change
        // the caller's list; null becomes an empty list.
        dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(int position, Object item) {
        // position must be between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        dataList.add(position, (T) item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item) {
        // Removes the first item that is equal by equals(); an item not in the list leaves it
        // unchanged.
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setNoDataText(int resId) {
        noDataText = resId;
    }
}
