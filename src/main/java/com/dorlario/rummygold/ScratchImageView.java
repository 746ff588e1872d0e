/*
 * Keeps a grey bitmap cover the size of the view, erases a circle in it wherever the finger goes
 * down or moves, and draws it over the image in onDraw. Each touch also marks the grid cells whose
 * centres fall inside that circle. The listener hears the new share whenever the count of marked
 * cells grows, and hears onRevealed once all cells are marked, after which touches are refused.
 * onSizeChanged rebuilds the cover and leaves it unpainted once revealed. Scratching again after a
 * reveal or clear() needs reset().
 */
package com.dorlario.rummygold;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A scratch-to-reveal card: the image is the prize, drawn under a grey cover that the finger
 * erases. Progress is the share of a 10 x 10 grid of cells the finger has crossed (0..1); it is
 * reported on every change, and onRevealed once when every cell is crossed. clear() and reset()
 * report nothing.
 */
public class ScratchImageView extends ImageView {
    /**
     * Cells per side, so the grid has 100 cells and each one is one percent of progress.
     */
    private static final int GRID = 10;

    public interface RevealListener {
        void onRevealed(ScratchImageView iv);

        void onProgressChanged(ScratchImageView iv, float progress);
    }

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row-major: cell (row, col) is at row * GRID + col. scratchedCount always equals the number
     * of true entries.
     */
    private final boolean[] scratched = new boolean[GRID * GRID];
    private Bitmap cover;
    private Canvas coverCanvas;
    private RevealListener revealListener;
    private int scratchedCount;
    /**
     * Set by clear() or by a full scratch. It blocks touch handling and stops a rebuilt cover from
     * being painted grey.
     */
    private boolean revealed;

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    /** Builds the full cover at w x h px. */
    public void resizeBitmap(int w, int h) {
        // Bitmap.createBitmap throws on a zero or negative size, so an unlaid view keeps its old
        // cover.
        if (w <= 0 || h <= 0) {
            return;
        }
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (!revealed) {
            cover.eraseColor(Color.rgb(158, 158, 158));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding paints the whole cover again, so it happens only when the size really
        // differs.
        if (cover == null || cover.getWidth() != w || cover.getHeight() != h) {
            resizeBitmap(w, h);
        }
    }

    /** Removes the whole cover. */
    public void clear() {
        revealed = true;
        if (cover != null) {
            cover.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /** Restores the full cover; progress starts again at 0. */
    public void reset() {
        revealed = false;
        scratchedCount = 0;
        java.util.Arrays.fill(scratched, false);
        if (cover != null) {
            cover.eraseColor(Color.rgb(158, 158, 158));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture once the card is revealed or has no size.
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Up, cancel and other actions are still consumed, so the gesture stays with this
            // view.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // A sixth of the shorter side, e.g. a 600 x 900 view gives a 100 px erase radius.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        if (coverCanvas != null) {
            // Maps view coordinates to cover pixels. The scale is 1 while the cover matches the
            // view size.
            coverCanvas.drawCircle(x * cover.getWidth() / getWidth(), y * cover.getHeight() / getHeight(), radius, eraser);
        }
        int before = scratchedCount;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // Cell centre in view pixels, e.g. width 600 puts col 0 at 30 and col 9 at 570.
                float cx = (col + 0.5f) * getWidth() / GRID;
                float cy = (row + 0.5f) * getHeight() / GRID;
                // A cell counts only when its centre lies within the radius. Cells already marked
                // are skipped, so the count never counts one twice.
                if (!scratched[row * GRID + col] && Math.hypot(cx - x, cy - y) <= radius) {
                    scratched[row * GRID + col] = true;
                    scratchedCount++;
                }
            }
        }
        invalidate();
        // Nothing is reported when a touch marks no new cell. The revealed check keeps onRevealed
        // to a single call.
        if (scratchedCount != before && revealListener != null) {
            // E.g. 37 marked cells report 0.37.
            revealListener.onProgressChanged(this, scratchedCount / (float) (GRID * GRID));
            if (scratchedCount == GRID * GRID && !revealed) {
                revealed = true;
                revealListener.onRevealed(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            // Drawn after super so the cover lies over the image, stretched to the view bounds.
            canvas.drawBitmap(cover, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
