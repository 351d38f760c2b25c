/*
 * Lists the floors known from XmppService.floorBeans and offers a text field for a new name. Both
 * paths end in backFloor, which puts the name into the result Intent and closes the screen. A row
 * tap returns that floor's name as it is. The toolbar button returns the trimmed text and refuses
 * empty text with a toast. No floor is created or sent from this screen.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AreaFloorAdapter;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼层
 * Picks the floor of a new area: one of the existing floors, or a new floor name typed in (the
 * area screen creates that floor on save). The name is returned as "LOORNAME".
 */
public class AreaFloorActivity extends BaseActivity implements Constant {

    private EditText etFloor;
    /**
     * Copy of the known floors, taken once in initView. It stays empty when XmppService.floorBeans
     * is null, so the list then shows no rows and only a typed name can be returned.
     */
    private List<FloorBean> mlist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_floor);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.area_floor_title));
        TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.sure));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces, such as "   ", count as empty, so
                // tip3 is shown instead of a result.
                String floor = etFloor.getText().toString().trim();
                if (floor.equals("")) {
                    UIToast(getString(R.string.tip3));
                } else {
                    backFloor(floor);
                }
            }
        });
    }

    private void initView() {
        etFloor = (EditText) findViewById(R.id.et_floor);
        // floorBeans is shared static data that may not be loaded yet; the check keeps the screen
        // usable with an empty list.
        if (XmppService.floorBeans != null) {
            mlist.addAll(XmppService.floorBeans.getMfloorbeans());
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new AreaFloorAdapter(this, mlist));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist, the same list the adapter shows, so the tapped row maps
                // to its own floor.
                backFloor(mlist.get(position).getName());
            }
        });
    }

    private void backFloor(String floor) {
        Intent intent = new Intent();
        intent.putExtra(LOORNAME, floor);
        // 0 is the value of RESULT_CANCELED, the same code a plain back press gives, so the caller
        // can tell a choice only by the LOORNAME extra.
        setResult(0, intent);
        finish();
    }
}
