/*
 * Contract for a view that counts up to a set number over a set duration, with an end callback.
 */
package com.zennorix.health.ui.gout.widget.risenumber;

public interface RiseNumberAnimation {
    public void start();
    public RiseNumberTextView withFloat(float number);
    public RiseNumberTextView withInt(int number);
    public RiseNumberTextView withDuration(long duration);
    public void setOnEnd(RiseNumberTextView.OnEndListener endListener);
}
