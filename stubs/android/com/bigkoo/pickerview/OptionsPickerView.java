// Stand-in for the Android-PickerView library's OptionsPickerView: a small working replacement, a
// dialog with three NumberPicker columns over the lists given to setPicker. With linkage the second
// column shows the list for the first column's item and the third the list for the second's; a
// column with nothing to show is hidden. "确定" reports the chosen indexes. An item is shown by its
// public getPickerViewText() when it has one, otherwise by String.valueOf.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private List<T> options1Items = new ArrayList<>();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private boolean linkage;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;
    private NumberPicker[] pickers;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<? extends List<?>> options2Items,
                          ArrayList<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new AlertDialog of NumberPickers on every call, unlike the library, which shows its
     * own wheel view rising from the bottom of the screen.
     */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, 0);
                fill(2, 0);
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, 0);
            }
        });
        fill(0, selected[0]);
        fill(1, selected[1]);
        fill(2, selected[2]);
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < 3; i++) {
                            selected[i] = pickers[i].getValue();
                        }
                        if (listener != null) {
                            listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** The items column i shows for the current choice in the columns before it. */
    private List<?> items(int column) {
        if (column == 0) {
            return options1Items;
        }
        int first = linkage ? pickers[0].getValue() : 0;
        if (column == 1) {
            return options2Items == null || first >= options2Items.size() ? null : options2Items.get(first);
        }
        if (options3Items == null || first >= options3Items.size()) {
            return null;
        }
        List<? extends List<?>> lists = options3Items.get(first);
        int second = linkage ? pickers[1].getValue() : 0;
        return lists == null || second >= lists.size() ? null : lists.get(second);
    }

    private void fill(int column, int value) {
        NumberPicker picker = pickers[column];
        List<?> items = items(column);
        // Drop the old labels first: the picker checks them against the new range.
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(value, labels.length - 1));
        picker.setWrapSelectorWheel(cyclic[column]);
        picker.setVisibility(View.VISIBLE);
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
