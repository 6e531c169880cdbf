// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget.materialEdittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text input field.
 */
public class MaterialEditText extends EditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
