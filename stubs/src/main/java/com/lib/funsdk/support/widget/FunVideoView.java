package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for the IP-camera SDK's video player. There is no video here: it is a plain View that
 * "plays" when its source is a camera of the stand-in FunSupport (by serial number, or by a LAN
 * address for a camera reached on its own Wi-Fi), shows which one, writes a small image for a
 * snapshot and an empty file for a recording.
 */
public class FunVideoView extends View {
    private static final String TAG = "FunVideoView";
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    public boolean bRecord;
    private String source;
    private int channel;
    private boolean playing;
    private boolean sound;
    private boolean fishEye;
    private String recordPath;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FunVideoView(Context context) {
        super(context);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealDevice(String snOrIp, int channel) {
        this.source = snOrIp;
        this.channel = channel;
        playing = snOrIp != null
                && (FunSupport.getInstance().getCamera(snOrIp) != null || IPV4.matcher(snOrIp).matches());
        Log.d(TAG, (playing ? "playing " : "no camera at ") + snOrIp + " ch" + channel);
        invalidate();
    }

    public void stopPlayback() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The stand-in is never paused: playback is on or stopped. */
    public boolean isPaused() {
        return false;
    }

    public void setMediaSound(boolean on) {
        sound = on;
        invalidate();
    }

    public void setFishEye(boolean fishEye) {
        this.fishEye = fishEye;
    }

    /** Writes a snapshot of the current picture; returns its path, or null when nothing plays. */
    public String captureImage(String path) {
        if (!playing) {
            return null;
        }
        if (path == null) {
            path = FunPath.getCapturePath() + File.separator + fileName(".jpg");
        }
        Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(40, 90, 140));
        OutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return path;
        } catch (IOException e) {
            Log.w(TAG, "capture failed", e);
            return null;
        } finally {
            close(out);
        }
    }

    public void startRecordVideo(String path) {
        if (!playing || bRecord) {
            return;
        }
        recordPath = path != null ? path : FunPath.getVideoPath() + File.separator + fileName(".mp4");
        bRecord = true;
        invalidate();
    }

    /** Ends a recording; the stand-in has no frames, so the file is left empty. */
    public void stopRecordVideo() {
        if (!bRecord) {
            return;
        }
        bRecord = false;
        invalidate();
        OutputStream out = null;
        try {
            new File(recordPath).getParentFile().mkdirs();
            out = new FileOutputStream(recordPath);
        } catch (IOException e) {
            Log.w(TAG, "record failed", e);
        } finally {
            close(out);
        }
    }

    public String getFilePath() {
        return recordPath;
    }

    private String fileName(String ext) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return (source == null ? "video" : source.replace('.', '_')) + "_" + stamp + ext;
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(playing ? Color.rgb(40, 90, 140) : Color.BLACK);
        if (playing) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(getResources().getDisplayMetrics().density * 14);
            canvas.drawText(source + "  ch" + channel + (fishEye ? "  fisheye" : "")
                    + (sound ? "" : "  muted") + (bRecord ? "  REC" : ""), 16, getHeight() / 2f, paint);
        }
    }
}
