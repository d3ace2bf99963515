// Stand-in for 7heaven's SegmentControl (not served): a row of segments named by the layout's
// app:texts ("A|B"); tapping one selects it and tells the listener its index.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

public class SegmentControl extends LinearLayout {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = a.getString(R.styleable.SegmentControl_texts);
        a.recycle();
        if (texts != null) {
            String[] names = texts.split("\\|");
            for (int i = 0; i < names.length; i++) {
                TextView segment = new TextView(context);
                segment.setText(names[i]);
                segment.setGravity(Gravity.CENTER);
                final int index = i;
                segment.setOnClickListener(v -> {
                    select(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                });
                addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            // The colours are fixed: the library's SegmentControl takes them from app:colors,
            // which this stub ignores.
            segment.setBackgroundColor(i == index ? Color.rgb(0x33, 0x99, 0xDD) : Color.WHITE);
            segment.setTextColor(i == index ? Color.WHITE : Color.rgb(0x33, 0x99, 0xDD));
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
