/*
 * Shows the scenes of one floor in a grid, with a popup to pick the floor and a button to add an
 * area. Floor data is read from the static XmppService.floorBeans by initData, and floorPosition
 * indexes the floor now shown in mfloorbeans. That index is shared by the grid click handler, the
 * popup callback and the result handling. onCreateView binds views, then runs initData before
 * initView, because initView reads mfloorbeans and the name lists. Results from the add screen
 * (request 0) and the scene screen (request 1), and "AREANAME" messages, reload the list and
 * rebuild or refresh the adapter.
 */
package com.galbevan.sparksmart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.AddAreaActivity;
import com.galbevan.sparksmart.activities.SceneDetailActivity;
import com.galbevan.sparksmart.adapter.GridViewAdapter;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.views.NoScrollGridView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow7;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 包含地板的场景fragment
 */
public class AreaFragment extends BaseFragment implements SelectPicPopupWindow7.OnMenuItemClickListener, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.gv_gridView)
    NoScrollGridView gvGridView;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_context)
    LinearLayout llContext;
    @Bind(R.id.LL_noContext)
    LinearLayout LLNoContext;
    @Bind(R.id.LL_floor)
    LinearLayout LLFloor;
    @Bind(R.id.iv_drop)
    ImageView ivDrop;
    /**
     * Index into mfloorbeans of the floor shown. It starts at 0 and is set back to 0 after a
     * deletion or when a reload leaves it out of range.
     */
    private int floorPosition;
    private GridViewAdapter adapter;
    private SelectPicPopupWindow7 menuWindow7;
    private Intent intent;
    private List<String> mlist_cn;
    /**
     * Matches mlist_cn by index: entry i of each names the same room, and both hold 16 entries.
     */
    private List<String> mlist_en;
    private View view;
    private CopyOnWriteArrayList<FloorBean> mfloorbeans;
    /**
     * Floor count saved by the last initData. Request 1 compares it with a fresh count to tell an
     * edit from a deletion.
     */
    private int floorSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("---a", "AreaFragment-----onCreateView----");
        view = inflater.inflate(R.layout.fragment_area_new, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    //初始化数据
    private void initData() {
        // The shared floor data may not be loaded yet. An empty FloorBeans is used then so that
        // getMfloorbeans is never called on null.
        FloorBeans floorBeans = XmppService.floorBeans;
        if (floorBeans == null) {
            floorBeans = new FloorBeans();
        }
        mfloorbeans = floorBeans.getMfloorbeans();
        floorSize = mfloorbeans.size();
        // New lists are made on every call, so repeated initData calls do not append the room
        // names twice.
        mlist_cn = new ArrayList<>();
        mlist_en = new ArrayList<>();
        mlist_cn.add("儿童房");
        mlist_cn.add("客卫");
        mlist_cn.add("主卫");
        mlist_cn.add("吧台");
        mlist_cn.add("过道");
        mlist_cn.add("书房");
        mlist_cn.add("客厅");
        mlist_cn.add("厨房");
        mlist_cn.add("餐厅");
        mlist_cn.add("玄关");
        mlist_cn.add("主卧");
        mlist_cn.add("次卧");
        mlist_cn.add("小阳台");
        mlist_cn.add("大阳台");
        mlist_cn.add("衣帽间");
        mlist_cn.add("其他");
        mlist_en.add("Children's room");
        mlist_en.add("Guest room");
        mlist_en.add("Main toilet");
        mlist_en.add("Bar");
        mlist_en.add("Aisle");
        mlist_en.add("Study");
        mlist_en.add("Living room");
        mlist_en.add("Kitchen");
        mlist_en.add("Dining room");
        mlist_en.add("Entrance hall");
        mlist_en.add("Host bedRoom");
        mlist_en.add("Second bedroom");
        mlist_en.add("Small balcony");
        mlist_en.add("Big balcony");
        mlist_en.add("Cloakroom");
        mlist_en.add("Others");
    }

    //初始化视图
    private void initView() {
        Log.d("---a", "-------------------------------------AreaFragment-----initView()-----------------------------------");
        // Scrolls to y = 20 on open.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Registers for messages handled in receiverMessage; onDestroyView removes the
        // registration.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);


        if (mfloorbeans.size() > 0) {
            LLFloor.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            LLNoContext.setVisibility(View.GONE);
            tvFloor.setText(mfloorbeans.get(0).getName());
            // The adapter starts on floor 0, which matches the initial floorPosition. With no
            // floors the adapter stays null until receiverMessage or a result creates one.
            adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(0), mlist_cn, mlist_en);
            gvGridView.setAdapter(adapter);
        }
        // The listener is set even when there are no floors yet, so it reads mfloorbeans and
        // floorPosition only at click time.
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    intent = new Intent(getActivity(), SceneDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole current floor goes into the bundle under "Floor". The grid
                    // position indexes that floor's getScences list.
                    bundle.putSerializable("Floor", mfloorbeans.get(floorPosition));
                    intent.putExtra("FloorName", mfloorbeans.get(floorPosition).getName());
                    Log.d("---a", "---点击区域--" + mfloorbeans.get(floorPosition).getScences().get(position).getScenceName());
                    // The locale's country decides the scene name sent. For example, zh_TW gives
                    // "TW" and the Chinese getScenceName; en_US gives "US" and getSceneEName.
                    String language = context.getResources().getConfiguration().locale.getCountry();
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        intent.putExtra("AreaName", mfloorbeans.get(floorPosition).getScences().get(position).getScenceName());
                        intent.putExtra("POSITION", position);
                    } else {
                        intent.putExtra("AreaName", mfloorbeans.get(floorPosition).getScences().get(position).getSceneEName());
                        intent.putExtra("POSITION", position);
                    }
                    // putExtras merges the "Floor" bundle with the extras put directly on the
                    // intent.
                    intent.putExtras(bundle);
                    // Request code 1 brings the result to the scene-detail branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                }
            });
    }

    @OnClick({
            R.id.LL_floor,
            R.id.iv_add})
    public void onViewClicked(View view) {
        // Both bound ids reach this one handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.LL_floor:
                selectImgs();
                break;
            case R.id.iv_add:
                intent = new Intent(getActivity(), AddAreaActivity.class);
                // Request code 0 brings the result to the add branch of onActivityResult.
                startActivityForResult(intent, 0);
                break;
        }
    }

    //popWindow地板的选择
    private void selectImgs() {
        // A new popup is made on every tap and given the current floor list. Its item index is
        // later used directly as floorPosition.
        menuWindow7 = new SelectPicPopupWindow7(getActivity());
        menuWindow7.setFloorData(mfloorbeans);
        //显示窗口
        menuWindow7.showAtLocation((View) getActivity().findViewById(R.id.iv_add),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        // The fragment is registered as the popup's item callback, which is onMenuItemClick.
        menuWindow7.setOnMenuItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("---w", "onActivityResult()" + data);
        // The branch is chosen by request code only; resultCode and data are only logged.
        switch (requestCode) {
            case 0:
                Log.d("---w", "新增返回");
                // The floor views are shown before the list is checked, so they become visible
                // even if the list is empty.
                scrollView.setVisibility(View.VISIBLE);
                LLNoContext.setVisibility(View.GONE);
                LLFloor.setVisibility(View.VISIBLE);
                if (mfloorbeans != null && mfloorbeans.size() > 0) {
                    // The label is set from the list held before initData, then initData swaps in
                    // the latest list, and the adapter shows the same floorPosition of that list.
                    tvFloor.setText(mfloorbeans.get(floorPosition).getName());
                    initData();
                    adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(floorPosition), mlist_cn, mlist_en);
                    gvGridView.setAdapter(adapter);
                }
                break;
            case 1:
                // The list is reloaded here without initData, so floorSize still holds the old
                // count for the comparison below.
                FloorBeans floorBeans = XmppService.floorBeans;
                if (floorBeans == null) {
                    floorBeans = new FloorBeans();
                }
                mfloorbeans = floorBeans.getMfloorbeans();
                if (mfloorbeans.size() > 0) {
                    // An equal count means a floor was edited in place, so the same floor is
                    // redrawn. A different count means one was deleted, so the view jumps to floor
                    // 0.
                    if (floorSize == mfloorbeans.size()) {
                        Log.d("---w", "编辑区域");
                        adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(floorPosition), mlist_cn, mlist_en);
                    } else {
                        Log.d("---w", "删除区域");
                        tvFloor.setText(mfloorbeans.get(0).getName());
                        adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(0), mlist_cn, mlist_en);
                        // Shrinks floorNames by one, skipping index floorPosition + 1. Example:
                        // old [a, b, c, d] with floorPosition 1 skips i = 2; i = 3 equals the new
                        // length 3 and goes to slot 2, giving [a, b, d].
                        String[] oldFloorNames = XmppService.floorNames;
                        XmppService.floorNames = new String[XmppService.floorNames.length - 1];
                        int count = 0;
                        for (int i = 0; i < oldFloorNames.length; i++) {
                            if (floorPosition + 1 != i) {
                                if (i == XmppService.floorNames.length) {
                                    XmppService.floorNames[i - 1] = oldFloorNames[i];
                                } else {
                                    XmppService.floorNames[count] = oldFloorNames[i];
                                    count++;
                                }
                            }
                        }
                        // initData sets floorSize to the new count, and floorPosition returns to 0
                        // to match the floor now shown.
                        initData();
                        floorPosition = 0;
                    }
                    gvGridView.setAdapter(adapter);
                } else {
                    // No floors remain: the picker and grid are hidden and the empty layout is
                    // shown. The adapter gets a null floor, and floorNames is reset to the single
                    // not-selected entry.
                    LLFloor.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    LLNoContext.setVisibility(View.VISIBLE);
                    adapter = new GridViewAdapter(getActivity(), null, mlist_cn, mlist_en);
                    gvGridView.setAdapter(adapter);
                    XmppService.floorNames = new String[]{getString(R.string.notSelectedArea)};
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first and the message listener is removed, so a later message cannot
        // reach the cleared view fields.
        ButterKnife.unbind(this);
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    public void onMenuItemClick(int position) {
        // The popup index is used directly, on the assumption that the list given to the popup in
        // selectImgs is still the current one.
        floorPosition = position;
        tvFloor.setText(mfloorbeans.get(position).getName());
        adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(floorPosition), mlist_cn, mlist_en);
        gvGridView.setAdapter(adapter);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        // Only the String "AREANAME" is handled; every other message is ignored.
        if (msg instanceof String) {
            switch ((String) msg) {
                case "AREANAME":
                    initData();
                    // The reloaded list may be shorter than before, so the selected index falls
                    // back to the first floor.
                    if (floorPosition >= mfloorbeans.size()) {
                        floorPosition = 0;
                    }
                    // After the clamp above, this fails only when the list is empty (index 0, size
                    // 0). The views are then left as they were.
                    if (floorPosition < mfloorbeans.size()) {
                        LLFloor.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        LLNoContext.setVisibility(View.GONE);
                        tvFloor.setText(mfloorbeans.get(floorPosition).getName());
                        // The adapter is null when there were no floors at initView. Otherwise the
                        // existing adapter is given the new floor instead of being rebuilt.
                        if (adapter == null) {
                            adapter = new GridViewAdapter(getActivity(), mfloorbeans.get(floorPosition), mlist_cn, mlist_en);
                            gvGridView.setAdapter(adapter);
                        } else {
                            adapter.setList(mfloorbeans.get(floorPosition));
                        }
                    }

                    break;
            }
        }
    }
}
