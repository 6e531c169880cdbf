/*
 * Lists the stored keywords in a ListView and routes taps back to SearchResultViewPageFragment: a
 * normal keyword goes to fragment.search, while the HISTORY_FOOTER entry goes to
 * fragment.clearHistory. The fragment owns the list and replaces it through setData.
 */
package com.zennorix.health.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.ui.search.viewpage.SearchResultViewPageFragment;

import java.util.List;

/**
 * The stored search keywords; tapping one searches it again, tapping the last row
 * (AppConstants.HISTORY_FOOTER) clears the history.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final SearchResultViewPageFragment fragment;
    private List<String> data;
    private final int layoutId;

    public SearchHistoryAdapter(Context context, SearchResultViewPageFragment fragment, List<String> data, int layoutId) {
        this.context = context;
        this.fragment = fragment;
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Swaps in the given list reference, then notifyDataSetChanged redraws the rows.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a keyword across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final String keyword = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history)).setText(keyword);
        // The listener is set on every bind, not only on inflation, because a recycled row must
        // act on its current keyword, which the closure captures.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the constant first keeps the comparison from failing on a null keyword.
                if (AppConstants.HISTORY_FOOTER.equals(keyword)) {
                    fragment.clearHistory();
                } else {
                    fragment.search(keyword);
                }
            }
        });
        return convertView;
    }
}
