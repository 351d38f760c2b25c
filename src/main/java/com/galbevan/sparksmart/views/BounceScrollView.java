package com.galbevan.sparksmart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView with an elastic edge: dragged past the top or bottom, the content follows the finger
 * at half speed (up to a fifth of the view's height) and springs back when let go.
 */
public class BounceScrollView extends ScrollView {

    private static final float MAX_BOUNCE = 0.2f;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int bounce = (int) (getHeight() * MAX_BOUNCE);
        if (isTouchEvent && ((scrollY < 0 && deltaY < 0) || (scrollY > scrollRangeY && deltaY > 0))) {
            deltaY /= 2;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, Math.max(maxOverScrollY, bounce), isTouchEvent);
    }
}
