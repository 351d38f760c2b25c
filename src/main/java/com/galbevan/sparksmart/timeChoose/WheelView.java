/*
 * Touch gestures go through a GestureDetector. Drags feed doScroll directly, while flings, taps
 * and settling start a Scroller run that the scrollStep runnable replays frame by frame through
 * doScroll. doScroll is the one place that moves scrollingOffset and steps currentItem, telling
 * change listeners as it goes; onDraw paints rows from those two values. A turn is bracketed by
 * startScrolling and finishScrolling. It ends when a Scroller run finishes with no finger down and
 * justify finds the offset already at zero.
 */
package com.galbevan.sparksmart.timeChoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows five items of a WheelAdapter with the current one in the middle
 * band (followed by the label). Dragging or flinging turns it; when it stops it settles on the item
 * nearest the middle, and a tap on an item above or below turns that item to the middle. Cyclic
 * wheels wrap from the last item to the first. OnWheelChangedListeners hear every change of the
 * current item, OnWheelScrollListeners the start and end of each turn.
 */
public class WheelView extends View {

    /**
     * The measured height is five rows; onDraw also paints one extra row past each edge.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Settle time in milliseconds; a tap turn uses twice this, 400 ms.
     */
    private static final int JUSTIFY_DURATION = 200;
    private static final int VALUE_COLOR = 0xFF222222;
    private static final int ITEM_COLOR = 0xFF888888;
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem = 0;

    /** How far (px) the items are shifted down from their rest place; at most half an item. */
    private int scrollingOffset;
    /**
     * True from startScrolling to finishScrolling, so each scroll listener event fires once per
     * turn.
     */
    private boolean isScrolling;
    /**
     * Set by onTouchEvent while a finger is down; scrollStep waits for it to clear before
     * settling.
     */
    private boolean touching;
    /**
     * Previous Scroller y, so each frame passes only the change to doScroll. It is reset to 0
     * before every run because each run starts at y 0.
     */
    private int lastScrollY;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int padding;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        // Row height is twice the 20sp text size, for example 60 px when 20sp renders as 30 px.
        itemHeight = (int) (textSize * 2);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(ITEM_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(VALUE_COLOR);
        valuePaint.setFakeBoldText(true);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, textSize / 16));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling or settle so the finger takes over at the current
                // position.
                scroller.forceFinished(true);
                // Keeps a scrolling parent from intercepting the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is old y minus new y, so it is negated: dragging down 30 px gives
                // delta +30 and moves the items down.
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = getItemsCount();
                // Limits keep a non-cyclic fling inside the list. With 10 items, currentItem 3 and
                // offset 0, min is -6 rows (reaching item 9) and max is 3 rows (reaching item 0).
                // Cyclic wheels get a huge range because they wrap.
                int min = cyclic ? -Integer.MAX_VALUE / 2 : -(count - 1 - currentItem) * itemHeight - scrollingOffset;
                int max = cyclic ? Integer.MAX_VALUE / 2 : currentItem * itemHeight - scrollingOffset;
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, min, max);
                startScrolling();
                animateScroll();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows from the middle to the tap, allowing for the current offset. With height
                // 300, itemHeight 60, a tap at y 270 and offset 0, round(120/60) gives 2, the item
                // two below.
                int rows = Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                // A tap on the middle row is not handled, so onTouchEvent settles the wheel
                // through justify on the up event.
                if (rows == 0) {
                    return false;
                }
                startScrolling();
                lastScrollY = 0;
                // Moving by -rows rows minus the offset brings the tapped item exactly to the
                // middle; rows 2 scrolls -120 px and currentItem rises by 2.
                scroller.startScroll(0, 0, 0, -rows * itemHeight - scrollingOffset, JUSTIFY_DURATION * 2);
                animateScroll();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps currentItem only if the new adapter still has it; otherwise it resets to 0 without
        // notifying listeners.
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        // Width depends on the adapter's longest item, so layout is redone.
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        // The label adds to the measured width, so layout is redone.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item. An index outside the adapter wraps round on a cyclic wheel and
     * is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With count 0 no wrapping or check happens, and the index is stored as given.
        if (count > 0 && (index < 0 || index >= count)) {
            if (!cyclic) {
                return;
            }
            // Wraps negatives too: count 12 with index -1 gives 11, and index 13 gives 1.
            index = (index % count + count) % count;
        }
        // Stops any animation and clears the offset so the new item sits exactly in the middle
        // band.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Fires onScrollingStarted once per turn, however many drag events call it.
     */
    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Always invalidates, even when no turn was running.
     */
    private void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Turns the wheel to the item nearest the middle, then ends the turn. */
    private void justify() {
        // Scrolls back by the offset over 200 ms. When that run ends, scrollStep calls justify
        // again, finds offset 0 and finishes the turn.
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            animateScroll();
        } else {
            finishScrolling();
        }
    }

    /** Moves the items down by delta px (up when negative), passing from item to item. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Each loop trades one row height for one item step until the offset is within half a row.
        // With itemHeight 60, item 5, offset 0 and delta +100: offset 100 becomes 40 at item 4,
        // then -20 at item 3.
        scrollingOffset += delta;
        int half = itemHeight / 2;
        int item = currentItem;
        // Non-cyclic wheels stop stepping at the first and last item, leaving any extra offset in
        // place.
        while (scrollingOffset > half && (cyclic || item > 0)) {
            item--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -half && (cyclic || item < count - 1)) {
            item++;
            scrollingOffset += itemHeight;
        }
        // At either end that leftover offset is dropped, so the list cannot be pulled past item 0
        // or the last item.
        if (!cyclic && ((item <= 0 && scrollingOffset > 0) || (item >= count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        // Wraps a cyclic index into 0 to count-1; item -1 with count 10 becomes 9.
        item = (item % count + count) % count;
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            notifyChangingListeners(old, item);
        }
        invalidate();
    }

    /** One animation frame of a fling, a justify or a tap turn; the turn ends when the finger is up. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // While the Scroller runs, each frame applies the change in y since the last frame and
            // reposts itself.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                postOnAnimation(this);
            } else if (isScrolling && !touching) {
                // Once the run ends, the wheel settles unless a finger still holds it; in that
                // case the up event settles it.
                justify();
            }
        }
    };

    private void animateScroll() {
        // Removing first keeps at most one frame pending.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to View's own handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag that ends without a fling or a handled tap settles here; a fling or tap has
        // already started its own animation.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    private float textWidth() {
        // Uses two characters when no adapter is set, at least one otherwise. Each counts as the
        // width of "0", which fits digit-only items.
        int length = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        return itemPaint.measureText("0") * length;
    }

    private float labelWidth() {
        return label == null ? 0 : valuePaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the widest item plus the label, with 10dp padding on each side and the view's
        // own padding.
        int width = (int) Math.ceil(textWidth() + labelWidth()) + 2 * padding + getPaddingLeft() + getPaddingRight();
        // Five rows high; at itemHeight 60 that is 300 px plus vertical padding.
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = getHeight() / 2f;
        // These two lines bound the middle band, half a row above and below the centre.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float textWidth = textWidth();
        float startX = (getWidth() - textWidth - labelWidth()) / 2f;
        float itemX = startX + textWidth / 2f;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the text vertically on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        canvas.save();
        // Clipping keeps the extra rows beyond the edges from spilling into the padding.
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        // range is 3, so rows -3 to 3 are painted. The row beyond each visible edge slides in
        // smoothly instead of popping in.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // The offset moves every row together, so the middle row drifts with the finger until
            // doScroll steps to the next item.
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY);
            // The row inside the middle band is drawn bold and dark; the others fade with
            // distance, never below 20% alpha.
            if (distance < itemHeight / 2f) {
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, itemX, y + baselineShift, valuePaint);
            } else {
                // With itemHeight 60 the divisor is 2.5 × 60 + 60 = 210. A row 120 px away gets 1
                // - 120/210 ≈ 0.43, which is alpha 109.
                float fade = 1f - distance / (VISIBLE_ITEMS / 2f * itemHeight + itemHeight);
                itemPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
                canvas.drawText(text, itemX, y + baselineShift, itemPaint);
            }
        }
        canvas.restore();
        if (label != null) {
            valuePaint.setTextAlign(Paint.Align.LEFT);
            // The label is drawn at the centre right after the item column and does not move with
            // scrolling.
            canvas.drawText(label, startX + textWidth, centerY + baselineShift, valuePaint);
        }
    }
}
