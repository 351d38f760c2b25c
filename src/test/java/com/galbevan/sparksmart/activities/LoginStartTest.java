/*
 * Checks the first screen after launch without logging in. It must be LoginActivity, and
 * BaseApplication.mContext must be the application context. The login controls must be visible,
 * the eye icon must toggle the password's input type, and a submit with an empty account must be
 * refused before anything is sent.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: BaseApplication, then the launcher's login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    @Test
    public void appStartsOnTheLoginScreen() throws Exception {
        Activity login = Flows.launch().get();
        assertTrue(login instanceof LoginActivity);
        assertEquals(login.getApplicationContext(), BaseApplication.mContext);
        // Each of the five login controls must be visible on first show.
        for (int id : new int[]{R.id.et_name, R.id.et_passWord, R.id.iv_eye, R.id.iv_scan, R.id.bt_submit}) {
            assertEquals(View.VISIBLE, Flows.view(login, id).getVisibility());
        }
        EditText password = (EditText) Flows.view(login, R.id.et_passWord);
        int hidden = password.getInputType();
        Flows.click(login, R.id.iv_eye);
        // The first tap reveals the password, so the input type must differ from its hidden value.
        assertNotEquals(hidden, password.getInputType());
        Flows.click(login, R.id.iv_eye);
        // A second tap returns the field to TYPE_CLASS_TEXT with the password variation, the
        // hidden form.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void emptyAccountIsRefusedAndNothingIsSent() throws Exception {
        Activity login = Flows.launch().get();
        Flows.click(login, R.id.bt_submit);
        assertEquals(login.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
        // isAccount is still empty, so no login recorded an account.
        assertEquals("", BaseApplication.isAccount);
        // The loading gif never shows, because the refusal comes before any request.
        assertEquals(View.GONE, Flows.view(login, R.id.gifView).getVisibility());
    }
}
