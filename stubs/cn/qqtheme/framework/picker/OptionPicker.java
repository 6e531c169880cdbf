/*
 * One NumberPicker over the list: a turn stores selectedIndex and calls the wheel listener, and
 * setSelectedItem() ignores items not in the list.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for AndroidPicker's OptionPicker (one wheel over a list of strings).
 */
public class OptionPicker extends WheelPicker {

    /** Called with the index and text of the item the wheel turns to. */
    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private OnWheelListener wheelListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
            if (wheel != null) {
                wheel.setValue(index);
            }
        }
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheel = makeWheel(items.toArray(new String[0]));
        wheel.setValue(selectedIndex);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                if (wheelListener != null) {
                    wheelListener.onWheeled(newVal, items.get(newVal));
                }
            }
        });
        return wheel;
    }

    @Override
    protected void onSubmit() {
        // The callers embed this picker and follow the wheel; none sets a pick listener.
    }
}
