/*
 * Edits the stored user name, AppKey and KeyId. initData reads the three values from
 * UserInfoPreference under key names taken from AddDoorbellActivity and prefills the fields. Save
 * writes all three back and finishes with RESULT_OK and a true "activity_result_extra", by which
 * the caller can tell that a save happened. An empty KeyId blocks saving with a toast; user name
 * and AppKey may be empty.
 */
package com.norvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.AddDoorbellActivity;

/**
 * 编辑并保存用户名、AppKey 和 KeyId
 */
public class UserInfoManifestActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "UserInfoManifestActivity";

	private EditText etUserName;
	private EditText etAppKey;
	private EditText etKeyId;

	private String preferfsUserName;
	private String preferfsAppkey;
	private String preferfsKeyId;

	private UserInfoPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_mainfest);
		
		// initUI must run first, since initData writes into the EditTexts it looks up.
		initUI();
		initData();
		
	}

	private void initUI() {
		etUserName = (EditText) findViewById(R.id.et_userName);
		etAppKey = (EditText) findViewById(R.id.et_appKey);
		etKeyId = (EditText) findViewById(R.id.et_keyId);
		Button btnSave = (Button) findViewById(R.id.btn_save);
		
		btnSave.setOnClickListener(this);
	}

	private void initData() {
		preference = new UserInfoPreference(this);
		preferfsUserName = preference.getString(AddDoorbellActivity.preferfsUserName);
		preferfsAppkey = preference.getString(AddDoorbellActivity.preferfsAppkey);
		preferfsKeyId = preference.getString(AddDoorbellActivity.preferfsKeyId);
		
		// A null value means nothing is stored under that key, and the field keeps its layout
		// default.
		if(preferfsUserName != null){
			etUserName.setText(preferfsUserName);
		}
		if(preferfsAppkey != null){
			etAppKey.setText(preferfsAppkey);
		}
		if(preferfsKeyId != null){
			etKeyId.setText(preferfsKeyId);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			preferfsUserName = etUserName.getText().toString();
			preferfsAppkey = etAppKey.getText().toString();
			preferfsKeyId = etKeyId.getText().toString();
			if(preferfsKeyId.equals("") || preferfsKeyId == null){
				// Duration 0 is Toast.LENGTH_SHORT; the activity stays open so the user can fill
				// in the KeyId.
				Toast.makeText(UserInfoManifestActivity.this,"KeyId 不能为空",0).show();
			}else{
				// All three keys are written together, and only after the KeyId check passes.
				preference.putString(AddDoorbellActivity.preferfsUserName, preferfsUserName);
				preference.putString(AddDoorbellActivity.preferfsAppkey, preferfsAppkey);
				preference.putString(AddDoorbellActivity.preferfsKeyId, preferfsKeyId);
				Intent mIntent = new Intent();
				mIntent.putExtra("activity_result_extra", true);
				setResult(RESULT_OK, mIntent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}

}
