/*
 * Shows the TV key list of the host ChooseInfraforwardActivity for picking keys, pre-selecting
 * those already linked to the devices passed in the "devices" argument. onCreate swaps in that
 * list when it is present. initView flags matching entries in the activity's mlistTV list object
 * and gives it, with the activity's infra_device, to ChooseRemoteControlAdapter.
 */
package com.galbevan.sparksmart.fragment.remoteControl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.ChooseInfraforwardActivity;
import com.galbevan.sparksmart.adapter.ChooseRemoteControlAdapter;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneChooseFragmentTV extends BaseFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    private List<RemoteControlBean> mlist;
    public ChooseRemoteControlAdapter adapter;
    @Bind(R.id.iv_check)
    public ImageView ivCheck;
    @Bind(R.id.LL_All)
    LinearLayout LLAll;
    @Bind(R.id.LL_bottom)
    public LinearLayout LLBottom;
    @Bind(R.id.LL_noContext)
    LinearLayout LL_noContext;
    private  Device device;//设备的实体类
    /**
     * Empty default, so initView's inner loop is skipped when no devices arrive.
     */
    private List<com.galbevan.sparksmart.model.Device> list_device = new ArrayList<>() ;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the argument once and keeps the empty default when the argument is absent or null.
        if(getArguments() != null){
            List<Device> devices = (List<Device>) getArguments().getSerializable("devices");
            if (devices != null) list_device = devices;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        device = ((ChooseInfraforwardActivity)getActivity()).infra_device;
        mlist = ((ChooseInfraforwardActivity)getActivity()).mlistTV;
        // Marks a key when any device's linked state equals the key as a string; for example, key
        // 3 matches "3". Entries already flagged in the activity's list are never cleared here.
        for(int i = 0; i< mlist.size(); i++){
            for(int k =0; k< list_device.size(); k++){
                com.galbevan.sparksmart.model.Device device = list_device.get(k);
                if(device.getLinkedState().equals(""+ mlist.get(i).getKey())){
                    mlist.get(i).setSelect(true);
                    break;
                }
            }
        }
        // Passes 1, where the Air variant passes 2. The layout is fragment_tv, the same one
        // FragmentTV inflates.
        adapter = new ChooseRemoteControlAdapter( getActivity(), mlist, 1, device);
        listView.setAdapter(adapter);
        UIUtils.setListViewHeightBasedOnChildren(listView);

        // Only makes the list visible; an empty list leaves the layout's visibility unchanged.
        if(mlist.size()>0){
            listView.setVisibility(View.VISIBLE);
            LL_noContext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
