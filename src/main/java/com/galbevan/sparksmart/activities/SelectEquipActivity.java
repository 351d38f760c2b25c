/*
 * Lets the user pick devices, listed through SelectEquipAdapter from XmppService.floorNames, and
 * then either save or cancel. Every exit resets isClick to 0 on each device in the static
 * XmppService.mDevice_Old_Data. Cancelling, by toolbar back or system back, also clears each
 * device's delete flag and sets no result. Save keeps the delete flags and returns result code 4
 * with an empty Intent.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.SelectEquipAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

public class SelectEquipActivity extends BaseActivity {

    private SelectEquipAdapter adapter;
    private ListView listview;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_equip);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the delete and click flags on every shared device.
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    mDevice.setDelete(false);
                    mDevice.setIsClick(0);
                }
                // Because setResult is not called, the caller receives RESULT_CANCELED.
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.selectDevice1));
        TextView toolbar_right_text = ((TextView) toolbar.findViewById(R.id.toolbar_right_text));
        toolbar_right_text.setText(getString(R.string.save));
        // findViewById on the text view with its own id returns that same view, so the listener is
        // attached to toolbar_right_text.
        toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the click flags are reset here; the delete flags are left as the user set
                // them.
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    mDevice.setIsClick(0);
                }
                Intent intent = new Intent();
                // Result code 4 is sent with no extras.
                setResult(4, intent);
                finish();
            }
        });
    }

    /**
     * The list view is looked up with findViewById because this class has no bound fields. The
     * adapter receives only the floor names.
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        adapter = new SelectEquipAdapter(this, XmppService.floorNames);
        listview.setAdapter(adapter);
    }

    /**
     * System back repeats the toolbar back reset, so both cancel paths leave the shared devices in
     * the same state.
     */
    @Override
    public void onBackPressed() {
        for (Device mDevice : XmppService.mDevice_Old_Data) {
            mDevice.setDelete(false);
            mDevice.setIsClick(0);
        }
        super.onBackPressed();
    }
}
