/*
 * Wires the search icon of VideoViewPageFragment to its onClick and removes that wiring in unbind,
 * after the base binding has handled the inherited views.
 */
package com.zennorix.health.ui.video;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class VideoViewPageFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
    private VideoViewPageFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View viewSearch;

    @UiThread
    public VideoViewPageFragment_ViewBinding(final VideoViewPageFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws when the layout lacks the search icon; the message names the onClick method.
        view = Utils.findRequiredView(source, R.id.iv_video_search, "method 'onClick'");
        viewSearch = view;
        // The debouncing listener drops extra taps that arrive in the same burst, so rapid taps do
        // not open search several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoViewPageFragment target = this.target;
        // Because target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;

        super.unbind();
    }
}
