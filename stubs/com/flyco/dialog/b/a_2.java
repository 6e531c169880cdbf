package com.flyco.dialog.b;

/**
 * Stand-in for FlycoDialog's OnBtnClickL (com.flyco.dialog.listener.OnBtnClickL), under the
 * obfuscated name its callers use: called when a dialog button is pressed.
 */
public interface a_2 {

    /** onBtnClick() */
    void a();
}
