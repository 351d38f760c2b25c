/*
 * Edits a text value passed in under "ContinueTime" and hands it back. onCreate reads the extra,
 * sets up the toolbar and fills the EditText. Save returns the edited text under the same key with
 * result code 0. The toolbar back arrow asks for confirmation first and closes without a result if
 * the user answers yes.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class ContinueTimeActivity extends BaseActivity {


    @Bind(R.id.et_name)
    EditText etName;
    /**
     * Incoming value. It is null if the extra is absent; setText then shows empty text and the
     * cursor goes to position 0.
     */
    private String alarmTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_time);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        alarmTimer = getIntent().getStringExtra("ContinueTime");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpdateDialog();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.text32));
        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getString(R.string.save));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("ContinueTime", etName.getText().toString());
                // Result code 0 equals RESULT_CANCELED, so callers must read the extra without
                // checking for RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });
    }

    private void initView() {
        etName.setText(alarmTimer);
        etName.setHintTextColor(getResources().getColor(R.color.gray_line));
        // Puts the cursor after the existing text so typing continues at the end.
        etName.setSelection(etName.getText().toString().length());
    }

    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.cancelOperation));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED with no data.
                finish();
            }
        });
        // No only closes the dialog, and editing continues.
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }
}
