/*
 * Draws its text outlined by running the stock RadioButton drawing inside
 * Buttonstroke.drawOutlined. A flag held for the length of onDraw turns invalidate calls into
 * no-ops.
 */
package utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Radio button whose text is drawn with a dark outline: once stroked, then filled on top.
 */
public class RadioStrok extends RadioButton {
    private boolean drawing = false;

    public RadioStrok(Context context) {
        super(context);
    }

    public RadioStrok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioStrok(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The flag spans only the outlined drawing, so invalidate calls made at any other time
        // still go through.
        drawing = true;
        Buttonstroke.drawOutlined(this, new Runnable() {
            public void run() {
                RadioStrok.super.onDraw(canvas);
            }
        });
        drawing = false;
    }
}
