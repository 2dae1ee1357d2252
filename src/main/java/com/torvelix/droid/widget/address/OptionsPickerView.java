/*
 * Bottom dialog with up to three linked wheels: the first shows options1, the second the list for
 * the chosen first item, and the third the list for the chosen first and second items. A selection
 * change on a higher wheel sets the lower wheels back to 0 and rebuilds their adapters through
 * updateWheels. The confirm button reports all three indexes to the builder's listener and closes
 * the dialog. Build it with Builder, then call setPicker before showing it.
 */
package com.torvelix.droid.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelix.droid.R;

import java.util.List;

/**
 * 底部的联动选择器：最多三级滚轮，第一级变化时刷新后两级；确定时回调各级下标
 */
public class OptionsPickerView extends Dialog {

    private final OnOptionsSelectListener listener;
    private final WheelView[] wheels = new WheelView[3];
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        Context context = builder.context;
        // All three wheels always exist and get the builder's text size and colours; updateWheels
        // later hides the ones not used.
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setTextSize(builder.textSize);
            wheels[i].setTextColorOut(builder.textColorOut);
            wheels[i].setTextColorCenter(builder.textColorCenter);
        }
        TextView confirm = layOut(this, context, wheels);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden wheels still report an index here, and the resets keep it at 0.
                listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                        wheels[2].getCurrentItem(), v);
                dismiss();
            }
        });
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reset before updateWheels, which reads wheels[1]'s index to pick the third list,
                // so the new lists start at their first entry.
                wheels[1].setCurrentItem(0);
                wheels[2].setCurrentItem(0);
                updateWheels();
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheels[2].setCurrentItem(0);
                updateWheels();
            }
        });
    }

    /**
     * Lays out a bottom picker dialog: a cancel / confirm bar above the wheels side by side. Cancel
     * closes the dialog; the confirm button is returned for the caller's listener.
     */
    public static TextView layOut(final Dialog dialog, Context context, WheelView... wheels) {
        // Must come before setContentView, because Android only accepts window features before
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, R.string.txt_cancel, Gravity.START);
        TextView confirm = barButton(context, R.string.txt_confirm, Gravity.END);
        bar.addView(cancel);
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (WheelView wheel : wheels) {
            // Width 0 with weight 1 gives each wheel an equal share of the row.
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        // Anchors the window to the bottom edge, at full width and the content's height.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return confirm;
    }

    private static TextView barButton(Context context, int textRes, int gravity) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextSize(16);
        button.setGravity(gravity);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Weight 1 splits the bar in halves, with cancel's text at the start and confirm's at the
        // end.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * options2 为每个一级项的二级列表，options3 为每个二级项的三级列表；为 null 时不显示该级
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        // Stored for updateWheels, which reruns on every change of the first two wheels.
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1));
        // All indexes go to 0 before updateWheels, so the second and third lists are those of the
        // first item.
        wheels[0].setCurrentItem(0);
        wheels[1].setCurrentItem(0);
        wheels[2].setCurrentItem(0);
        updateWheels();
    }

    private void updateWheels() {
        int first = wheels[0].getCurrentItem();
        // Visibility depends only on whether a whole level is null, not on whether the chosen item
        // has entries.
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // If the first index is past the end of options2, the second wheel keeps its previous
        // adapter.
        if (options2 != null && first < options2.size()) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(options2.get(first)));
        }
        if (options3 != null && first < options3.size()) {
            // The third list is picked by both the first wheel and the second wheel's current
            // item, e.g. first 2 and second 1 select options3.get(2).get(1).
            wheels[2].setAdapter(new ArrayWheelAdapter<>(options3.get(first).get(wheels[1].getCurrentItem())));
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private int textSize = 18;
        private int textColorOut = Color.parseColor("#a8a8a8");
        private int textColorCenter = Color.parseColor("#2a2a2a");

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColorOut(int color) {
            textColorOut = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
