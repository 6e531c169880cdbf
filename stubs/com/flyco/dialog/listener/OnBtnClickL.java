package com.flyco.dialog.listener;

/**
 * Stand-in for FlycoDialog's OnBtnClickL: called when a dialog button is pressed.
 */
public interface OnBtnClickL {

    void onBtnClick();
}
