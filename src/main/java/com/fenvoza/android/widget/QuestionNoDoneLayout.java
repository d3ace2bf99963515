/*
 * Lays out question squares in a grid of six columns. addQuestionNo adds one coloured TextView per
 * question. onMeasure sizes each square to 7/8 of a column cell and sets the height to the rows
 * needed, and onLayout places the squares row by row, each inset by 1/16 of a cell. A tap sends
 * the square's number to the handler stored in AppContext.mainHandler.
 */
package com.fenvoza.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoza.drugexam.app.AppContext;

/**
 * The question board: one numbered square a question, six to a row, coloured by its state:
 * 0 unanswered (white), 1 answered (blue), 2 right (green), 3 wrong (red). Tapping one shows that question.
 */
public class QuestionNoDoneLayout extends ViewGroup {
    private static final int COLUMNS = 6;
    /**
     * Indexed by state, so state must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STATE_COLOURS = { Color.WHITE, Color.rgb(0x33, 0x99, 0xDD),
            Color.rgb(0x33, 0xAA, 0x55), Color.rgb(0xDD, 0x44, 0x44) };

    public QuestionNoDoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the square of a question of a paper of total questions, in the given state. */
    public void addQuestionNo(String label, int state, int total) {
        TextView cell = new TextView(getContext());
        cell.setText(label);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(STATE_COLOURS[state]);
        // Dark text on the white unanswered square, white text on the coloured ones.
        cell.setTextColor(state == 0 ? Color.DKGRAY : Color.WHITE);
        cell.setOnClickListener(v -> show(label));
        addView(cell);
    }

    /** Adds the square of an unanswered question to the submit dialog; tapping it closes the dialog. */
    public void addQuestionNo(String label, Dialog dialog) {
        // Makes a normal unanswered square, then replaces its tap listener so the dialog closes
        // before the question is shown.
        addQuestionNo(label, 0, 0);
        getChildAt(getChildCount() - 1).setOnClickListener(v -> {
            dialog.dismiss();
            show(label);
        });
    }

    /** Shows the question on the exam or review screen: message 3, arg1 its number, to that screen's handler. */
    private static void show(String label) {
        if (AppContext.mainHandler != null) {
            // label must be a decimal number or parseInt throws. When no handler is set, a tap
            // does nothing.
            AppContext.mainHandler.obtainMessage(3, Integer.parseInt(label), 0).sendToTarget();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 0, as from an unspecified measure spec, falls back to six cells of 48 dp.
        if (width == 0) {
            width = COLUMNS * (int) (48 * getResources().getDisplayMetrics().density);
        }
        int cell = width / COLUMNS;
        // Example: a width of 480 gives 80 px cells and 70 px squares, and 13 squares need 3 rows,
        // so the wanted height is 240.
        int inner = MeasureSpec.makeMeasureSpec(cell * 7 / 8, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(inner, inner);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // resolveSize keeps the rows' height within what the parent allows.
        setMeasuredDimension(width, resolveSize(rows * cell, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getMeasuredWidth() / COLUMNS;
        // In the example the margin is 80 / 16 = 5, so a 70 px square leaves 5 px on each side of
        // its 80 px cell.
        int margin = cell / 16;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % 6 and row i / 6, so child 7 sits in row 1, column 1.
            int left = i % COLUMNS * cell + margin;
            int top = i / COLUMNS * cell + margin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
