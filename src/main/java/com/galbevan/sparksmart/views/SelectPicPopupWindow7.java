/*
 * Shows a full-screen popup holding a ListView of FloorBean rows drawn by AreaFloorAdapter. It
 * starts with an empty list, and setFloorData later installs a fresh adapter over the given list.
 * Tapping a row passes its position to the registered OnMenuItemClickListener and then dismisses
 * the popup. A touch handler on the root dismisses the popup when a finger lifts below the list's
 * top edge. setOnMenuItemClickListener must be called before any row is tapped.
 */
package com.galbevan.sparksmart.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AreaFloorAdapter;
import com.galbevan.sparksmart.model.FloorBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow7 extends PopupWindow {

    /**
     * Called without a null check in the row handler, so tapping a row before this is set throws a
     * NullPointerException.
     */
    private OnMenuItemClickListener onMenuItemClickListener;
    public View view;
    private ListView listView;
    private Context context;
    /**
     * Backs only the first adapter; setFloorData uses its own list and does not touch this field.
     */
    private List<FloorBean> mlist;
    private AreaFloorAdapter adapter;

    public SelectPicPopupWindow7(final Context context) {
        super(context);
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_popupwindows7, null);
        listView = (ListView) view.findViewById(R.id.listView);
        this.context = context;
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        // Gives the list an empty adapter, so the popup can show before setFloorData supplies
        // rows.
        adapter = new AreaFloorAdapter(context, mlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the list passed to the adapter that is current at the
                // time of the tap.
                onMenuItemClickListener.onMenuItemClick(position);
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Read from v, the root passed to onTouch, on each event.
                int height = v.findViewById(R.id.listView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the list top is 80 and the lift is at y = 400, so 400 > 80 and the
                    // popup dismisses; taps on rows are handled by the list and do not reach here.
                    if(y > height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Replaces the adapter instead of updating the existing one, so later positions index into the
     * list given here.
     */
    public void setFloorData(List<FloorBean> list){
        adapter = new AreaFloorAdapter(context, list);
        listView.setAdapter(adapter);
    }
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
    /**
     * Callback for row taps; it receives the tapped row's index and nothing else.
     */
    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int position);
    }


}
