/*
 * Player view for list rows and detail pages that adds nothing to JCVideoPlayerStandard; both
 * constructors only pass their arguments to it.
 */
package com.zennorix.health.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The video player of list rows and detail pages (the standard JieCao player).
 */
public class VideoPlayerView extends JCVideoPlayerStandard {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
