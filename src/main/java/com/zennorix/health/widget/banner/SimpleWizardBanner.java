/*
 * Builds each wizard page from a layout holding the picture id at that position in mDatas and a
 * jump view. The jump view shows only on the last page and passes taps to the listener set with
 * setOnJumpClickL, which the caller uses to leave the wizard.
 */
package com.zennorix.health.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.zennorix.gout.R;

/**
 * The first-run wizard: one full-screen picture per page; the last page has a button that
 * leaves the wizard (the jump listener decides where to).
 */
public class SimpleWizardBanner extends BaseIndicatorBanner<Integer, SimpleWizardBanner> {

    public interface OnJumpClickListener {
        void onJumpClick();
    }

    /**
     * This may be null, and taps are then ignored. It is read at tap time, so it can be set after
     * the pages were built.
     */
    private OnJumpClickListener onJumpClickListener;

    public SimpleWizardBanner(Context context) {
        super(context);
    }

    public SimpleWizardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleWizardBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnJumpClickL(OnJumpClickListener listener) {
        this.onJumpClickListener = listener;
    }

    @Override
    public View onCreateItemView(int position) {
        // The layout is inflated without a parent, so layout_ attributes on its root are not
        // applied.
        View page = View.inflate(mContext, R.layout.item_wizard_page, null);
        ((ImageView) page.findViewById(R.id.iv_wizard)).setImageResource(mDatas.get(position));
        View jump = page.findViewById(R.id.tv_jump);
        // With three pictures, only position 2 shows the jump view; a one-page wizard shows it on
        // its only page.
        jump.setVisibility(position == mDatas.size() - 1 ? VISIBLE : GONE);
        // Every page gets the listener, but a GONE view takes no taps, so only the last page's
        // jump view can fire it.
        jump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onJumpClickListener != null) {
                    onJumpClickListener.onJumpClick();
                }
            }
        });
        return page;
    }
}
