/*
 * Checks the login screen's saved-accounts list across one login. The list is hidden before the
 * login and holds one row after it. Choosing that row fills in both fields, and the row's delete
 * empties the list. A second launch of the screen also finds the list empty, which shows the list
 * is kept outside the activity.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The login screen's saved accounts: a login saves its account there, and the row's delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountsTest {

    @Test
    public void loggedInAccountIsOfferedAndCanBeDeleted() throws Exception {
        // Called before the launch so the login below has a gateway to answer it.
        Flows.standIns();
        Activity login = Flows.launch().get();
        Flows.click(login, R.id.et_name);
        ListView accounts = (ListView) Flows.view(login, R.id.LL_history_acount);
        // Before any login no account is saved, so focusing the name field leaves the list hidden.
        assertEquals(View.GONE, accounts.getVisibility());

        Flows.type(login, R.id.et_name, GatewayStandIn.account());
        Flows.type(login, R.id.et_passWord, GatewayStandIn.password());
        Flows.click(login, R.id.bt_submit);
        // The login activity is kept and reused below while the next screen opens.
        Flows.next(login, 40);

        Flows.click(login, R.id.et_name);
        assertEquals(View.VISIBLE, accounts.getVisibility());
        // Exactly one row, for the account just used.
        assertEquals(1, accounts.getAdapter().getCount());
        View row = accounts.getAdapter().getView(0, null, accounts);
        assertEquals(GatewayStandIn.account(), ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        // choosing it fills in the account and its password
        Flows.type(login, R.id.et_name, "");
        Flows.type(login, R.id.et_passWord, "");
        accounts.performItemClick(row, 0, 0);
        assertEquals(GatewayStandIn.account(), ((TextView) Flows.view(login, R.id.et_name)).getText().toString());
        assertEquals(GatewayStandIn.password(), ((TextView) Flows.view(login, R.id.et_passWord)).getText().toString());

        Flows.click(login, R.id.et_name);
        // The delete view comes from a fresh getView of row 0, and its click must remove the
        // account from the adapter at once.
        accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, accounts.getAdapter().getCount());
        // a new start of the login screen reads the same saved list
        Activity again = Flows.launch().get();
        Flows.click(again, R.id.et_name);
        // The list stays hidden because the saved list is now empty.
        assertEquals(View.GONE, Flows.view(again, R.id.LL_history_acount).getVisibility());
    }
}
