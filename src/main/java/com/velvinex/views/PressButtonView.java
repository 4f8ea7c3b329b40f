/*
 * Draws a scaled top image and, when switched on, two translucent halo circles with a hand image
 * under it, all placed from the device's full display size rather than the view's measured size.
 * The constructor reads both bitmaps and the initial toggle from layout attributes, onMeasure
 * picks the image rectangles for that toggle, and onDraw paints them. showHandImage and
 * hideHandImage change the toggle, rebuild the rectangles, and redraw from any thread.
 */
package com.velvinex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.velvinex.alertness.R;

/**
 * A Custom View costumed for 'Press to connect' screen in the application. This is a simple
 * View with two custom drawable resources for a top and bottom image. The Bottom image can be
 * toggled using showHandImage or hideHandImage methods.
 *
 * This view uses Paint and Canvas to draw the bitmaps on the view that are scaled to fit the size
 * of the screen.
 * */
public class PressButtonView extends View {

    private Bitmap vigoBitmap;
    private Bitmap handBitmap;
    private boolean showHandImage;
    /**
     * Taken from the display metrics when the view is built, so the layout below does not follow
     * the view's own bounds or later size changes.
     */
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    private Paint outerHaloPaint;
    private Paint innerHaloPaint;
    private Rect vigoImageRect;
    private Rect handImageRect;

    public PressButtonView(Context context) {
        this(context, null);
    }

    public PressButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // setColor also sets alpha to full, so setAlpha must come after it; 21 and 33 out of 255
        // leave both halos faint, the inner one a little stronger.
        outerHaloPaint = new Paint();
        outerHaloPaint.setColor(Color.rgb(253,253,253));
        outerHaloPaint.setAlpha(21);
        innerHaloPaint = new Paint();
        innerHaloPaint.setColor(Color.rgb(253, 253, 253));
        innerHaloPaint.setAlpha(33);

        // Only attributes present in the layout are visited, so a missing one leaves its field
        // null or false.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.PressButtonView);
        int indexCount = attributeArray.getIndexCount();
        for (int i =0; i < indexCount; i++) {
            int attr = attributeArray.getIndex(i);
            switch (attr) {
                case R.styleable.PressButtonView_handImage:
                    // The drawable must be a BitmapDrawable for this cast and the getBitmap call
                    // to work.
                    BitmapDrawable handDrawable = (BitmapDrawable) attributeArray.getDrawable(attr);
                    handBitmap = handDrawable.getBitmap();
                    break;
                case R.styleable.PressButtonView_showHandImage:
                    showHandImage = attributeArray.getBoolean(attr, false);
                    break;
                case R.styleable.PressButtonView_vigoImage:
                    BitmapDrawable vigoDrawable = (BitmapDrawable) attributeArray.getDrawable(attr);
                    vigoBitmap = vigoDrawable.getBitmap();
                    break;
            }
        }
        attributeArray.recycle();

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // The rectangles depend only on screen size and the toggle, not on the measure specs.
        // Example at 1080 by 1920 with the hand shown: the top image spans x -216 to 720 and y 728
        // to 960, so it runs off the left edge.
        if (showHandImage) {
            vigoImageRect = new Rect(-screenWidth/5, screenHeight*41/108, screenWidth*2/3, screenHeight/2);
            handImageRect = new Rect(screenWidth*17/40, screenHeight*33/80, screenWidth*21/25, screenHeight);
        } else {
            // With the hand hidden the top image fills the width less 15 pixels per side;
            // handImageRect is left as it was, since it is not drawn.
            vigoImageRect = new Rect(15, screenHeight*41/108, screenWidth-15, screenHeight/2);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmaps come only from the attributes: a view built in code, or from a layout
        // without them, draws none.
        if (vigoBitmap != null)
            canvas.drawBitmap(vigoBitmap, null, vigoImageRect, null);

        if (showHandImage) {
            // Example at 1080 by 1920: centre (637, 833), outer radius 216, and the inner circle
            // of radius 120 is painted over it.
            canvas.drawCircle((screenWidth * 49 /83),
                    (screenHeight * 46 / 106), screenWidth / 5, outerHaloPaint);
            canvas.drawCircle((screenWidth * 49 /83),
                    (screenHeight * 46 / 106), screenWidth / 9, innerHaloPaint);

            if (handBitmap != null)
                canvas.drawBitmap(handBitmap, null, handImageRect, null);
        }

    }

    public void showHandImage() {
        showHandImage = true;
        // Same rectangles as onMeasure uses, so a toggle takes effect at once without waiting for
        // a new measure pass.
        vigoImageRect = new Rect(-screenWidth/5, screenHeight*41/108, screenWidth*2/3, screenHeight/2);
        handImageRect = new Rect(screenWidth*17/40, screenHeight*33/80, screenWidth*21/25, screenHeight);
        invalidateView();
    }

    public void hideHandImage() {
        showHandImage = false;
        vigoImageRect = new Rect(15, screenHeight*41/108, screenWidth-15, screenHeight/2);
        invalidateView();
    }

    /**
     * invalidate may only be called on the main thread; postInvalidate queues the redraw from any
     * other thread.
     */
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

}
