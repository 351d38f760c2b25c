package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Settings, account and password, change password after an internet login: two different new
 * passwords are refused; a new password is changed in the cloud, the app logs out, and the new
 * password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void theNewPasswordWorksAtTheNextLogin() throws Exception {
        Activity main = Flows.loginNet().get();
        String account = StandIns.account("0813");
        Flows.click(main, R.id.reside_setup);
        Activity setUp = Flows.next(main, 5).get();
        Flows.click(setUp, R.id.LL_account);
        Activity accountScreen = Flows.next(setUp, 5).get();
        assertEquals(account, ((TextView) Flows.view(accountScreen, R.id.tv_account)).getText().toString());
        Flows.click(accountScreen, R.id.LL_modify);
        Activity change = Flows.next(accountScreen, 5).get();

        Flows.type(change, R.id.et_passWord, "secret-one");
        Flows.type(change, R.id.et_surePassword, "secret-two");
        Flows.click(change, R.id.bt_submit);
        assertEquals(change.getString(R.string.user_change_password_error_passwnotequal), ShadowToast.getTextOfLatestToast());
        assertEquals(StandIns.password(account), StandIns.start(change).password("c" + account));

        Flows.type(change, R.id.et_surePassword, "secret-one");
        Flows.click(change, R.id.bt_submit);
        assertEquals(change.getString(R.string.update_pwd_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("secret-one", StandIns.start(change).password("c" + account));
        assertTrue(main.isFinishing());

        // the login screen opens with the account and the new password filled in
        Activity login = Flows.next(change, 5).get();
        assertEquals("secret-one", ((TextView) Flows.view(login, R.id.et_passWord)).getText().toString());
        Flows.click(login, R.id.bt_submit);
        assertTrue(Flows.next(login, 40).get() instanceof MainActivity);
    }
}
