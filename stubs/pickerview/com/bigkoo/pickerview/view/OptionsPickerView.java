/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view), not served by any registry:
 * a bottom sheet with the caller's layout (via setLayoutRes) above a wheel of the options.
 * returnData() reports the wheel's current choice to the OnOptionsSelectListener. Only the
 * first column is shown, which is all the callers give it (setPicker with one list). */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Each wheel label here is String.valueOf of its item, whereas the library shows
 * getPickerViewText() for items that implement its IPickerViewData. None of the builder's styling
 * fields are applied.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder params;
    private final LinearLayout rootView;
    private final NumberPicker wheel;
    private final View customView;
    private List<T> options1Items;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.params = builder;
        Context context = builder.context;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
            rootView.addView(customView);
        } else {
            customView = null;
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (params.optionsSelectChangeListener != null) {
                    params.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });
        rootView.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (customView != null && builder.customListener != null) {
            builder.customListener.customLayout(customView);
        }
    }

    public void setPicker(List<T> optionsItems) {
        this.options1Items = optionsItems;
        int n = optionsItems == null ? 0 : optionsItems.size();
        String[] labels = new String[Math.max(1, n)];
        for (int i = 0; i < n; i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        if (n == 0) labels[0] = "";
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        setSelectOptions(params.option1);
    }

    public void setSelectOptions(int option1) {
        params.option1 = option1;
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    /** Reports the current choice to the select listener. */
    public void returnData() {
        // Reports 0 for the second and third columns and the sheet's root view as the confirming
        // view. It reports nothing while the item list is null or empty.
        if (params.optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            params.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, rootView);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(params.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
