/*
 * Shows a RecyclerView's horizontal position as a thumb on a track, and turns touches on the track
 * into jumps to the matching row. setRecyclerView must come first: until then touches are ignored
 * and only the track is drawn. After it, a scroll listener redraws the bar every time the list
 * moves.
 */
package utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal drag bar under a list that does not scroll by touch itself: the thumb shows the
 * list's position, and dragging along the bar scrolls the list to the matching row.
 */
public class FastScroller extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(24, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getWidth() == 0) {
            return false;
        }
        int count = recyclerView.getAdapter().getItemCount();
        // Example: width 200, a touch at x 50 and 41 rows give fraction 0.25 and row round(0.25 ×
        // 40) = 10. Touches past either end clamp to the first or last row.
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        recyclerView.scrollToPosition(Math.round(fraction * (count - 1)));
        invalidate();
        // Returning true claims the whole gesture, so move events keep scrolling as the finger
        // slides.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x55000000);
        canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        if (range <= 0) {
            return;
        }
        float thumb = getWidth() * Math.min(1f, (float) extent / range);
        // Example: width 300, range 1000, extent 250 and offset 375 give a thumb 75 wide that
        // starts at 225 × 375 / 750 = 112.5. Math.max keeps the divisor at least 1 when the whole
        // list fits.
        float start = (getWidth() - thumb) * recyclerView.computeHorizontalScrollOffset() / Math.max(1, range - extent);
        paint.setColor(0xFFFFC107);
        canvas.drawRect(start, 0, start + thumb, getHeight(), paint);
    }
}
