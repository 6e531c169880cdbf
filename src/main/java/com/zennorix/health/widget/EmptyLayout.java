/*
 * A cover view whose look is set by setErrorType. Each state sets the layout's own visibility and
 * which of the spinner, picture and message show. The current state is kept in errorState, which
 * decides whether a tap reaches the layout listener and whether setNoDataContent changes the shown
 * text at once. Every state change hides the button; only the three-argument setErrorType shows
 * it, after calling the one-argument form.
 */
package com.zennorix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennorix.gout.R;

/**
 * Covers a page while it has nothing to show: loading, network error, or no data.
 * Error types: 1 network error, 2 loading, 3 no data, 4 hidden, 7 no data with an action button.
 * A tap in the error or no-data state calls the layout click listener (e.g. to reload).
 * It starts hidden.
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    /**
     * A value without a case in setErrorType only changes errorState and hides the button; the
     * cover keeps its last look.
     */
    public static final int NODATA_ACTION = 7;

    private ImageView image;
    private ProgressBar progress;
    private TextView message;
    private Button button;
    private OnClickListener layoutClickListener;
    /**
     * Custom no-data text; null or empty falls back to the default no-data string.
     */
    private String noDataContent;
    private int errorState;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the returned view is this layout and the children are looked up
        // inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_error_layout, this, true);
        image = (ImageView) view.findViewById(R.id.img_error_layout);
        progress = (ProgressBar) view.findViewById(R.id.animProgress);
        message = (TextView) view.findViewById(R.id.tv_error_layout);
        button = (Button) view.findViewById(R.id.btn_error_layout);
        // The layout listens to its own taps and filters them by state in onClick. Callers must
        // register through setOnLayoutClickListener, because setOnClickListener would replace
        // this.
        setOnClickListener(this);
        // This runs after the children are found, since setErrorType touches the button and the
        // other children.
        setErrorType(HIDE_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while loading, while hidden and in NODATA_ACTION, where the button
        // carries the action instead.
        if ((errorState == NETWORK_ERROR || errorState == NODATA) && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
        // In other states the text is only stored, and it shows the next time a no-data state is
        // set.
        if (errorState == NODATA || errorState == NODATA_ACTION) {
            message.setText(noDataContent);
        }
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorType(int type) {
        errorState = type;
        // The button is hidden first, so only setErrorType(type, text, listener) shows it, after
        // this call returns.
        button.setVisibility(GONE);
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                image.setImageResource(R.drawable.empty_error);
                message.setText(R.string.error_view_network_error);
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                image.setVisibility(GONE);
                message.setText(R.string.error_view_loading);
                break;
            case NODATA:
            case NODATA_ACTION:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                image.setImageResource(R.drawable.empty_nodata);
                if (noDataContent != null && noDataContent.length() > 0) {
                    message.setText(noDataContent);
                } else {
                    message.setText(R.string.error_view_no_data);
                }
                break;
            case HIDE_LAYOUT:
                // Only the layout is hidden; the children keep their last look until the next
                // visible state sets them again.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /** The no-data state with a button that shows the given text and runs the given action. */
    public void setErrorType(int type, String buttonText, OnClickListener buttonListener) {
        // Order matters: the one-argument call hides the button, so the text, listener and
        // visibility must be set after it.
        setErrorType(type);
        button.setText(buttonText);
        button.setOnClickListener(buttonListener);
        button.setVisibility(VISIBLE);
    }
}
