/*
 * Lists the infrared remotes from XmppService.infra_devices that are of the TV type. Each time the
 * view is created, initView rebuilds the static mlistTV and mlistAir from that collection. Every
 * entry becomes a RemoteControlBean, with the remote's name as its state and its key as an
 * Integer. initView then sets a RemoteControlAdapter over mlistTV on lv_instruction, and remotes
 * of any other type go into neither list.
 */
package com.galbevan.sparksmart.fragment.VoiceAssistant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.RemoteControlAdapter;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVFragment extends BaseFragment {
    public static Device device;
    @Bind(R.id.lv_instruction)
    public  ListView               lv_instruction;
    public  RemoteControlAdapter   adapter;
    /**
     * These lists are static and are rebuilt here on each initView, so their entries outlive this
     * fragment.
     */
    public static CopyOnWriteArrayList<RemoteControlBean> mlistTV = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<RemoteControlBean> mlistAir = new CopyOnWriteArrayList<>();
    private View                  view;
    private List<String>          list        = new ArrayList<String>();//所有指令 的集合
    private List<Boolean>         list_choose = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的数据集合
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = bundle.getStringArrayList("alltype");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all, container, false);
        // Binding must happen before initView, which uses lv_instruction.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        //初始化数据
        mlistTV.clear();
        mlistAir.clear();
        for (InfraDataBean zbData : XmppService.infra_devices) {
            RemoteControlBean bean = new RemoteControlBean();
            bean.setState(zbData.getRemoteName());
            bean.setKey(Integer.valueOf(zbData.getKey()));
            // getString resolves against the active locale, so getRemoteType must equal the
            // localized ir_TV or ir_Air text. getString also needs the fragment to be attached.
            if (getString(R.string.ir_TV).equals(zbData.getRemoteType())) {
                mlistTV.add(bean);
            } else if (getString(R.string.ir_Air).equals(zbData.getRemoteType())) {
                // mlistAir is public and static, and this fragment only fills it.
                mlistAir.add(bean);
            }
        }
        // The adapter shows the whole static mlistTV.
        adapter = new RemoteControlAdapter(getActivity(), mlistTV);
        //  设置数据
        lv_instruction.setAdapter(adapter);
    }
}
