// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose items can be reordered by dragging: a long press picks an item up, moving the
 * finger over another cell moves it there (the adapter reorders its items and hides the cell being
 * dragged), and lifting the finger drops it.
 */
public class KJDragGridView extends GridView {

    /** Implemented by the adapter of a drag grid. */
    public interface DragGridAdapter {
        void reorderItems(int oldPosition, int newPosition);

        void setHideItem(int hidePosition);
    }

    private boolean dragEnable = true;
    private int dragPosition = INVALID_POSITION;

    public KJDragGridView(Context context) {
        this(context, null);
    }

    public KJDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dragEnable || !(getAdapter() instanceof DragGridAdapter)) {
                    return false;
                }
                dragPosition = position;
                ((DragGridAdapter) getAdapter()).setHideItem(position);
                return true;
            }
        });
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        DragGridAdapter adapter = (DragGridAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    adapter.reorderItems(dragPosition, position);
                    adapter.setHideItem(position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.setHideItem(INVALID_POSITION);
                dragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
