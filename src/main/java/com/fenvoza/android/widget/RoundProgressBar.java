/*
 * Draws a round progress gauge from styled attributes read once in the constructor. Each draw
 * paints the background ring first, then the progress as an arc or a filled sector, and in STROKE
 * style the percent text. The setters clamp or store a value and call postInvalidate, so any
 * thread can call them. onDraw works out every position from the view's width.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoza.drugexam.app.R;

/**
 * A round progress bar: a ring in the round colour, the progress drawn over it clockwise from the
 * top in the progress colour (as an arc, or as a filled sector in the FILL style), and the percent
 * in the middle when the text is displayable. Attributes: R.styleable.RoundProgressBar.
 */
public class RoundProgressBar extends View {
    /**
     * The style value for the ring look. Any other value draws a filled sector and no text.
     */
    private static final int STROKE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private final float roundWidth;
    private final int textColor;
    private final float textSize;
    private final int max;
    private final boolean textIsDisplayable;
    private final int style;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.rgb(0x33, 0x99, 0xDD));
        // Dimensions come back in pixels, so the defaults 5 and 15 are raw pixels.
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.rgb(0x33, 0x99, 0xDD));
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        // onDraw divides by max, so max must not be 0.
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    public synchronized void setProgress(int progress) {
        // Clamped to the range 0 to max: with max 100, setProgress(130) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public void setCricleColor(int color) {
        roundColor = color;
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        roundProgressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the width is used, so the view is drawn as a square. The ring's centre line sits
        // half a stroke inside the edge so the stroke fits: width 200 and stroke 10 give centre
        // 100 and radius 95.
        float centre = getWidth() / 2f;
        float radius = centre - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, centre, radius, paint);

        // Progress 25 of 100 gives a 90 degree sweep, drawn clockwise from -90, which is the top.
        float sweep = 360f * progress / max;
        paint.setColor(roundProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        if (style == STROKE) {
            canvas.drawArc(oval, -90, sweep, false, paint);
        } else if (progress != 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, -90, sweep, true, paint);
        }

        if (textIsDisplayable && style == STROKE) {
            // The cast truncates, so 2 of 3 shows 66%.
            String percent = (int) (100f * progress / max) + "%";
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // x centres the text by its measured width, and y moves the baseline down by half the
            // text size so the text sits near the middle.
            canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + textSize / 2, paint);
        }
    }
}
