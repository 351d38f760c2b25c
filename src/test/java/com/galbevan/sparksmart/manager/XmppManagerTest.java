package com.galbevan.sparksmart.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/** Remote login as LoginActivity runs it: the codes it handles, the login JID, the password change. */
@RunWith(RobolectricTestRunner.class)
public class XmppManagerTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server object.
     */
    private final CloudStandIn cloud = new CloudStandIn();

    @After
    public void tearDown() {
        XmppManager.getInstance().disconnectFromServer();
        cloud.stop();
    }

    private int login(String account, String password) {
        XmppManager.SERVER_HOST = XmppManager.SERVER_NAME;
        XmppManager.getInstance().connectToServer();
        XmppManager.getInstance().userLogin(account, password);
        return XmppManager.getConnectStateCode();
    }

    @Test
    public void logsInAsTheClientJidAndReportsEachFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server's ports are not fixed here; the XMPP port is read back with xmppPort() below.
        cloud.start("127.0.0.1", 0, 0);
        // The account is stored with a leading "c", while login is called with the bare number;
        // the JID check below expects the "c" name at the host with a resource.
        cloud.addAccount("c0816000001", "secret");
        SPUtils.putString(context, "setting_xmpp_host", "127.0.0.1");
        XmppManager.SERVER_PORT = cloud.xmppPort();

        assertEquals(19, login("0816000001", "wrong"));
        assertEquals(0, login("0816000001", "secret"));
        assertEquals("127.0.0.1", XmppManager.SERVER_NAME);
        assertTrue(XmppManager.getInstance().getConnection().getUser().startsWith("c0816000001@127.0.0.1/"));
        assertTrue(XmppManager.getInstance().getLoginState());

        // The password change must return true and reach the server's stored password.
        assertTrue(XmppManager.getInstance().changePassword("secret2", context));
        assertEquals("secret2", cloud.password("c0816000001"));

        // Both the connection and the server are shut down before the failing login; tearDown
        // repeats both steps.
        XmppManager.getInstance().disconnectFromServer();
        cloud.stop();
        XmppManager.SERVER_PORT = 1; // a privileged port where nothing listens
        assertEquals(504, login("0816000001", "secret2"));
    }
}
