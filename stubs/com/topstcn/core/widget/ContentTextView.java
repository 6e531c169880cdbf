// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView for text with links. With dispatchToParent set, it keeps only the touches that its
 * movement method handles (taps on links); every other touch goes on to its parent, so a list row
 * that holds it still gets its clicks.
 */
public class ContentTextView extends TextView {

    private boolean dispatchToParent;

    public ContentTextView(Context context) {
        super(context);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchToParent(boolean dispatchToParent) {
        this.dispatchToParent = dispatchToParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dispatchToParent && getMovementMethod() != null && getText() instanceof Spannable) {
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }
}
