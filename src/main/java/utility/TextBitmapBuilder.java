/*
 * Renders a string into a new bitmap just large enough for it, using a fill paint and a stroke
 * copy of that paint, both sized by GameUtils.scaleWidth.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a short amount such as "+500" into a bitmap: gold text with a dark outline, in the game
 * font, sized to the screen.
 */
public class TextBitmapBuilder {
    private final Context context;

    public TextBitmapBuilder(Context context) {
        this.context = context;
    }

    public Bitmap createTextBitmap(String text, Activity activity) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTypeface(GamePreferences.font);
        fill.setTextSize(GameUtils.scaleWidth(24));
        fill.setColor(Color.rgb(255, 213, 79));
        Paint outline = new Paint(fill);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(GameUtils.scaleWidth(3));
        outline.setColor(Color.rgb(62, 39, 35));
        Paint.FontMetrics metrics = fill.getFontMetrics();
        // Padding of one stroke width on each side keeps the outline's outer half inside the
        // bitmap. Example: text 80 wide with a pad of 4 gives width 88.
        int pad = (int) outline.getStrokeWidth();
        int width = (int) Math.ceil(fill.measureText(text)) + 2 * pad;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad;
        // An empty string measures 0 wide, and createBitmap rejects a zero size, hence the floor
        // of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Ascent is negative, so the baseline sits a full ascent below the top padding. The
        // outline is drawn first, so the fill covers its inner half.
        canvas.drawText(text, pad, pad - metrics.ascent, outline);
        canvas.drawText(text, pad, pad - metrics.ascent, fill);
        return bitmap;
    }
}
