// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of tags, one TextView each, laid out left to right and wrapped onto new rows. A tag
 * can be checked (a green cell) or not (a grey cell).
 */
public class TagGroup extends ViewGroup {

    public interface TagViewListener {
        void onTagCreated(TagView tagView, CharSequence text);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagViewClickListener {
        void onTagViewClick(TagView view, String text);
    }

    private final int spacing;
    private TagViewListener tagViewListener;
    private OnTagClickListener onTagClickListener;
    private OnTagViewClickListener onTagViewClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    public void setTagViewListener(TagViewListener listener) {
        tagViewListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagViewClickListener(OnTagViewClickListener listener) {
        onTagViewClickListener = listener;
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /** Shows tags; those also in checked start checked. */
    public void setTags(List<String> tags, List<String> checked) {
        removeAllViews();
        for (String tag : tags) {
            TagView tagView = new TagView(getContext(), tag);
            tagView.setChecked(checked != null && checked.contains(tag));
            addTag(tagView);
        }
    }

    /** Shows tags, the text of each in the colour resource at the same index. */
    public void setColoredTags(List<String> tags, List<Integer> colorResIds) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TagView tagView = new TagView(getContext(), tags.get(i));
            tagView.setTextColor(ContextCompat.getColor(getContext(), colorResIds.get(i)));
            addTag(tagView);
        }
    }

    private void addTag(final TagView tagView) {
        if (tagViewListener != null) {
            tagViewListener.onTagCreated(tagView, tagView.getText());
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tagView.getText().toString();
                if (onTagViewClickListener != null) {
                    onTagViewClickListener.onTagViewClick(tagView, text);
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(text);
                }
            }
        });
        addView(tagView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One tag. */
    public class TagView extends TextView {

        private boolean checked;

        public TagView(Context context, CharSequence text) {
            super(context);
            setText(text);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setPadding(dp(10), dp(4), dp(10), dp(4));
            setChecked(false);
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            setBackgroundColor(checked ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xEE, 0xEE, 0xEE));
        }
    }
}
