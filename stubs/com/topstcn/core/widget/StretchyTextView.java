// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows its content folded to a maximum number of lines and unfolds (or folds
 * again) when tapped.
 */
public class StretchyTextView extends TextView {

    private int maxLineCount = Integer.MAX_VALUE;
    private boolean stretched;

    public StretchyTextView(Context context) {
        this(context, null);
    }

    public StretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stretched = !stretched;
                setMaxLines(stretched ? Integer.MAX_VALUE : maxLineCount);
            }
        });
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        setMaxLines(stretched ? Integer.MAX_VALUE : maxLineCount);
    }

    public void setContent(String content) {
        stretched = false;
        setMaxLines(maxLineCount);
        setText(content);
    }
}
