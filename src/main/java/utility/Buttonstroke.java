/*
 * A Button subclass that paints its label twice on each draw: first as a black stroke, then as a
 * fill in the label's own colours, which gives outlined text. onDraw hands the superclass draw to
 * a static helper as a Runnable. A flag blocks the redraw requests that the helper's colour
 * changes would otherwise trigger.
 */
package utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * Button whose text is drawn with a dark outline: once stroked, then filled on top.
 */
public class Buttonstroke extends Button {
    /**
     * This is true only while onDraw runs, so the invalidate calls that setTextColor makes during
     * drawing are dropped.
     */
    private boolean drawing = false;

    public Buttonstroke(Context context) {
        super(context);
    }

    public Buttonstroke(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Buttonstroke(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidate() {
        // Changing the colour inside onDraw must not schedule another draw.
        if (!drawing) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        drawing = true;
        drawOutlined(this, new Runnable() {
            public void run() {
                Buttonstroke.super.onDraw(canvas);
            }
        });
        drawing = false;
    }

    /** Runs draw twice: the text stroked in black, then filled in its own colours. */
    static void drawOutlined(TextView view, Runnable draw) {
        ColorStateList colors = view.getTextColors();
        view.getPaint().setStyle(Paint.Style.STROKE);
        // The stroke width is two density-independent pixels, so on a display density of 3 it is 6
        // px.
        view.getPaint().setStrokeWidth(2 * view.getResources().getDisplayMetrics().density);
        view.setTextColor(Color.BLACK);
        draw.run();
        view.getPaint().setStyle(Paint.Style.FILL);
        view.setTextColor(colors);
        draw.run();
    }
}
