package com.eques.icvss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the doorbell SDK's user session (the phone side). It talks to the in-memory cloud
 * and doorbell of DoorbellStandIn and answers through the session's ICVSSListener on the main
 * looper. Lists and results are taken when the request is made, as a server would.
 */
public class ICVSSUserInstance {
    private static final String TAG = "ICVSSUserInstance";

    private final ICVSSListener listener;
    volatile String user;
    private String server;
    private final Set<String> openCalls = new HashSet<String>();
    private int nextCall;

    ICVSSUserInstance(ICVSSListener listener) {
        this.listener = listener;
    }

    void deliver(final org.json.JSONObject msg) {
        DoorbellStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMeaasgeResponse(msg);
                }
            }
        });
    }

    /** Any non-empty user name and app key log in (4000); otherwise 4001. */
    public void equesLogin(Context context, String server, String userName, String appKey) {
        this.server = server;
        boolean ok = userName != null && userName.length() > 0 && appKey != null && appKey.length() > 0;
        user = ok ? userName : null;
        deliver(DoorbellStandIn.json("method", "login", "code", ok ? 4000 : 4001));
    }

    synchronized void logout() {
        user = null;
        openCalls.clear();
    }

    public void equesGetDeviceList() {
        String me = user;
        if (me == null) {
            return;
        }
        JSONArray list = new JSONArray();
        synchronized (DoorbellStandIn.class) {
            if (me.equals(DoorbellStandIn.owner)) {
                list.put(DoorbellStandIn.json("bid", DoorbellStandIn.BID, "nick", DoorbellStandIn.nick));
            }
        }
        deliver(DoorbellStandIn.json("method", "bdylist", "bdylist", list));
    }

    public void equesDelDevice(String bid) {
        synchronized (DoorbellStandIn.class) {
            if (DoorbellStandIn.BID.equals(bid) && user != null && user.equals(DoorbellStandIn.owner)) {
                DoorbellStandIn.owner = null;
            }
        }
    }

    public void equesSetDeviceNick(String bid, String nick) {
        synchronized (DoorbellStandIn.class) {
            if (DoorbellStandIn.BID.equals(bid) && user != null && user.equals(DoorbellStandIn.owner)) {
                DoorbellStandIn.nick = nick;
            }
        }
    }

    /**
     * The code a doorbell reads to join the Wi-Fi and its owner. No camera reads it here, so it is
     * a plain picture; DoorbellStandIn.scanQrcode stands for the doorbell reading it.
     */
    public Bitmap equesCreateQrcode(String ssid, String wifiPwd, String keyId, String userName, int type, int size) {
        synchronized (DoorbellStandIn.class) {
            DoorbellStandIn.qrcodeUser = userName;
        }
        int side = size > 0 ? size : 230;
        Bitmap bm = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.WHITE);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        int m = side / 3;
        c.drawRect(0, 0, m, m, p);
        c.drawRect(side - m, 0, side, m, p);
        c.drawRect(0, side - m, m, side, p);
        return bm;
    }

    /** accept 1 adds the doorbell that asked (4000 with "added_bdy"); anything else declines. */
    public void equesAckAddResponse(String reqId, int accept) {
        String me = user;
        synchronized (DoorbellStandIn.class) {
            if (me == null || reqId == null || !reqId.equals(DoorbellStandIn.pendingReqId)) {
                return;
            }
            DoorbellStandIn.pendingReqId = null;
            if (accept != 1) {
                return;
            }
            DoorbellStandIn.owner = me;
        }
        deliver(DoorbellStandIn.json("method", "on_addbdy_result", "code", 4000, "added_bdy",
                DoorbellStandIn.json("bid", DoorbellStandIn.BID, "nick", DoorbellStandIn.nick)));
    }

    public String equesOpenCall(String uid, Surface surface, boolean enableVideo) {
        return openCall(uid);
    }

    public String equesOpenCall(String uid, SurfaceView view, Drawable background, boolean voiceOnly) {
        return openCall(uid);
    }

    /** A call id for the owner's doorbell, else null. */
    private synchronized String openCall(String uid) {
        if (user == null || !DoorbellStandIn.BID.equals(uid) || !user.equals(DoorbellStandIn.getOwner())) {
            return null;
        }
        String callId = "call" + (++nextCall);
        openCalls.add(callId);
        return callId;
    }

    public synchronized void equesCloseCall(String callId) {
        openCalls.remove(callId);
    }

    synchronized int openCallCount() {
        return openCalls.size();
    }

    public synchronized void equesAudioRecordEnable(boolean enable, String callId) {
        Log.d(TAG, "microphone " + enable + " on " + callId + (openCalls.contains(callId) ? "" : " (no such call)"));
    }

    public synchronized void equesAudioPlayEnable(boolean enable, String callId) {
        Log.d(TAG, "speaker " + enable + " on " + callId + (openCalls.contains(callId) ? "" : " (no such call)"));
    }

    /** Writes the doorbell's current picture to path while a call is open. */
    public void equesSnapCapture(int type, String path) {
        synchronized (this) {
            if (openCalls.isEmpty()) {
                return;
            }
        }
        Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(150, 110, 60));
        FileOutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w(TAG, "snapshot failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public URL equesGetThumbUrl(String pvid, String bid) {
        return url("/thumb?bid=" + bid + "&pvid=" + pvid);
    }

    public URL equesGetAlarmfileUrl(String fid, String bid) {
        return url("/alarmfile?bid=" + bid + "&fid=" + fid);
    }

    private URL url(String pathAndQuery) {
        try {
            return new URL("https://" + server + pathAndQuery);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
