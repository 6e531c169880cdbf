package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for FlycoDialog's OnOperItemClickL: called when an item of a list dialog is tapped.
 */
public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
