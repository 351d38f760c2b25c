/*
 * Lists the host ChooseRemoteControlActivity's mlistAir beans and marks as selected each bean
 * whose key matches the linked state of a device from the "devices" argument. onCreate reads the
 * devices. onCreateView binds the views, then calls initView. initView marks the beans, wraps them
 * with the activity's infra_device in a ChooseRemoteControlAdapter, and shows the list only when
 * it has entries.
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
import com.galbevan.sparksmart.activities.ChooseRemoteControlActivity;
import com.galbevan.sparksmart.adapter.ChooseRemoteControlAdapter;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加红外转发--空调
 */



public class ChooseFragmentAir extends BaseFragment {
    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Bind(R.id.iv_check)
    public ImageView ivCheck;

    @Bind(R.id.LL_All)
    LinearLayout LLAll;

    @Bind(R.id.LL_bottom)
    public LinearLayout LLBottom;

    @Bind(R.id.LL_noContext)
    LinearLayout LL_noContext;

    /**
     * Points at the activity's mlistAir object, not a copy, so setSelect here alters the
     * activity's beans.
     */
    private List<RemoteControlBean> mlist;

    public ChooseRemoteControlAdapter adapter;

    private Device device;

    /**
     * The empty default lets initView's loop mark nothing when no arguments arrive.
     */
    private List<Device> list_device = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // If the bundle lacks "devices", this becomes null, and initView then iterates it.
            list_device = (List<Device>) getArguments().getSerializable("devices");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air, container, false);
        // Binding has to happen first, because initView reads listView and LL_noContext.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {

        // This works only when the host is a ChooseRemoteControlActivity; any other host throws on
        // the cast.
        device = ((ChooseRemoteControlActivity)getActivity()).infra_device;
        mlist = ((ChooseRemoteControlActivity)getActivity()).mlistAir;

        for(int i = 0; i < mlist.size(); i++){
            for(int k = 0; k < list_device.size(); k++){
                Device device = list_device.get(k);
                // The check is a string comparison, so key 4 becomes "4" and matches a device
                // whose linked state is "4". The break ends the inner loop at the first hit. Flags
                // are only set true here, never reset.
                if(device.getLinkedState().equals(mlist.get(i).getKey()+"")){
                    mlist.get(i).setSelect(true);
                    break;
                }
            }
        }

        // The type argument here is 2; the TV fragments pass 1.
        adapter = new ChooseRemoteControlAdapter(getActivity(),mlist, 2,device);
        listView.setAdapter(adapter);

        UIUtils.setListViewHeightBasedOnChildren(listView);

        // With an empty list nothing changes, so listView and LL_noContext keep their layout
        // visibility.
        if (mlist.size() > 0 ){
            listView.setVisibility(View.VISIBLE);
            LL_noContext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the bound views; adapter, mlist and device remain referenced.
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
