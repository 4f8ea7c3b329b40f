package com.velvinex.wheelview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows visibleItems rows of the adapter's items with the current one in the middle, on a band
 * and in bold. Dragging by one row height moves the current item by one (a cyclic wheel wraps
 * round, otherwise it stops at either end); the rest of a drag snaps to the nearest row when the
 * finger lifts.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private Paint itemPaint;
    private Paint currentItemPaint;
    private Paint bandPaint;
    private int itemHeight;
    /** Drag not yet turned into whole rows; positive when the items are pulled down. */
    private float scrollingOffset = 0;
    private float lastTouchY;

    public WheelView(Context context) {
        super(context);
        float textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentItemPaint = new Paint(itemPaint);
        currentItemPaint.setColor(Color.BLACK);
        currentItemPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bandPaint = new Paint();
        bandPaint.setColor(Color.rgb(223, 223, 223));
        itemHeight = (int) (textSize * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel wraps the index into range; otherwise an index out of range is ignored.
     */
    public void setCurrentItem(int index) {
        int count = adapter.getItemsCount();
        if (isCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (itemPaint.measureText("0") * (adapter.getMaximumLength() + 2))
                + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f,
                getWidth() - getPaddingRight(), centerY + itemHeight / 2f, bandPaint);
        int count = adapter.getItemsCount();
        // one extra row each side, for the rows sliding in during a drag
        int half = visibleItems / 2 + 1;
        float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset + textOffset;
            canvas.drawText(adapter.getItem(index), centerX, y, i == 0 ? currentItemPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            scrollingOffset += event.getY() - lastTouchY;
            lastTouchY = event.getY();
            scrollByOffset((int) (scrollingOffset / itemHeight));
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollByOffset(Math.round(scrollingOffset / itemHeight));
            scrollingOffset = 0;
            invalidate();
            break;
        }
        return true;
    }

    /**
     * Turns rows of drag into a move of the current item: pulling the items down shows earlier
     * ones. A non-cyclic wheel stops at its first and last item.
     */
    private void scrollByOffset(int rows) {
        if (rows == 0) {
            return;
        }
        scrollingOffset -= rows * itemHeight;
        int target = currentItem - rows;
        if (!isCyclic) {
            int last = adapter.getItemsCount() - 1;
            if (target < 0 || target > last) {
                target = Math.max(0, Math.min(last, target));
                scrollingOffset = 0;
            }
        }
        setCurrentItem(target);
    }
}
