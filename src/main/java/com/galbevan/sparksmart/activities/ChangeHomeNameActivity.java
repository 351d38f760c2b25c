/*
 * Fills the field from PrivateDataUtils.getAccountName, and on save picks one of three sends. Over
 * the network, account prefix "0816" uses putAccountName and any other prefix uses putHomeName.
 * Over the LAN it uses ModifyDVNameActivity.putLanName keyed by the login name. On every path it
 * then updates or adds the account's entry in the ACCOUNTNAME list and returns the name as
 * "changeName" with result code 0.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.model.AccountBean;
import com.galbevan.sparksmart.utils.ListDataSave;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改家庭名称
 * Names the home of the logged-in account. The name goes into the gateway's name table under the
 * login name (where PrivateDataUtils.getAccountName reads it) and into the local "ACCOUNTNAME"
 * list that the login screen shows next to each saved account.
 */
public class ChangeHomeNameActivity extends BaseActivity implements Constant {

    private EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initSystemBar(this);
        setToolbar();
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(PrivateDataUtils.getAccountName(this));
        // Puts the cursor after the current name so typing extends it.
        etName.setSelection(etName.getText().length());
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.home_name));
        TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.save));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Trimmed empty input is refused before anything is sent or stored.
        if (name.equals("")) {
            UIToast(getString(R.string.text10));
            return;
        }
        // The login name is the key on every path: the network calls, the LAN name table and the
        // saved account list.
        String account = SPUtils.getString(this, LOGIN_NAME);
        if (BaseApplication.isNetLogin) {
            if ("0816".equals(BaseApplication.isAccount)) {
                SendUtilsNet.putAccountName(account, name);
            } else {
                SendUtilsNet.putHomeName(account, name);
            }
        } else {
            ModifyDVNameActivity.putLanName(this, account, name);
        }
        // The login screen pairs saved accounts with these names.
        ListDataSave listDataSave = new ListDataSave(this, SHAREPERRENAME);
        List<AccountBean> list = listDataSave.getDataList(ACCOUNTNAME, AccountBean.class);
        // A null list is treated as no accounts saved yet, so the first name still gets stored.
        if (list == null) {
            list = new ArrayList<>();
        }
        AccountBean bean = null;
        // The loop does not stop at a match, so if the same account is listed twice, the last
        // entry is updated. A null account never matches, so it always adds a new entry.
        for (AccountBean accountBean : list) {
            if (account != null && account.equals(accountBean.getAccount())) {
                bean = accountBean;
            }
        }
        // With no match, a new entry is added, so the name shows in the login list even for an
        // account not saved there before.
        if (bean == null) {
            bean = new AccountBean();
            bean.setAccount(account);
            list.add(bean);
        }
        bean.setUsername(name);
        // The whole list is written back, so an edited entry and an added one are saved together.
        listDataSave.setDataList(ACCOUNTNAME, list);
        Intent intent = new Intent();
        intent.putExtra(CHANGEENAME, name);
        setResult(0, intent);
        finish();
    }
}
