/*
 * Lists linkage rules from the static XmppService.linkedDatalist and shows them in a list, or
 * shows an empty-state layout. A rule is kept when its device type is outside an excluded set and
 * its device matches a known entry in XmppService.mDevice_Old_Data. initData fills mList and sets
 * visibility, so it needs the views bound; initView then attaches one adapter that keeps mList.
 * The add and edit screens both use request code 10. Their result, or a "link_data_changed"
 * message, reruns initData and refreshes the adapter.
 */
package com.galbevan.sparksmart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.NewAddAutoActivity;
import com.galbevan.sparksmart.activities.NewEditAutoActivity;
import com.galbevan.sparksmart.activities.NewstAddAutoActivity;
import com.galbevan.sparksmart.activities.NewstEditAutoActivity;
import com.galbevan.sparksmart.adapter.AutoAdapter;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * InnerClasses:自动化页面
 **/
public class AutoFragment extends BaseFragment implements MessageManager.EnhanceMessageListenner {

    public static final String TAG = "AutoFragment";
    @Bind(R.id.ll_nothing)
    LinearLayout llNothing;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.listview)
    NoScrollListView listview;

    /**
     * One list instance is kept for the fragment's life and refilled in place, so the adapter made
     * in initView keeps seeing current data.
     */
    private CopyOnWriteArrayList<LinkedData> mList = new CopyOnWriteArrayList<>();

    private List<Device> list_master = new ArrayList<>();
    private AutoAdapter adapter;
    /**
     * Read from SPUtils in initData. It picks which add and edit activities are launched.
     */
    public boolean isNewstVersion;
    /**
     * Read from SPUtils in initData. It picks the data shape (device list or single device), as
     * the editors and JsonUtils.NewlinkToJson do.
     */
    private boolean isNewFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto, container, false);
        ButterKnife.bind(this, view);
        Log.e(TAG, "------AutoFragment-----onCreateView()---");
        initData();
        initView();
        return view;
    }

    //获取数据并初始化数据
    public void initData() {
        // Clearing first keeps a rerun from appending rules twice.
        mList.clear();
        isNewstVersion = SPUtils.getNewAutoVersiton(context);
        isNewFormat = SPUtils.getNewVersiton(context);
        // Decides below whether English or Chinese room and link names are used: CN, HK and TW use
        // the Chinese names.
        String language = context.getResources().getConfiguration().locale.getCountry();
        for (LinkedData linkedData : XmppService.linkedDatalist) {
            Device device ;
            // The first device of the list stands for the rule. Rules with no device in either
            // format are skipped and never shown.
            if (isNewFormat) {
                List<Device> list = linkedData.getDevices();
                if (list!=null&&list.size()>0){
                     device = list.get(0);
                }else{
                    device = new Device();
                    continue;
                }
            } else {
                device = linkedData.getDevice();
                if (device == null){
                    device = new Device();
                    continue;
                }
            }
            //只列出这些设备类型以外的联动
            if (device.getDeviceSerialNumber() != 1286 && device.getDeviceSerialNumber() != 1287 && device.getDeviceSerialNumber() != 1288
                    && device.getDeviceSerialNumber() != 1033 && device.getDeviceSerialNumber() != 1536
                    && device.getDeviceSerialNumber() != 1298 && device.getDeviceSerialNumber() != 1299) {
                // Only device serial numbers outside the seven listed values get here. A match
                // needs the same IEEE address and endpoint. Each match adds the rule again, so two
                // matching known devices give two rows.
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if (device.getIEEEAddr().equals(olddevice.getIEEEAddr()) && device.getEndPoint() == olddevice.getEndPoint()) {
                        // The room name follows the locale; the floor is copied the same way in
                        // both cases.
                        if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                            device.setLocationRoom(olddevice.getLocationERoom());
                            device.setLocationFloor(olddevice.getLocationFloor());
                        } else {
                            device.setLocationRoom(olddevice.getLocationRoom());
                            device.setLocationFloor(olddevice.getLocationFloor());
                        }
                        // Writes the updated device back into the rule in the shape chosen by
                        // isNewFormat.
                        if (isNewFormat) {
                            linkedData.getDevices().set(0, device);
                            linkedData.setDevices(linkedData.getDevices());
                        } else {
                            linkedData.setDevice(device);
                        }
                        mList.add(linkedData);
                    }
                }
            }
            // This sits outside the type filter, so a missing link name is filled for every rule
            // that has a device, shown or not.
            if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                if (TextUtils.isEmpty(device.getLinkEnName())) {
                    device.setLinkEnName(PrivateDataUtils.searchmDevice_Old_Data(context, device));
                }
            } else {
                if (TextUtils.isEmpty(device.getLinkName())) {
                    device.setLinkName(PrivateDataUtils.searchmDevice_Old_Data(context, device));
                }
            }
        }
        // Shows the list when at least one rule was kept, else the empty layout.
        if (mList.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // The adapter gets the format flag as read by the first initData.
        adapter = new AutoAdapter(getActivity(), mList, isNewFormat);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (isNewstVersion) {
                    intent = new Intent(getActivity(), NewstEditAutoActivity.class);
                } else {
                    intent = new Intent(getActivity(), NewEditAutoActivity.class);
                }
                Bundle bundle = new Bundle();
                // The chosen rule is sent whole, as a Serializable, to the edit screen.
                bundle.putSerializable("linkedData", mList.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored, so the list is not reloaded for them.
        if (data != null) {
            switch (requestCode) {
                case 10:
                    initData();
                    // mList is the same instance the adapter holds, so notifying is enough after
                    // initData refills it.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        Intent intent;
        // The flag comes from the last initData, matching the edit choice in the list click
        // handler.
        if (isNewstVersion) {
            intent = new Intent(getActivity(), NewstAddAutoActivity.class);
        } else {
            intent = new Intent(getActivity(), NewAddAutoActivity.class);
        }
        startActivityForResult(intent, 10);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        // Only this exact string triggers a reload; setList gets the same refilled list instance.
        if (msg instanceof String && msg.equals("link_data_changed")) {
            initData();
            adapter.setList(mList);
        }
    }
}
