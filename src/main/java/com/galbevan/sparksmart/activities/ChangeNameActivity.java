/*
 * Works as a general text editor: the caller sets the title and the starting text through extras,
 * and the only output is the result Intent. A missing title extra leaves the title empty.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;

/**
 * 修改名称
 * Edits one name for the screen that opened it: "NAME" is the title (what is named), "context"
 * the current text. Save returns the trimmed text as "changeName"; nothing is sent from here.
 */
public class ChangeNameActivity extends BaseActivity implements Constant {

    private EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initSystemBar(this);
        setToolbar();
        etName = (EditText) findViewById(R.id.et_name);
        String text = getIntent().getStringExtra(CONTEXT);
        // With no starting text, the field stays empty and no selection is set.
        if (text != null) {
            etName.setText(text);
            // Cursor after the given text so editing continues at its end.
            etName.setSelection(etName.getText().length());
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(NAME));
        TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.save));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only spaces trims to "" and is refused with text10. The result carries
                // the trimmed form, so " Hall " comes back as "Hall".
                String name = etName.getText().toString().trim();
                if (name.equals("")) {
                    UIToast(getString(R.string.text10));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(CHANGEENAME, name);
                // Code 0 equals RESULT_CANCELED, so callers detect a saved name by the CHANGEENAME
                // extra.
                setResult(0, intent);
                finish();
            }
        });
    }
}
