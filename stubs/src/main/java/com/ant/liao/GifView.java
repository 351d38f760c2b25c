// Stand-in for the GIF view library com.ant.liao (GifView), which no registry serves here. Only the
// members the app calls; written from its callers. Shows a GIF resource animated (android.graphics.Movie)
// and any other image resource as a still bitmap.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private static final String TAG = "GifView";
    /** Frame time used when a GIF reports no duration. */
    private static final int DEFAULT_DURATION = 1000;

    /** How the view shows the image while it plays. */
    public enum GifImageType {
        /** Show the first frame at once as a cover, then play the frames over it. */
        COVER
    }

    private Movie movie;
    private Bitmap still;
    private long movieStart;
    private GifImageType imageType = GifImageType.COVER;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image resource: a GIF plays in a loop, anything else is shown as it is. */
    public void setGifImage(int resId) {
        movie = null;
        still = null;
        movieStart = 0;
        byte[] data = readResource(resId);
        if (data != null) {
            if (isGif(data)) {
                Movie m = Movie.decodeByteArray(data, 0, data.length);
                if (m != null && m.width() > 0 && m.height() > 0) {
                    movie = m;
                    // Movie is drawn in software only.
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
            }
            if (movie == null) {
                still = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
        if (type != null) {
            imageType = type;
        }
        invalidate();
    }

    private byte[] readResource(int resId) {
        InputStream in = null;
        try {
            in = getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "cannot read image resource " + resId, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isGif(byte[] data) {
        return data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    private int imageWidth() {
        return movie != null ? movie.width() : still != null ? still.getWidth() : 0;
    }

    private int imageHeight() {
        return movie != null ? movie.height() : still != null ? still.getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = imageWidth() + getPaddingLeft() + getPaddingRight();
        int h = imageHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int iw = imageWidth();
        int ih = imageHeight();
        if (iw <= 0 || ih <= 0) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) {
            return;
        }
        // Fit the image inside the view, keeping its aspect ratio, centred.
        float scale = Math.min((float) availW / iw, (float) availH / ih);
        float left = getPaddingLeft() + (availW - iw * scale) / 2f;
        float top = getPaddingTop() + (availH - ih * scale) / 2f;
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            int frameTime = 0;
            if (movieStart == 0) {
                // COVER: the first frame is shown on the first draw.
                movieStart = now;
            } else {
                int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
                frameTime = (int) ((now - movieStart) % duration);
            }
            movie.setTime(frameTime);
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (isShown()) {
                postInvalidateOnAnimation();
            }
        } else {
            Rect dst = new Rect((int) left, (int) top, (int) (left + iw * scale), (int) (top + ih * scale));
            canvas.drawBitmap(still, null, dst, null);
        }
    }
}
