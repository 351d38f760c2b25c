/*
 * Lists instructions, one `Device` per row, each titled by looking up its linked-state code in the
 * supplied map, in one of two modes. In edit mode each row shows a radio button, and a tap makes
 * that row the single selection, recorded both in `selectPosition` and as the `Device` delete
 * flag. Outside edit mode a tap opens `InstructionNewDetailActivity` with the position, the linked
 * state, a type and switch type derived from the linked state, and the main device. Both `setList`
 * overloads clear the selection before redrawing.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.InstructionNewDetailActivity;
import com.galbevan.sparksmart.model.Device;

import java.util.HashMap;
import java.util.List;

/**
 * 指令列表适配器
 */
public class InstructionListAdapter extends BaseAdapter {
    private Context context;
    private List<Device> list_all;
    /**
     * Edit mode is switched only through the `setList` overloads.
     */
    private boolean isEddit;
    /**
     * -1 means no row is selected; both `setList` overloads reset it to -1.
     */
    private int selectPosition = -1; // 选中的位置
    /**
     * Maps a linked-state string to the title shown on the row.
     */
    private HashMap<String,String> map=new HashMap<>();
    private Device currentDevice;//主设备
    public InstructionListAdapter(Context context, List<Device> list_all,HashMap<String,String> map,Device device){
        this.list_all = list_all;
        this.context = context;
        this.map=map;
        this.currentDevice=device;
    }

    /**
     * The selection index is cleared because it may not exist, or may point at a different device,
     * in the new list.
     */
    public void setList(List<Device> list, boolean isEddit) {
        selectPosition = -1;
        list_all = list;
        this.isEddit = isEddit;
        notifyDataSetChanged();
    }

    /**
     * Switches mode only, keeping the list but dropping any selection.
     */
    public void setList(boolean isEddit) {
        selectPosition = -1;
        this.isEddit = isEddit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    @Override
    public Object getItem(int i) {
        return list_all.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching keeps the row's layout params from
            // its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_addinstruction, parent, false);
            viewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.layout_instruction = (LinearLayout) convertView.findViewById(R.id.layout_addinstruction);
            viewHolder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A linked state with no entry in the map shows the text "null", since the lookup result
        // is concatenated with an empty string.
        viewHolder.tv_title.setText(""+map.get(list_all.get(position).getLinkedState()));
        if (!isEddit) {
            viewHolder.iv_right.setVisibility(View.VISIBLE);
            viewHolder.rb_choose.setVisibility(View.GONE);
        } else {
            viewHolder.iv_right.setVisibility(View.GONE);
            viewHolder.rb_choose.setVisibility(View.VISIBLE);
        }
        // Each drawn row's delete flag is rewritten from `selectPosition`, so on drawn rows the
        // flag is true only for the selected position.
        if (selectPosition == position) {
            viewHolder.rb_choose.setChecked(true);
            list_all.get(position).setDelete(true);
        } else {
            viewHolder.rb_choose.setChecked(false);
            list_all.get(position).setDelete(false);
        }
        viewHolder.layout_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEddit) {
                    // In edit mode a tap selects exactly one row. The flag on the previously
                    // selected row is cleared here, since that row may not be redrawn.
                    if (selectPosition >= 0 && selectPosition < list_all.size()) {
                        list_all.get(selectPosition).setDelete(false);
                    }
                    selectPosition = position;
                    notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(context, InstructionNewDetailActivity.class);
                    // The linked state must be a decimal integer string; otherwise `parseInt`
                    // throws and no activity starts.
                    int linkstate = Integer.parseInt(list_all.get(position).getLinkedState());
                    intent.putExtra("position", position);
                    intent.putExtra("linkstate", linkstate);
                    // 根据联动状态确定设备类型和开关类型
                    if (linkstate > 1 && linkstate < 40) {
                        if (linkstate > 3 && linkstate < 21 || linkstate == 2 || linkstate == 38) {
                            intent.putExtra("switchtype", 0);
                        } else {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x0100);
                    } else if (linkstate > 39 && linkstate < 44) {
                        if (linkstate == 40 || linkstate == 42) {
                            intent.putExtra("switchtype", 0);
                        } else {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x0000);
                    } else if (linkstate > 43 && linkstate < 47) {
                        if (linkstate == 44) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 45) {
                            intent.putExtra("switchtype", 2);
                        } else if (linkstate == 46) {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x0501);
                    } else if (linkstate > 46 && linkstate < 49) {
                        if (linkstate == 47) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 48) {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x2222);
                    } else if (linkstate > 48 && linkstate < 51) {
                        if (linkstate == 49) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 50) {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x3333);
                    } else if (linkstate > 54 && linkstate < 58) {
                        if (linkstate == 55) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 56) {
                            intent.putExtra("switchtype", 2);
                        } else if (linkstate == 57) {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x0505);
                    } else if (linkstate > 59 && linkstate < 62) {
                        if (linkstate == 60) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 61) {
                            intent.putExtra("switchtype", 1);
                        }
                        intent.putExtra("type", 0x4001);
                    } else if (linkstate > 61 && linkstate < 73) {
                        if (linkstate == 62) {
                            intent.putExtra("switchtype", 0);
                        } else if (linkstate == 63) {
                            intent.putExtra("switchtype", 1);
                        } else {
                            intent.putExtra("switchtype", linkstate);
                        }
                        intent.putExtra("type", 0x0102);
                    }
                    // Linked states outside every range (1 or less, 51..54, 58, 59, 73 and up)
                    // start the activity with no "type" or "switchtype" extra.
                    intent.putExtra("device",currentDevice);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    class ViewHolder {
        private ImageView iv_right;
        private ImageView iv_voice;
        private TextView tv_title;
        private LinearLayout layout_instruction;
        private RadioButton rb_choose;
    }
}
