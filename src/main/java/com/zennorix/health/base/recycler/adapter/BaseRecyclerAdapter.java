/*
 * Maps a list of items to RecyclerView rows, optionally followed by one footer row with a loading,
 * no-more or error message. Positions 0 to size-1 are items; with the footer on, position size is
 * the footer and getItemCount adds one. Subclasses create and fill item rows, while this class
 * sends row clicks to the listener and redraws the footer when setState is called with isUpdate.
 * resetItems, addItems and clear change the list and notify the view.
 */
package com.zennorix.health.base.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennorix.gout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items. The mode passed to the constructor says whether a footer
 * row follows the items (ONLY_FOOTER = 2); the footer shows the load state set with setState.
 * Subclasses create their rows in onCreateDefaultViewHolder and fill them in onBindDefaultViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode values are bit flags tested by hasFooter: NEITHER gives no footer, ONLY_FOOTER adds
     * one.
     */
    public static final int NEITHER = 0;
    public static final int ONLY_FOOTER = 2;

    public static final int VIEW_TYPE_NORMAL = 0;
    /**
     * getItemViewType returns only these two types, so onCreateDefaultViewHolder receives
     * VIEW_TYPE_NORMAL unless a subclass overrides getItemViewType.
     */
    public static final int VIEW_TYPE_FOOTER = -2;

    /**
     * Footer states read by bindFooter; STATE_HIDE, the starting value, and any value not listed
     * there hide the footer.
     */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_INVALID_NETWORK = 3;
    public static final int STATE_HIDE = 5;
    public static final int STATE_REFRESHING = 6;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    public Context context;
    protected LayoutInflater inflater;
    /**
     * getItems hands out this same list, so changes made through it don't notify the view.
     */
    protected final List<T> items = new ArrayList<>();
    private final int mode;
    private int state = STATE_HIDE;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public BaseRecyclerAdapter(Context context, int mode, OnItemClickListener listener) {
        this(context, mode);
        this.onItemClickListener = listener;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /** Whether a footer row with the load state follows the items. */
    protected boolean hasFooter() {
        // Example: mode 2 gives 2 & 2 = 2, so a footer; mode 0 gives 0, so none.
        return (mode & ONLY_FOOTER) != 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and a footer, positions 0 to 2 are items and position 3 is the footer.
        if (hasFooter() && position == items.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.recycler_footer_view, parent, false));
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        // A null holder from the subclass is returned without a click listener.
        if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because holders are reused for other
                    // rows; NO_POSITION during a layout change skips the click.
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position, getItemId(position));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by holder class, not by position.
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
            return;
        }
        onBindDefaultViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return hasFooter() ? items.size() + 1 : items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, the footer's included, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null list just empties the adapter.
     */
    public void resetItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        // A null list is ignored and nothing is notified.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Redraws the row at position, e.g. after it was marked as read. */
    public void updateItem(int position) {
        // The bound is getItemCount, so the footer position is accepted too.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void setState(int state, boolean isUpdate) {
        // The state is kept even when isUpdate is false and shows the next time the footer is
        // bound.
        this.state = state;
        if (isUpdate && hasFooter()) {
            // items.size() is the footer's position.
            notifyItemChanged(items.size());
        }
    }

    public int getState() {
        return state;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void bindFooter(FooterViewHolder holder) {
        // Set on every bind because a reused footer may have been hidden by the default branch.
        holder.itemView.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_LOAD_MORE:
            case STATE_LOADING:
            case STATE_REFRESHING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.text.setText(R.string.base_footer_loading);
                break;
            case STATE_NO_MORE:
                holder.progressBar.setVisibility(View.GONE);
                holder.text.setText(R.string.base_footer_no_more);
                break;
            case STATE_INVALID_NETWORK:
            case STATE_LOAD_ERROR:
                holder.progressBar.setVisibility(View.GONE);
                holder.text.setText(R.string.base_footer_error);
                break;
            default:
                holder.itemView.setVisibility(View.GONE);
                break;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView text;

        FooterViewHolder(View view) {
            super(view);
            // bindFooter uses both views without null checks, so recycler_footer_view must contain
            // them.
            progressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
            text = (TextView) view.findViewById(R.id.footer_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long itemId);
    }
}
