/*
 * Lists the scene modes held in the static XmppService.scenceModeList through SelectSceneAdapter,
 * under the selectScene title. The toolbar back button only finishes the screen and sets no
 * result.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.SelectSceneAdapter;
import com.galbevan.sparksmart.service.XmppService;

public class SelectSceneActivity extends BaseActivity {

    private ListView listview;
    private SelectSceneAdapter adapter;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scene);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.selectScene));
    }

    /**
     * The list view is found with findViewById because this class has no bound fields. The adapter
     * is given XmppService.scenceModeList directly.
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        adapter = new SelectSceneAdapter(this, XmppService.scenceModeList);
        listview.setAdapter(adapter);
    }

}
