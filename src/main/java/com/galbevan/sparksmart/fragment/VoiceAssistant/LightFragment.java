/*
 * Fills a ListView with voice-assistant instruction texts of one category, chosen by the
 * InstructionType argument. onCreate reads the arguments, and onCreateView inflates and binds the
 * layout. initView then runs getList before it hands the adapter to lv_instruction, so getList
 * must finish first. getList checks each key of XmppService.map_voiceassistant against the devices
 * in XmppService.linkedDatalist and gathers the texts whose numeric key lies in the category's
 * range. It builds the adapter once a key above that range turns up, and isexit then blocks all
 * further gathering.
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
import com.galbevan.sparksmart.adapter.AddInstructionAdapter;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;

public class LightFragment extends BaseFragment {
	@Bind(R.id.lv_instruction)
	public ListView               lv_instruction;
	private AddInstructionAdapter adapter;
	private View                  view;
	/**
	 * Values 1 to 6 pick a key range in getList. Zero, which is the default when the argument is
	 * missing, and any other value match no case, so no adapter is built.
	 */
	private int                   InstructionType;
	/**
	 * Set when getList meets a key above the active range. Nothing here clears it, so every later
	 * key is skipped.
	 */
	private boolean               isexit;
	private List<String>          list        = new ArrayList<String>();//所有指令 的集合
	private List<Boolean>         list_choose = new ArrayList<>();
	private ArrayList<String>     list_light        = new ArrayList<>();//灯类型指令的集合
	private ArrayList<String>     list_socket       = new ArrayList<>();//插座类型
	private ArrayList<String>     list_windowcurtains = new ArrayList<>();//电动窗帘指令
	private ArrayList<String>     list_Dimmer       = new ArrayList<>();// Dimmer灯
	private ArrayList<String>     list_windowpush    = new ArrayList<>();
	private ArrayList<String>     list_bgmusic    = new ArrayList<>();// 背景音乐
	private ArrayList<String>     list_tv    = new ArrayList<>();// 电视
	private ArrayList<String>     list_airconditioner   = new ArrayList<>();//空调
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取传递过来的数据集合
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getStringArrayList returns null when "alltype" is absent, and that null replaces the
			// empty list set above.
			list = bundle.getStringArrayList("alltype");
			InstructionType = bundle.getInt("InstructionType",0);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all, container, false);
		// Binding must happen before initView, which reads lv_instruction.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}
	
	public void initView(){
		//初始化数据
		getList();
		//  设置数据
		lv_instruction.setAdapter(adapter);
	}
	public void getList(){
		for (String key :XmppService.map_voiceassistant.keySet()) {
			for (int i = 0;i<XmppService.linkedDatalist.size();i++){
				// Only devices whose serial number is 1299 take part. Other devices are passed
				// over without ending the inner loop.
				if (XmppService.linkedDatalist.get(i).getDevice().getDeviceSerialNumber() == 1299){
					// A device whose linked state equals the key ends the scan for that key. Texts
					// are added only at the last index, so a match at any earlier device keeps the
					// key out of the list.
					if (key.equals(XmppService.linkedDatalist.get(i).getDevice().getLinkedState())){
						break;
					}
					// Keys that reach this point must be decimal integers, or parseInt throws
					// NumberFormatException.
					int Instructionkeys = Integer.parseInt(key);
					if (isexit){
						break;
					}
					switch (InstructionType){
						case 1:
							if (Instructionkeys >1 && Instructionkeys<40){
								// A key is added only when the last entry in linkedDatalist is a
								// 1299 device and no earlier device matched. Example: key "5",
								// type 1, and three 1299 devices linked to "7", "9" and "3".
								// Indexes 0 and 1 pass and index 2 adds the text. If index 1 were
								// linked to "5", the loop would break there and nothing would be
								// added.
								if (i == XmppService.linkedDatalist.size()-1){
									list_light.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys >40){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_light,list_choose);
							}
							break;
						case 2:
							// The same pattern with other bounds: keys 40 to 43 are gathered, 44
							// triggers neither branch, and any key above 44 builds the socket
							// adapter.
							if (Instructionkeys >39 && Instructionkeys<44){
								if (i == XmppService.linkedDatalist.size()-1){
									list_socket.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys >44){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_socket,list_choose);
							}
							break;
						case 3:
							if (Instructionkeys >61 && Instructionkeys<73){
								if (i == XmppService.linkedDatalist.size()-1){
									list_Dimmer.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys >72){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_Dimmer,list_choose);
							}
							break;
						case 4:
							if (Instructionkeys >43 && Instructionkeys<47){
								if (i == XmppService.linkedDatalist.size()-1){
									list_windowcurtains.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys > 47){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_windowcurtains,list_choose);
							}
							break;
						case 5:
							if (Instructionkeys >54 && Instructionkeys<58){
								if (i == XmppService.linkedDatalist.size()-1){
									list_windowpush.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys >58){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_windowpush,list_choose);
							}
							break;
						case 6:
							if (Instructionkeys >59 && Instructionkeys<62){
								if (i == XmppService.linkedDatalist.size()-1){
									list_bgmusic.add(XmppService.map_voiceassistant.get(key));
								}
							}else if (Instructionkeys >62){
								isexit = true;
								adapter = new AddInstructionAdapter(context, list_bgmusic,list_choose);
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
