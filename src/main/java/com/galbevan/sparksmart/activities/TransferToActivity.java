/*
 * Picks a target floor and room for a batch of devices. Devices already flagged with isDelete in
 * XmppService.mDevice_Old_Data get the chosen floor and room written to their location. All delete
 * flags are then cleared, and PrivateDataUtils.tranferDevice is called to redistribute the
 * devices. The selection list is XmppService's floor list shown through TranferToAdapter, and the
 * choice goes back to the caller as a two-string array.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.TranferToAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class TransferToActivity extends BaseActivity {

	@Bind(R.id.listview)
	ListView listview;
	private TranferToAdapter adapter;
	private CopyOnWriteArrayList<FloorBean> mlist;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_to);
		ButterKnife.bind(this);
		initSystemBar(this);
		setToolbar();
		initData();
		initView();
	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike TransferSingleToActivity, leaving here does not clear the scenes'
				// transfer flags.
				finish();
			}		});
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.transferTo));
		TextView toolbar_right_text=(TextView) toolbar.findViewById(R.id.toolbar_right_text);
		toolbar_right_text.setText(getString(R.string.sure));
		toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChooseScene = false;
				String[] data = new String [2];
				String language = context.getResources().getConfiguration().locale
						.getCountry();
				// If several scenes are flagged, the last one in list order supplies the floor and
				// room.
				for(FloorBean floorBean: mlist){
					for(ScenceBean scenceBean : floorBean.getScences()) {
						if (scenceBean.isTranfer()){
							data[0] = floorBean.getName();
							if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
								data[1] = scenceBean.getScenceName();
							}else{
								data[1] = scenceBean.getSceneEName();
							}
							isChooseScene = true;
						}
					}
				}
				if (isChooseScene) {
					for (Device device : XmppService.mDevice_Old_Data){
						// Only devices already flagged are moved. With none flagged, no location
						// changes, but the result is still returned.
						if(device.isDelete()){
							device.setLocationFloor(data[0]);

							if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
								device.setLocationRoom(data[1]);
							}else{
								device.setLocationERoom(data[1]);
							}
						}
					}
					// Clearing every flag after the move stops the same devices from being moved
					// again by a later transfer.
					for (Device device : XmppService.mDevice_Old_Data){
							device.setDelete(false);
					}
					Bundle bundle=new Bundle();
					bundle.putStringArray("tranferTo", data);
					Intent intent=new Intent();
					intent.putExtras(bundle);
					// Result code 1 carries the floor at index 0 and the locale-matching room at
					// index 1. The redistribution call follows, before finishing.
					setResult(1, intent);
					// 执行数据转移
					PrivateDataUtils.tranferDevice(context);
					finish();
				}
				else
				{
					UIToast(getString(R.string.tip41));
				}
			}
		});
	}
	private void initData() {
		// Falls back to an empty list when the floor data returns null, so the adapter is not
		// given null.
		mlist=XmppService.floorBeans.getMfloorbeans();
		if(mlist==null){
			mlist=new CopyOnWriteArrayList<FloorBean>();
		}
	}
	
	private void initView() {
		adapter=new TranferToAdapter(this, mlist);
		listview.setAdapter(adapter);
	}
}
