/*
 * Singleton wrapper around one Smack XMPPConnection. connectToServer replaces any existing
 * connection with a new one, then userLogin authenticates on it. Each step records its outcome in
 * the static connectStateCode, which callers poll through getConnectStateCode. The connection
 * field is volatile, and every reader copies it to a local first, so a concurrent
 * disconnectFromServer that nulls the field cannot make a check dereference null halfway through.
 * The constructor registers the IQ providers with the global ProviderManager when getInstance
 * first runs.
 */
package com.galbevan.sparksmart.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.appconfig.AppConfig;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.provider.VCardProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * XMPP 连接管理：连接服务器、登录、断开、修改密码。
 * 服务器域名即主机名，取设置 "setting_xmpp_host"，没有时用 AppConfig.ip。
 * 本机以 c&lt;账号&gt;@SERVER_NAME 登录，网关是 g&lt;账号&gt;@SERVER_NAME/gateway。
 */
public class XmppManager {
    private static final String TAG = "XmppManager";

    /**
     * Values stored in connectStateCode; 0 means logged in.
     */
    private static final int CODE_OK = 0;
    /** 登录失败(未连接、无应答等) */
    private static final int CODE_LOGIN_FAIL = 5;
    /** 账号或密码错误 */
    private static final int CODE_AUTH_FAIL = 19;
    /** 服务器连接不上(remote-server-timeout) */
    private static final int CODE_CONNECT_FAIL = 504;

    /**
     * Read once at class load. If BaseApplication.mContext is still null then, AppConfig.ip is
     * used until connectToServer reads the setting again.
     */
    public static String SERVER_NAME = readServerName();
    public static String SERVER_HOST = SERVER_NAME;
    public static int SERVER_PORT = IPContant.port;

    private static XmppManager instance;
    /**
     * Starts as a login failure, so nothing reports success before a login has run.
     */
    private static int connectStateCode = CODE_LOGIN_FAIL;

    private volatile XMPPConnection connection;

    private XmppManager() {
        ProviderManager pm = ProviderManager.getInstance();
        // 插座电量历史
        pm.addIQProvider("StoreData", "custom:iq:storedata", new StoreDataProvider());
        // 网关的 vCard(模式、联动)，XmppService 按其 toXML() 解析
        pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
    }

    public static synchronized XmppManager getInstance() {
        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    private static String readServerName() {
        String host = null;
        if (BaseApplication.mContext != null) {
            host = SPUtils.getString(BaseApplication.mContext, "setting_xmpp_host");
        }
        return TextUtils.isEmpty(host) ? AppConfig.ip : host;
    }

    public static int getConnectStateCode() {
        return connectStateCode;
    }

    public XMPPConnection getConnection() throws XMPPException {
        return connection;
    }

    /**
     * 连接服务器(在工作线程调用)，结果见 getConnectStateCode()
     */
    public synchronized void connectToServer() {
        String name = readServerName();
        // The host follows the name only while the two are equal. With SERVER_NAME and SERVER_HOST
        // both A and the setting B, both become B. If SERVER_HOST was some other value C, it stays
        // C and only the name becomes B.
        if (!name.equals(SERVER_NAME)) {
            if (SERVER_NAME.equals(SERVER_HOST)) {
                SERVER_HOST = name;
            }
            SERVER_NAME = name;
        }
        // Drops the old connection before building the new one, so at most one connection is held.
        disconnectFromServer();
        ConnectionConfiguration config = new ConnectionConfiguration(SERVER_HOST, SERVER_PORT, SERVER_NAME);
        // With security mode disabled no TLS is negotiated, and login still goes through SASL.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(true);
        config.setReconnectionAllowed(true);
        XMPPConnection conn = new XMPPConnection(config);
        try {
            conn.connect();
            // The field is set only after connect succeeds, so on failure it stays null from the
            // disconnect above.
            connection = conn;
            connectStateCode = CODE_LOGIN_FAIL; // 已连接, 尚未登录
            Log.e(TAG, "connected to " + SERVER_HOST + ":" + SERVER_PORT);
        } catch (XMPPException e) {
            Log.e(TAG, "connect failed: " + e.getMessage());
            connectStateCode = CODE_CONNECT_FAIL;
        }
    }

    /**
     * 以 c&lt;账号&gt; 登录(SASL)，结果见 getConnectStateCode()
     */
    public synchronized void userLogin(String account, String password) {
        XMPPConnection conn = connection;
        if (conn == null || !conn.isConnected()) {
            // Only an earlier success is downgraded; a stored 504 or 19 is kept, so the caller
            // still sees why.
            if (connectStateCode == CODE_OK) {
                connectStateCode = CODE_LOGIN_FAIL;
            }
            return;
        }
        try {
            // The login name is the account with surrounding spaces trimmed and c in front, e.g.
            // account " 123 " logs in as c123.
            conn.login("c" + account.trim(), password);
            connectStateCode = CODE_OK;
        } catch (XMPPException e) {
            Log.e(TAG, "login failed: " + e.getMessage());
            String msg = String.valueOf(e.getMessage());
            // A failure counts as bad credentials if the message text or the XMPP error code 401
            // says so; anything else is a general login failure.
            boolean auth = msg.contains("not-authorized") || msg.contains("authentication failed")
                    || (e.getXMPPError() != null && e.getXMPPError().getCode() == 401);
            connectStateCode = auth ? CODE_AUTH_FAIL : CODE_LOGIN_FAIL;
        } catch (IllegalStateException e) {
            connectStateCode = CODE_LOGIN_FAIL;
        }
    }

    public void disconnectFromServer() {
        XMPPConnection conn = connection;
        // Clears the field before disconnecting, so readers stop using the connection at once.
        // Errors from disconnect are only printed.
        connection = null;
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getLoginState() {
        XMPPConnection conn = connection;
        return conn != null && conn.isConnected() && conn.isAuthenticated();
    }

    public boolean getConnectionState() {
        XMPPConnection conn = connection;
        return conn != null && conn.isConnected();
    }

    /**
     * 修改当前账号的 XMPP 密码；网络操作放在工作线程，等待结果
     */
    public boolean changePassword(final String newPassword, Context context) {
        final XMPPConnection conn = connection;
        // Returns false at once when there is no authenticated connection or no network.
        if (conn == null || !conn.isAuthenticated() || !UIUtils.checkNetworkAvailable(context)) {
            return false;
        }
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                conn.getAccountManager().changePassword(newPassword);
                return true;
            }
        });
        // Runs on its own thread while the caller blocks for up to 15 seconds. A timeout or any
        // thrown error returns false, and the thread is left running.
        new Thread(task, "xmpp-password").start();
        try {
            return task.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(TAG, "changePassword failed: " + e);
            return false;
        }
    }
}
