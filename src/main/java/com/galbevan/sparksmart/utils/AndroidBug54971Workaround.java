/*
 * Keeps a content view's height equal to the part of the window that is actually visible, so its
 * bottom is not hidden under the navigation bar or the soft keyboard. assistActivity attaches a
 * global-layout listener, and each layout pass calls resize.
 */
package com.galbevan.sparksmart.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 有虚拟导航栏时让内容区高度跟随可见区域，避免底部被导航栏或软键盘遮住
 */
public class AndroidBug54971Workaround {
    private final View content;
    private int usableHeightPrevious;

    /**
     * The new instance is not stored, but the listener holds a reference to it, so it stays alive
     * as long as the view's tree observer keeps the listener.
     */
    public static void assistActivity(View content) {
        new AndroidBug54971Workaround(content);
    }

    private AndroidBug54971Workaround(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        // Usable height is the visible frame's bottom minus the view's top on screen; for example,
        // a frame bottom of 1800 with the view's top at 75 gives 1725.
        int usableHeight = r.bottom - location[1];
        // Skipping unchanged values matters because requestLayout causes another global layout,
        // and without this check every pass would resize again.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params != null) {
                params.height = usableHeight;
                content.requestLayout();
            }
            usableHeightPrevious = usableHeight;
        }
    }
}
