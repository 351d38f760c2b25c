package com.eques.icvss.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Not part of the SDK: the stand-in's cloud and its one doorbell, in memory, with the triggers a
 * doorbell's owner would give by hand. The doorbell (bid {@link #BID}) starts bound to nobody.
 * <ul>
 * <li>{@link #scanQrcode()}: the doorbell reads the last code made by equesCreateQrcode and asks
 * that user to add it ("on_addbdy_req"; "on_addbdy_result" 4407 when it is already theirs).</li>
 * <li>{@link #ring()}: the button is pressed; every session logged in as the owner gets "call".</li>
 * <li>{@link #bindTo(String)}: makes a user the owner at once; {@link #reset()}: back to the start.</li>
 * <li>{@link #openCalls()}: the calls the app has open to the doorbell.</li>
 * </ul>
 */
public final class DoorbellStandIn {
    public static final String BID = "d00rbe11000000000000000000000001";

    static final List<ICVSSUserInstance> sessions = new CopyOnWriteArrayList<ICVSSUserInstance>();
    static String owner;
    static String nick = "Doorbell";
    static String qrcodeUser;
    static String pendingReqId;
    private static int nextReq;

    private DoorbellStandIn() {
    }

    public static synchronized void reset() {
        owner = null;
        nick = "Doorbell";
        qrcodeUser = null;
        pendingReqId = null;
    }

    public static synchronized void bindTo(String user) {
        owner = user;
    }

    public static synchronized String getOwner() {
        return owner;
    }

    /** Returns false when no code was shown or nobody is logged in as the code's user. */
    public static boolean scanQrcode() {
        JSONObject msg;
        String user;
        synchronized (DoorbellStandIn.class) {
            user = qrcodeUser;
            if (user == null) {
                return false;
            }
            if (user.equals(owner)) {
                msg = json("method", "on_addbdy_result", "code", 4407);
            } else {
                pendingReqId = "req" + (++nextReq);
                msg = json("method", "on_addbdy_req", "reqid", pendingReqId, "bid", BID);
            }
        }
        return sendTo(user, msg);
    }

    /** Returns false when the doorbell has no owner or the owner has no session logged in. */
    public static boolean ring() {
        String user = getOwner();
        return user != null && sendTo(user, json("method", "call", "state", "open", "from", BID));
    }

    /** Calls to the doorbell that the app has open (answered and not yet closed). */
    public static int openCalls() {
        int n = 0;
        for (ICVSSUserInstance s : sessions) {
            n += s.openCallCount();
        }
        return n;
    }

    static boolean sendTo(String user, JSONObject msg) {
        boolean sent = false;
        for (ICVSSUserInstance s : sessions) {
            if (user.equals(s.user)) {
                s.deliver(msg);
                sent = true;
            }
        }
        return sent;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Builds a message from key, value pairs; a JSONObject or JSONArray value is nested. */
    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
