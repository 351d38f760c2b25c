/*
 * Shows a full-screen popup holding a HorizontalListView of Device items drawn by
 * CameraDeviceAdapter. It starts with an empty list, and setCameraData later swaps in an adapter
 * for the given devices. Tapping an item reports its position to the registered
 * OnMenuItemClickListener and then dismisses the popup. A touch handler on the root dismisses the
 * popup when a finger lifts below the top of lv_camera. It then clears FLAG_FULLSCREEN and
 * FLAG_LAYOUT_NO_LIMITS from the activity's window. That step restores the normal window layout on
 * this path only, and it is why the constructor needs an Activity.
 */
package com.galbevan.sparksmart.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.CameraDeviceAdapter;
import com.galbevan.sparksmart.model.Device;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow8 extends PopupWindow {

    /**
     * Used without a null check in the item handler, so it must be set before any item is tapped.
     */
    private OnMenuItemClickListener onMenuItemClickListener;
    public View menuview;
    private HorizontalListView lv_camera;
    /**
     * Holds only the initial empty data; setCameraData supplies its own list and leaves this field
     * alone.
     */
    private List<Device> cameraList;
    private CameraDeviceAdapter cameraDeviceAdapter;
    /**
     * Kept for both setCameraData and the window flag changes in the touch handler.
     */
    private Activity mContext;


    public SelectPicPopupWindow8(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.item_popupwindows8, null);
        lv_camera = (HorizontalListView) menuview.findViewById(R.id.lv_camera);
        mContext = context;
        if (cameraList == null) {
            cameraList = new ArrayList<>();
        }
        // Gives lv_camera an empty adapter so the popup can be shown before any devices are set.
        cameraDeviceAdapter = new CameraDeviceAdapter(context, cameraList);
        lv_camera.setAdapter(cameraDeviceAdapter);
        lv_camera.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Listener first, then dismiss, so the caller sees the choice while the popup is
                // still showing.
                onMenuItemClickListener.onMenuItemClick(position);
                dismiss();
            }
        });

        // 设置SelectPicPopupWindow的View
        this.setContentView(menuview);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuview.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The top of lv_camera is read on each event, and only ACTION_UP is acted on.
                int height = menuview.findViewById(R.id.lv_camera).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the list top is 300 and the lift is at y = 900, so 900 > 300 and
                    // the popup dismisses and the window flags are cleared; a lift at y = 100
                    // leaves everything as is.
                    if (y > height) {
                        dismiss();
                        // Clears the FLAG_FULLSCREEN bit with AND-NOT and writes the attributes
                        // back; the change takes effect only through setAttributes.
                        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mContext.getWindow().setAttributes(params);
                        // Also clears FLAG_LAYOUT_NO_LIMITS, so the window content again stays
                        // within the normal screen bounds.
                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Installs a new adapter rather than refreshing the old one, so later tap positions refer to
     * this list.
     */
    public void setCameraData(List<Device> list) {
        cameraDeviceAdapter = new CameraDeviceAdapter(mContext, list);
        lv_camera.setAdapter(cameraDeviceAdapter);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Receives only the tapped item's index.
     */
    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int position);
    }


}
