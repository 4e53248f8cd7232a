/*
 * Custom picker that draws a list of strings vertically and scrolls it by touch. A single int,
 * offset, records how far the list has moved: onDraw places item i at the centre plus i*itemHeight
 * minus offset, and selectedIndex is offset/itemHeight rounded and clamped. Dragging changes
 * offset directly. On release a Scroller animates offset to the chosen item, and computeScroll
 * copies the scroller's position back each frame. Nothing is drawn until setItems is called.
 */
package com.welvenix.pipa.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: drag or fling to move the items, it comes to rest with one item in the
 * middle slot, and that item is the selected one.
 */
public class WheelView extends View {
    /**
     * This is the number of rows the view asks for as its default height.
     */
    private static final int VISIBLE = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final float textSize;
    private int selectedIndex;
    // Scroll distance in px; offset == index * itemHeight puts that item in the middle slot.
    private int offset;
    private float lastY;
    private VelocityTracker tracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40 dp per row in pixels; on a density-2 screen that is 80 px, so the default height is
        // 400 px.
        itemHeight = (int) (40 * density);
        // scaledDensity makes the text follow the user's font-size setting.
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        // The index is clamped into the list. For an empty list min gives -1 and max lifts it to
        // 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        // This jumps straight to the item without animation.
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public String getSelectedItem() {
        // An empty list gives null rather than throwing, since selectedIndex is still 0 then.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private int maxOffset() {
        // This is the largest offset, which centres the last item; it is 0 for zero or one items.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int indexAt(int off) {
        // Gives the item nearest to an offset. With itemHeight 80, offset 130 gives 1.625, which
        // rounds to 2; the result is then clamped into the list.
        return Math.max(0, Math.min(Math.round((float) off / itemHeight), items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to five rows, but resolveSize lets an exact or smaller at-most size
        // from the parent win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle animation, so the finger takes over at the
                // current offset.
                scroller.forceFinished(true);
                // This keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (smaller y) raises offset and brings later items to the
                // middle. Clamping to 0..maxOffset stops the wheel at either end.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                selectedIndex = indexAt(offset);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewConfiguration vc = ViewConfiguration.get(getContext());
                // The velocity is in pixels per second, capped at the system's maximum fling
                // speed.
                tracker.computeCurrentVelocity(1000, vc.getScaledMaximumFlingVelocity());
                int velocity = (int) tracker.getYVelocity();
                // The tracker is released at the end of each gesture and obtained anew on the next
                // event.
                tracker.recycle();
                tracker = null;
                int target = offset;
                if (Math.abs(velocity) > vc.getScaledMinimumFlingVelocity()) {
                    // The fling is run only to learn where it would stop (getFinalY, already
                    // within 0..maxOffset) and is then cancelled. The velocity is negated because
                    // a downward finger motion lowers offset.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    target = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // The item the wheel comes to rest on is selected at once; the scroll only animates.
                selectedIndex = indexAt(target);
                // This animates from the current offset to the selected item's exact offset over
                // 300 ms, and computeScroll advances the animation.
                scroller.startScroll(0, offset, 0, selectedIndex * itemHeight - offset, 300);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // This is called while drawing; as long as the scroller runs, it copies its position into
        // offset and asks for another frame.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            // Items more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The item within half a row of the centre is drawn darker and 20% larger. This
            // follows the drawn position, so during the settle animation it may highlight a
            // different item than selectedIndex.
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(middle ? 0xFF222222 : 0xFF999999);
            paint.setTextSize(middle ? textSize * 1.2f : textSize);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y, instead
            // of using y as the baseline.
            canvas.drawText(items.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
