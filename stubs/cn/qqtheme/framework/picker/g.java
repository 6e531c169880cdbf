package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for AndroidPicker's OptionPicker (one wheel over a list of strings), under the obfuscated
 * names its callers use.
 */
public class g extends WheelPicker {

    /** OnWheelListener: called with the index and text of the item the wheel turns to. */
    public interface b_2 {
        void a(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private b_2 wheelListener;
    private NumberPicker wheel;

    public g(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    /** setSelectedItem(String) */
    public void c(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
            if (wheel != null) {
                wheel.setValue(index);
            }
        }
    }

    /** setOnWheelListener(OnWheelListener) */
    public void a(b_2 listener) {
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
                    wheelListener.a(newVal, items.get(newVal));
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
