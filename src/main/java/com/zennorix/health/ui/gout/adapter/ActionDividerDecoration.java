/*
 * Spaces and paints dividers between RecyclerView children, choosing the layout from the layout
 * manager on each pass. getItemOffsets reserves size pixels around each child: on all four sides
 * for grid layouts, and on the two sides along the scrolling axis for linear ones. onDraw then
 * paints into that space, sending grid layouts to one of two grid painters picked by gridMode and
 * linear ones to a per-orientation painter. Each painter computes one rectangle per visible child
 * and draws it with the drawable, the paint, or both, whichever the chosen constructor set. When
 * neither is set, the offsets still apply but nothing is painted.
 */
package com.zennorix.health.ui.gout.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线绘制（线性与网格布局）
 */

public class ActionDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set only by the Drawable constructor; when non-null, every divider rectangle is also drawn
     * through it.
     */
    private Drawable drawable;
    /**
     * Created only by the color constructors, with fill style; with the size-only or Drawable
     * constructor it stays null, so nothing is painted with it.
     */
    private Paint paint;
    /**
     * Divider thickness in pixels, used both as the per-side offset and as the width of each
     * painted strip.
     */
    private int size;
    private int color = Color.WHITE;
    /**
     * Read only by onDraw for grid layouts; the constructors without a gridMode argument leave it
     * at 0.
     */
    private int gridMode;//0: 简单网格, 其他: 完整网格
    /**
     * Reserves spacing only: with no drawable or paint set, onDraw paints nothing.
     */
    public ActionDividerDecoration(int size) {
        this.size = size;
    }
    public ActionDividerDecoration(int size, int color) {
        this.size = size;
        this.color = color;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(size * 2);
    }
    public ActionDividerDecoration(int size, int color,int gridMode) {
        this.size = size;
        this.color = color;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(size * 2);
        this.gridMode=gridMode;
    }

    public ActionDividerDecoration(int size, Drawable drawable) {
        this.size = size;
        this.drawable = drawable;
    }

    public int getColor() {
        return color;
    }

    /**
     * Stores the value read by getColor; a paint already created keeps the color passed to its
     * constructor.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no offsets are set here.
        if (null == parent.getLayoutManager())
            return;
        // A GridLayoutManager, or any manager that is not a LinearLayoutManager, gets size on
        // every side, so two neighbouring cells end up 2 * size apart.
        if (parent.getLayoutManager() instanceof GridLayoutManager
                || (parent.getLayoutManager() instanceof LinearLayoutManager) == false) {
            outRect.set(size, size, size, size);
            return;
        }

        //0: 水平方向
        if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(size, 0, size, 0);
        } else {
            outRect.set(0, size, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (null == parent.getLayoutManager())
            return;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                || (parent.getLayoutManager() instanceof LinearLayoutManager) == false) {
            // Any non-zero gridMode, including negative values, selects the full grid painter.
            if(gridMode==0)
            {
            drawGridDividersSimple(c, parent);}else {
            drawGridDividers(c, parent);
            }
            return;
        }
        //0: 水平方向
        if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * Draws a size-wide strip just right of each visible child's right margin, running the
     * parent's full height inside its padding. Only attached children from getChildCount are
     * visited, so items off screen get no strip until they are laid out.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();
        final int chCnt = parent.getChildCount();
        for (int i = 0; i < chCnt; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            if (drawable != null) {
                //设置矩形
                drawable.setBounds(left, top, right, bottom);
                //draw the rect on canvas
                drawable.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Draws a size-tall strip under each visible child's bottom margin, spanning the parent's
     * width inside its left and right padding.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth()
                - parent.getPaddingRight();
        final int chCnt = parent.getChildCount();
        for (int i = 0; i < chCnt; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            //设置矩形
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                //draw the rect on canvas
                drawable.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Draws bottom lines under children before startLineIndex, and right lines beside every child
     * except those at the skip positions computed below. Row counts come from attached children,
     * not from the adapter's item count.
     */
    private void drawGridDividersSimple(Canvas c, RecyclerView parent) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int chCnt = parent.getChildCount();
        // Rows (a partly filled last row counts) minus one, at least 1. For 8 or 9 children and a
        // spanCount of 3: 3-1 = 2, so startLineIndex is 6 and only children 0 to 5 get a bottom line.
        int lastLineCount=((parent.getChildCount()+gridLayoutManager.getSpanCount()-1)/gridLayoutManager.getSpanCount()-1);
        if(lastLineCount<1)
        {
            lastLineCount=1;
        }
        int startLineIndex=lastLineCount*gridLayoutManager.getSpanCount();
        // With fewer children than spanCount, every child gets a bottom line. For 2 children and a
        // spanCount of 3: lastLineCount is 0, raised to 1, then startLineIndex becomes 2.
        if(parent.getChildCount()<gridLayoutManager.getSpanCount())
        {
            startLineIndex=parent.getChildCount();
        }

        // Index whose right line is skipped. It starts at spanCount-1 and moves on by spanCount each
        // time it is reached. For a spanCount of 4 that skips 3, 7, 11.
        int lastChildPosition=gridLayoutManager.getSpanCount()-1;
        // i is the index among attached children, so row and column are derived from it rather
        // than from adapter positions.
        for (int i = 0; i < chCnt; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            //底部横线
            if (i < startLineIndex) {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + size;
                // Horizontal extent is the child's cell: its bounds, margins and spacing.
                final int left = child.getLeft() - params.leftMargin - size;
                final int right = child.getRight() + params.rightMargin + size;
                //设置矩形
                if (drawable != null) {
                    drawable.setBounds(left, top, right, bottom);
                    //draw the rect on canvas
                    drawable.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }

            //右侧竖线
            if(i != lastChildPosition ) {
                // Vertical extent scales with i / spanCount + 1. For a spanCount of 3, i of 4, margin 0,
                // size 4 and height 100: top is 8 and bottom is 212.
                final int top = (params.topMargin + size) * (i / gridLayoutManager.getSpanCount() + 1);
                final int bottom = (child.getMeasuredHeight() + size) * (i / gridLayoutManager.getSpanCount() + 1) + size;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + size;
                //设置矩形
                if (drawable != null) {
                    drawable.setBounds(left, top, right, bottom);
                    //draw the rect on canvas
                    drawable.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }else{
                // Moving the skip index only when it is reached keeps it one row ahead: with
                // spanCount 3, after i = 2 it becomes 5.
                lastChildPosition+=gridLayoutManager.getSpanCount();
            }
        }
    }
    /**
     * For every visible child, draws a bottom line and a right line. Children with i below
     * spanCount also get a top line, and children with i a multiple of spanCount get a left line,
     * so the first row and first column are closed on the outside too.
     */
    private void drawGridDividers(Canvas c, RecyclerView parent) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int chCnt = parent.getChildCount();
        final int spanCount=gridLayoutManager.getSpanCount();
        for (int i = 0; i < chCnt; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            // Horizontal extent starts at a fixed offset and grows with i, instead of using the
            // child's left edge. For width 100, size 4 and zero margins and padding, i = 2 gives
            // left 4 and right 4 + 300 + 8 = 312.
            final int left = params.leftMargin + child.getPaddingLeft() + size;
            final int right = left + child.getMeasuredWidth() * (i + 1) + size * i;

            //设置矩形
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                //draw the rect on canvas
                drawable.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }


            //右侧竖线
            final int _top = (params.topMargin + size) * (i / gridLayoutManager.getSpanCount() + 1);
            final int _bottom = (child.getMeasuredHeight() + size) * (i / gridLayoutManager.getSpanCount() + 1) + size;
            final int _left = child.getRight() + params.rightMargin;
            final int _right = _left + size;


            //设置矩形
            if (drawable != null) {
                drawable.setBounds(_left, _top, _right, _bottom);
                //draw the rect on canvas
                drawable.draw(c);
            }
            if (paint != null) {
                c.drawRect(_left, _top, _right, _bottom, paint);
            }


            //draw top divider line
            if (i<spanCount) {
                final int _hTop = child.getTop() + params.topMargin;
                final int _hBottom = _hTop + size;
                // For i = 1, zero left margin, size 4 and width 100, left is 8 and right is 8 +
                // 200 + 4 = 212.
                final int _hLeft = (params.leftMargin + size) * (i + 1);
                final int _hRight = _hLeft + child.getMeasuredWidth() * (i + 1) + size * i;
                //设置矩形
                if (drawable != null) {
                    drawable.setBounds(_hLeft, _hTop, _hRight, _hBottom);
                    //draw the rect on canvas
                    drawable.draw(c);
                }
                if (paint != null) {
                    c.drawRect(_hLeft, _hTop, _hRight, _hBottom, paint);
                }
            }


            //draw left divider line
            if (i%spanCount==0) {

                final int _vTop = (params.topMargin + size) * (i / gridLayoutManager.getSpanCount() + 1);
                final int _vBottom = (child.getMeasuredHeight() + size) * (i / gridLayoutManager.getSpanCount() + 1) + size;
                final int _vLeft = child.getLeft() + params.leftMargin;
                final int _vRight = _vLeft + size;
                //设置矩形
                if (drawable != null) {
                    drawable.setBounds(_vLeft, _vTop, _vRight, _vBottom);
                    //draw the rect on canvas
                    drawable.draw(c);
                }
                if (paint != null) {
                    c.drawRect(_vLeft, _vTop, _vRight, _vBottom, paint);
                }
            }

        }
    }





}
