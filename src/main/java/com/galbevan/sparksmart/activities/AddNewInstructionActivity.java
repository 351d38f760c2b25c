/*
 * Lets the user pick a voice-assistant instruction that is not yet linked to the current device,
 * then opens the screen that completes the link. getList reads XmppService.map_voiceassistant and
 * builds nine key rows in list_map, along with a display-text list for each category. It skips
 * keys already found as linked states of this device in XmppService.linkedDatalist. A tab tap
 * calls ChooseType, which puts that category's text list into the ListView, and a row tap stores
 * its index in postion. The confirm button maps that index back through list_map to a numeric key,
 * whose range picks the target activity and extras. A zlupdatetype message from MessageManager
 * rebuilds everything.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AddInstructionAdapter;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stays registered with MessageManager from initView until onDestroy, and passes itself to each
 * AddInstructionAdapter it creates.
 */
public class AddNewInstructionActivity extends BaseActivity implements AddInstructionAdapter.ClickListener, MessageManager.EnhanceMessageListenner
{
    public List<String> list_link = new ArrayList<String>();
    private TextView tv_righttitle,tv_title;
    public static final int MOVABLE_COUNT = 4;
    @Bind(R.id.layout_all)
    public LinearLayout layout_all;
    @Bind(R.id.line_all)
    public View line_all;
    @Bind(R.id.layout_light)
    public LinearLayout layout_light;
    @Bind(R.id.line_light)
    public View line_light;
    @Bind(R.id.layout_socket)
    public LinearLayout layout_socket;
    @Bind(R.id.line_socket)
    public View line_socket;
    @Bind(R.id.layout_dimmerlight)
    public LinearLayout layout_dimmerlight;
    @Bind(R.id.line_dimmerlight)
    public View line_dimmerlight;
    @Bind(R.id.layout_curtain)
    public LinearLayout layout_curtain;
    @Bind(R.id.line_curtain)
    public View line_curtain;
    @Bind(R.id.layout_windowpush)
    public LinearLayout layout_windowpush;
    @Bind(R.id.line_windowpush)
    public View line_windowpush;
    @Bind(R.id.layout_bgmusic)
    public LinearLayout layout_bgmusic;
    @Bind(R.id.line_bgmusic)
    public View line_bgmusic;
    @Bind(R.id.layout_tv)
    public LinearLayout layout_tv;
    @Bind(R.id.line_tv)
    public View line_tv;
    @Bind(R.id.layout_condition)
    public LinearLayout layout_condition;
    @Bind(R.id.line_condition)
    public View line_condition;
    /**
     * Display texts per category, rebuilt by getList; each one's order matches one key row of
     * list_map, for example list_light with row 1 and list_Dimmer with row 3.
     */
    private ArrayList<String> list_Dimmer ;
    private ArrayList<String> list_bgmusic ;
    private ArrayList<String> list_tv ;
    private ArrayList<String> list_light ;
    private ArrayList<String> list_socket ;
    private ArrayList<String> list_windowcurtains ;
    private ArrayList<String> list_windowpush ;
    private ArrayList<String> list_airconditioner ;
    /**
     * Index of the selected tab, 0 to 8; the same index picks the adapter list in ChooseType and
     * the key row in list_map. It starts at 0, the all tab, and is kept across getList rebuilds.
     */
    private int InstructionTypes = 0;
    /**
     * Shared by every adapter that ChooseType creates; nothing in this class adds to it.
     */
    private List<Boolean> list_choose = new ArrayList<Boolean>();
    private ArrayList<String> list_all = new ArrayList<String>();
    /**
     * Nine key rows indexed like InstructionTypes. Row 0 holds every kept key and rows 1 to 8 hold
     * one category each, with each key at the same position as its text in that category's display
     * list.
     */
    private List<List<String>> list_map = new ArrayList<List<String>>();
    /**
     * Row index picked in the list on screen, or -1 when none is picked; a negative value makes
     * the confirm button show a toast instead of navigating.
     */
    private int postion = -1;
    /**
     * Linked-state keys already bound to this device; getList leaves these out of every list.
     */
    private List<String> list_instruction = new ArrayList<String>();
    public static String filename = "VoiceAssistant.txt";
    /**
     * Device that the new instruction is for, read from the launching intent; initView makes sure
     * it is not null, because getList reads its address.
     */
    private Device device;
    @Bind(R.id.lv_instruction)
    public ListView lv_instruction;
    private AddInstructionAdapter adapter;
    private boolean isexit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks up the @Bind ids. Binding must
        // also come before getList, because ChooseType sets an adapter on lv_instruction.
        setContentView(R.layout.activity_add_newinstruction);
        ButterKnife.bind(this);
        initSystemBar(this);
        initView();
        setToolbar();
        // Runs after initView so that device is set when getList compares addresses.
        getList();
    }
    public void initView()
    {
        // 设置消息监听
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // A missing extra falls back to an empty Device, so the later address comparison still has
        // an object to call.
        device = (Device) getIntent().getSerializableExtra("device");
        if (device==null){
            device = new Device();
        }
    }
    public void initButton()
    {
        // Clearing the pick on every tab change keeps an index chosen in one list from being
        // applied to another, since list_map rows differ in length.
        postion = -1;
        // All nine underlines are hidden here, and OnClick then shows only the tapped tab's
        // underline.
        line_all.setVisibility(View.GONE);
        line_light.setVisibility(View.GONE);
        line_socket.setVisibility(View.GONE);
        line_dimmerlight.setVisibility(View.GONE);
        line_curtain.setVisibility(View.GONE);
        line_windowpush.setVisibility(View.GONE);
        line_bgmusic.setVisibility(View.GONE);
        line_tv.setVisibility(View.GONE);
        line_condition.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_all, R.id.layout_light, R.id.layout_socket, R.id.layout_dimmerlight, R.id.layout_curtain, R.id.layout_windowpush, R.id.layout_bgmusic, R.id.layout_tv, R.id.layout_condition})
    public void OnClick(View view)
    {
        // Each tab index must match the list_map row that getList fills. For example,
        // layout_dimmerlight passes 3 because keys 62 to 72 go to row 3.
        switch (view.getId()) {
            case R.id.layout_all:
                initButton();
                line_all.setVisibility(View.VISIBLE);
                ChooseType(0);
                break;
            case R.id.layout_light:
                initButton();
                line_light.setVisibility(View.VISIBLE);
                ChooseType(1);
                break;
            case R.id.layout_socket:
                initButton();
                line_socket.setVisibility(View.VISIBLE);
                ChooseType(2);
                break;
            case R.id.layout_dimmerlight:
                initButton();
                line_dimmerlight.setVisibility(View.VISIBLE);
                ChooseType(3);
                break;
            case R.id.layout_curtain:
                initButton();
                line_curtain.setVisibility(View.VISIBLE);
                ChooseType(4);
                break;
            case R.id.layout_windowpush:
                initButton();
                line_windowpush.setVisibility(View.VISIBLE);
                ChooseType(5);
                break;
            case R.id.layout_bgmusic:
                initButton();
                line_bgmusic.setVisibility(View.VISIBLE);
                ChooseType(6);
                break;
            case R.id.layout_tv:
                initButton();
                line_tv.setVisibility(View.VISIBLE);
                ChooseType(7);
                break;
            case R.id.layout_condition:
                initButton();
                line_condition.setVisibility(View.VISIBLE);
                ChooseType(8);
                break;
        }
    }
    /**
     * toolbar
     */
    protected void setToolbar()
    {
        // Expects the activity layout to contain toolbar2 with back, title, right-text and image
        // children.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.Add_Instruction));
        tv_righttitle = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText(getResources().getString(R.string.sure));
        toolbar.findViewById(R.id.toolbar_imageview).setVisibility(View.GONE);
        tv_righttitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // postion stays -1 until a row is tapped, and both a tab change and a list rebuild
                // reset it.
                if (postion<0){
                    UIToast(getResources().getString(R.string.not_check_device));
                }else {
                    Intent intent = new Intent();
                    // This bounds check skips navigation, without throwing, when the tab index or
                    // the row index does not fit list_map.
                    if (InstructionTypes < list_map.size() && postion < list_map.get(InstructionTypes).size()) {
                        String linkstates = list_map.get(InstructionTypes).get(postion);
                        // The parsed number only selects a branch; the unparsed string is what
                        // goes into the linkstate extra.
                        int linkstate = Integer.parseInt(linkstates);
                        // These ranges are the ones getList uses to sort keys into tabs. Here
                        // switchtype is 0 for keys 2, 4 to 20 and 38, and 1 for keys 3, 21 to 37
                        // and 39; for example key 5 gives 0 and key 25 gives 1.
                        if (linkstate > 1 && linkstate < 40) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if( (linkstate > 3 && linkstate < 21) || linkstate == 2 || linkstate ==38){
                                intent.putExtra("switchtype",0);
                            }else {
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 256);
                        }else if (linkstate > 39 && linkstate < 44) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if(linkstate==40 || linkstate==42){
                                intent.putExtra("switchtype",0);
                            }else {
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 0);
                        }else if (linkstate > 43 && linkstate < 47) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if(linkstate==44){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==45){
                                intent.putExtra("switchtype",2);
                            }else if(linkstate==46){
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 1281);
                        }else if (linkstate > 46 && linkstate < 49) {
                            intent.setClass(AddNewInstructionActivity.this, InfraListActivity.class);
                            if(linkstate==47){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==48){
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 8738);
                        }else if (linkstate > 48 && linkstate < 51) {
                            intent.setClass(AddNewInstructionActivity.this, InfraListActivity.class);
                            if(linkstate==49){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==50){
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 13107);
                        }else if (linkstate > 54 && linkstate < 58) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if(linkstate==55){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==56){
                                intent.putExtra("switchtype",2);
                            }else if(linkstate==57){
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 1285);
                        }else if (linkstate > 59 && linkstate < 62) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if(linkstate==60){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==61){
                                intent.putExtra("switchtype",1);
                            }
                            intent.putExtra("type", 16385);
                        }else if (linkstate > 61 && linkstate < 73) {
                            intent.setClass(AddNewInstructionActivity.this, ChooseDeviceActivity.class);
                            if(linkstate==62){
                                intent.putExtra("switchtype",0);
                            }else if(linkstate==63){
                                intent.putExtra("switchtype",1);
                            }else {
                                intent.putExtra("switchtype",linkstate);
                            }
                            intent.putExtra("type", 258);
                        }
                        // The raw key string and the device are added whichever range branch ran,
                        // so the next screen gets both the instruction's linked state and its
                        // target.
                        intent.putExtra("linkstate", linkstates);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void getList()
    {
        // The three accumulating collections are emptied in place, so a rebuild started by
        // receiverMessage does not duplicate entries.
        if (list_all != null && list_all.size() > 0) {
            list_all.clear();
        }
        if(list_instruction!=null && list_instruction.size()>0){
            list_instruction.clear();
        }
        if (list_map!=null && list_map.size()>0){
            list_map.clear();
        }
        // This flag, read through SPUtils, decides which LinkedData accessor holds the device: the
        // getDevices list or the single getDevice.
        boolean isNewstVersion = SPUtils.getNewVersiton(context);
        /**获取所有的联动**/
        for (LinkedData linkedData:XmppService.linkedDatalist){
                Device dev;
                List<Device> list;
                if (isNewstVersion){
                    //获取新版本
                    list = linkedData.getDevices();
                    if (list == null || list.size() <= 0) {
                        dev = new Device();
                        continue;
                    }else {
                        // Only the first device in the list is examined.
                        dev = list.get(0);
                    }
                }else {
                    //适配低版本
                    dev = linkedData.getDevice();
                    if (dev == null) {
                        dev = new Device();
                        continue;
                    }
                }
            //无论什么版本都适配
            if (dev.getDeviceSerialNumber()==1299 && (dev.getNwkAddr()+"#"+dev.getEndPoint()).equals(device.getNwkAddr()+"#"+device.getEndPoint())){
                list_instruction.add(dev.getLinkedState());
            }
        }
        // Category text lists are replaced with new lists on each call, while list_all is cleared
        // in place above.
        list_light = new ArrayList<String>();
        list_socket = new ArrayList<String>();
        list_windowcurtains = new ArrayList<String>();
        list_Dimmer = new ArrayList<String>();
        list_windowpush = new ArrayList<String>();
        list_bgmusic = new ArrayList<String>();
        list_tv = new ArrayList<String>();
        list_airconditioner = new ArrayList<String>();

        // Exactly nine empty rows, one per tab index, must exist before the loop below calls
        // list_map.get for indices 0 to 8.
        for(int i = 0;i<9;i++){
            List<String> list_key = new ArrayList<>();
            list_map.add(list_key);
        }
        // Each branch adds the key to row 0 and to its category row in the same step as its text,
        // which keeps key and text positions aligned. Order within a list follows the map's key
        // iteration.
        for(String key:XmppService.map_voiceassistant.keySet()){
            if(!list_instruction.contains(key)){
                // Keys must be decimal integers, since parseInt throws NumberFormatException
                // otherwise. For example, key 45 falls in 44 to 46 and goes to rows 0 and 4 and to
                // list_windowcurtains. Keys outside every range, such as 1 or 52, are not listed.
                int Instructionkeys = Integer.parseInt(key);
                if (Instructionkeys>1 && Instructionkeys<40) {
                    list_map.get(0).add(key);
                    list_map.get(1).add(key);
                    list_light.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>39 && Instructionkeys<44) {
                    list_map.get(0).add(key);
                    list_map.get(2).add(key);
                    list_socket.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>43 && Instructionkeys<47) {
                    list_map.get(0).add(key);
                    list_map.get(4).add(key);
                    list_windowcurtains.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>46 && Instructionkeys<49) {
                    list_map.get(0).add(key);
                    list_map.get(7).add(key);
                    list_tv.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>48 && Instructionkeys<51) {
                    list_map.get(0).add(key);
                    list_map.get(8).add(key);
                    list_airconditioner.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>54 && Instructionkeys<58) {
                    list_map.get(0).add(key);
                    list_map.get(5).add(key);
                    list_windowpush.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>59 && Instructionkeys<62) {
                    list_map.get(0).add(key);
                    list_map.get(6).add(key);
                    list_bgmusic.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }else if (Instructionkeys>61 && Instructionkeys<73) {
                    list_map.get(0).add(key);
                    list_map.get(3).add(key);
                    list_Dimmer.add(XmppService.map_voiceassistant.get(key));
                    list_all.add(XmppService.map_voiceassistant.get(key));
                }
            }
        }
        // Row indices may have shifted, so the earlier pick no longer applies.
        postion = -1;
        // Shows the tab that was open before, now with the rebuilt lists.
        ChooseType(InstructionTypes);
    }

    public void ChooseType(int InstructionType)
    {
        // Stored so the confirm button reads the key row that matches the list on screen.
        InstructionTypes = InstructionType;
        switch (InstructionTypes){
            case 0:
                // A new adapter is built on each call over the chosen list, while list_choose is
                // shared among all of them.
                adapter = new AddInstructionAdapter(this, list_all, list_choose);
                break;
            case 1:
                adapter = new AddInstructionAdapter(this, list_light, list_choose);
                break;
            case 2:
                adapter = new AddInstructionAdapter(this, list_socket, list_choose);
                break;
            case 3:
                adapter = new AddInstructionAdapter(this, list_Dimmer, list_choose);
                break;
            case 4:
                adapter = new AddInstructionAdapter(this, list_windowcurtains, list_choose);
                break;
            case 5:
                adapter = new AddInstructionAdapter(this, list_windowpush, list_choose);
                break;
            case 6:
                adapter = new AddInstructionAdapter(this, list_bgmusic, list_choose);
                break;
            case 7:
                adapter = new AddInstructionAdapter(this, list_tv, list_choose);
                break;
            case 8:
                adapter = new AddInstructionAdapter(this, list_airconditioner, list_choose);
                break;
        }
        // An index outside 0 to 8 leaves adapter unchanged, so the previous adapter is set again.
        lv_instruction.setAdapter(adapter);
    }

    @Override
    public void onclick(int pos)
    {
        // Only stores the row index; it is read when the confirm button is pressed.
        postion = pos;
    }
    @Override
    public void receiverMessage(Object msg, String time) {
        // Only the exact string zlupdatetype starts a rebuild; any other message is ignored.
        if (msg instanceof String) {
            String str = (String) msg;
            if (str.equals("zlupdatetype")){
                getList();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放消息的引用
        MessageManager.getInstance().removeListener(this);
        // The listener is removed before unbinding, so messages are no longer routed here once the
        // views are cleared.
        ButterKnife.unbind(this);
    }
}
