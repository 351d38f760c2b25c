package com.galbevan.sparksmart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A round image split into divCount equal sectors that turns with the finger. Sector 0 starts at
 * the top, the others follow clockwise. When the finger lifts, the wheel snaps so that one sector
 * sits at the top and that sector's index is reported; a tap without turning brings the tapped
 * sector to the top.
 */
public class WheelMenu extends ImageView {

    public interface WheelChangeListener {
        void onSelectionChange(int position, Bitmap wheel);
    }

    private int divCount = 12;
    private float divAngle = 30f;
    private Bitmap wheelBitmap;
    private WheelChangeListener wheelChangeListener;
    /** Degrees the wheel is turned clockwise. */
    private float rotation = 0f;
    private float lastAngle;
    private float turned;

    public WheelMenu(Context context) {
        super(context);
    }

    public WheelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDivCount(int divCount) {
        this.divCount = divCount;
        this.divAngle = 360f / divCount;
    }

    public void setWheelImage(int drawableRes) {
        wheelBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        setImageBitmap(wheelBitmap);
    }

    public void setWheelChangeListener(WheelChangeListener wheelChangeListener) {
        this.wheelChangeListener = wheelChangeListener;
    }

    /** Angle of a point around the centre, clockwise from the top, in degrees. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
    }

    /** Index of the sector that covers the given angle of the wheel's own picture. */
    private int sectorAt(float wheelAngle) {
        float a = ((wheelAngle + divAngle / 2f) % 360f + 360f) % 360f;
        return (int) (a / divAngle) % divCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                if (Math.sqrt(dx * dx + dy * dy) > Math.min(getWidth(), getHeight()) / 2f) {
                    return false;
                }
                lastAngle = angle;
                turned = 0f;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = angle - lastAngle;
                if (delta > 180f) {
                    delta -= 360f;
                } else if (delta < -180f) {
                    delta += 360f;
                }
                rotation += delta;
                turned += Math.abs(delta);
                lastAngle = angle;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int position = turned < 3f ? sectorAt(angle - rotation) : sectorAt(-rotation);
                rotation = -position * divAngle;
                invalidate();
                if (wheelChangeListener != null) {
                    wheelChangeListener.onSelectionChange(position, wheelBitmap);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                rotation = -sectorAt(-rotation) * divAngle;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
