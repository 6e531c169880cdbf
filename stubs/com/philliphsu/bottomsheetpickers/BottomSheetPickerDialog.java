package com.philliphsu.bottomsheetpickers;

import android.support.v4.app.DialogFragment;

/**
 * Stand-in for bottomsheetpickers' BottomSheetPickerDialog: the base of its pickers, a DialogFragment
 * shown with show(FragmentManager, String).
 */
public abstract class BottomSheetPickerDialog extends DialogFragment {
}
