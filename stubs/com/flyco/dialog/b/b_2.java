package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for FlycoDialog's OnOperItemClickL (com.flyco.dialog.listener.OnOperItemClickL), under the
 * obfuscated name some callers use: called when an item of a list dialog is tapped.
 */
public interface b_2 {

    /** onOperItemClick(parent, view, position, id) */
    void a(AdapterView<?> parent, View view, int position, long id);
}
