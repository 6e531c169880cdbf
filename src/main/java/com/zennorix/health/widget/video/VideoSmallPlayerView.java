/*
 * Smaller player for video list rows that keeps all of VideoPlayerView's behaviour and only
 * forwards both constructors, so code typed to VideoPlayerView handles it too.
 */
package com.zennorix.health.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The small player of video list rows. It is a VideoPlayerView, so a row's player can be read
 * as either.
 */
public class VideoSmallPlayerView extends VideoPlayerView {

    public VideoSmallPlayerView(Context context) {
        super(context);
    }

    public VideoSmallPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
