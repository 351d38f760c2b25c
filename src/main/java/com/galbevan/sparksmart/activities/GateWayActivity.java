/*
 * Shows the gateway's firmware version and time zone, and lets the user check for a firmware
 * update and start it. Start-up reads the stored version and name, shows the phone's time zone and
 * asks the gateway for its own, whose reply arrives in receiverMessage. The submit button chooses
 * a check by major version: either an HTTP fetch on a worker thread or a request to the gateway.
 * Both end in message 0x22 to mHandler, which compares versions and offers the update. Accepting
 * starts GateWayTipActivity, whose result decides whether the new version is stored; each gateway
 * command uses SendUtilsNet under BaseApplication.isNetLogin and SendUtilsLan otherwise.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.VersionData;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.Stream2String;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Registers itself with MessageManager in initData and removes itself in onDestroy, so gateway
 * replies reach receiverMessage only while this screen is alive.
 */
public class GateWayActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.tv_hardware)
    TextView tvHardware;
    @Bind(R.id.tv_firmware)
    TextView tvFirmware;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.tv_connect_wifi)
    TextView tv_connect_wifi;
    @Bind(R.id.layout_connectwifi)
    LinearLayout layout_connectwifi;

    @Bind(R.id.tv_time_zone)
    TextView tv_time_zone;
    @Bind(R.id.layout_time_zone)
    LinearLayout layout_time_zone;

    /**
     * Stored firmware version such as "1.02.05"; it is shown in tvFirmware, parsed for its major
     * version, compared with newer versions and replaced after a finished update.
     */
    private String currentGateway;
    private String gateway_name;

    /**
     * getNewestVersion uses the first address under remote login and the second on the LAN, and
     * may swap in a stored host.
     */
    private String NetURL = "http://203.0.113.10/smartlife/gateway_x3/update.md5";
    private String LanURL = "http://203.0.113.10/smartlife/gateway_x3_wrt/update.md5";

    /**
     * Newest known version, filled by the HTTP fetch or by the gateway's type 63 reply; mHandler
     * and onActivityResult read it.
     */
    private VersionData newGateway;
    /**
     * Set by getNewestVersionTask; showUpdateDialog reads it to choose the update command, so the
     * dialog relies on a prior task run.
     */
    private int currentVersion = 0;

    /**
     * Phone's short time-zone name in the root locale, which gives the GMT offset, e.g. "GMT+8",
     * where a user's locale may give an abbreviation such as "EST"; empty below API 24. It is
     * compared with the gateway's reply and parsed by showUpdateDialog2.
     */
    String strTz = "";
    public boolean isNewstVersion = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway);
        ButterKnife.bind(this);

        initSystemBar(this);
        setToolbar();
        // initData runs first because it registers the listener before initView sends the
        // time-zone query, and it loads the currentGateway that initView displays.
        initData();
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
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.gateway));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a pending 0x22 from opening a dialog on a finished
        // activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        MessageManager.getInstance().removeListener(this);
    }

    private void initData() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        currentGateway = SPUtils.getString(this, "gateway_version");
        gateway_name = SPUtils.getString(this, "gateway_name");
        isNewstVersion = SPUtils.getNewVersiton(context);
        if (isNewstVersion) {
            layout_time_zone.setVisibility(View.VISIBLE);
        } else {
            layout_time_zone.setVisibility(View.GONE);
        }

        // An absent or empty gateway name hides the Wi-Fi row.
        if(StringUtils.getValueIsNull(gateway_name).equals("")){
            layout_connectwifi.setVisibility(View.GONE);
        }else {
            layout_connectwifi.setVisibility(View.VISIBLE);
        }
        tv_connect_wifi.setText(StringUtils.getValueIsNull(gateway_name));
    }

    private void initView() {

        tvFirmware.setText("v" + currentGateway);

        // Any failure here is swallowed and leaves strTz as it was, so the gateway query below
        // still runs.
        try{
            // The ICU TimeZone and ULocale classes exist only from API 24 (N), so older devices
            // keep strTz empty and show a blank zone.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                strTz = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, ULocale.ROOT);
                if(strTz != null && !strTz.equals("")){
                    tv_time_zone.setText(strTz);
                }else {
                    tv_time_zone.setText(getResources().getString(R.string.please_setting));
                }
            } else {
                strTz = "";
                tv_time_zone.setText(strTz);
            }
        }catch (Exception e){

        }

        // The answer comes back as type 80 in receiverMessage.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.getGatewayTimezone();
        } else {
            SendUtilsLan.getGatewayTimezone();
        }
    }


    @OnClick({R.id.bt_submit, R.id.layout_time_zone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Only remote login needs the phone's network; on the LAN the check goes ahead
                // without it.
                if (BaseApplication.isNetLogin && !UIUtils.checkNetworkAvailable(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                } else {
                    getNewestVersionTask();
                }
                break;
            case R.id.layout_time_zone:
                // The row responds only while it shows the please_setting text, for example after
                // a zone mismatch or a failed query; otherwise a tap does nothing.
                if (tv_time_zone.getText().equals(getResources().getString(R.string.please_setting))) {
                    showUpdateDialog2();
                }
                break;
        }
    }

    /**
     * Asks whether to push the phone's zone to the gateway; confirm parses strTz into an hour and
     * minute and sends them, and cancel does nothing.
     */
    private void showUpdateDialog2() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(GateWayActivity.this);
        dialog.setTitle(getString(R.string.set_time_zone_different));
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // strip the "GMT" prefix, leaving e.g. "+8" or "+5:30"
                    String times = strTz.substring(3);
                    int hour = 0;
                    int min = 0;
                    // "+5:30" splits into hour 5 and minute 30, and "-3" gives hour -3 and minute
                    // 0; Integer.parseInt accepts a leading plus, and in "-3:30" the minute stays
                    // +30.
                    if (times.contains(":")) {
                        String[] time = times.split(":");
                        hour = Integer.parseInt(time[0]);
                        min = Integer.parseInt(time[1]);
                    } else {
                        hour = Integer.parseInt(times);
                    }
                    // This point is reached only when both numbers parsed: an empty strTz fails at
                    // substring, other text fails at parseInt, and the empty catch then sends
                    // nothing.
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.setGatewayTimezone(hour, min);
                    } else {
                        SendUtilsLan.setGatewayTimezone(hour, min);
                    }
                } catch (Exception e) {

                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GateWayTipActivity returns 0 when it finishes without calling setResult (back). Its
        // timeout and "GateUpdateFail" return 10, which leaves the stored version unchanged.
        // newGateway must already be set.
        if (resultCode == 0) {
            String secVersion;
            // Minor and patch parts are padded to two digits, e.g. main 1, sec 2, thr 15 gives
            // "1.02.15".
            if (newGateway.getSecVersion() >= 10) {
                secVersion = newGateway.getSecVersion() + "";
            } else {
                secVersion = "0" + newGateway.getSecVersion();
            }
            String thrVersion;
            if (newGateway.getThrVersion() >= 10) {
                thrVersion = newGateway.getThrVersion() + "";
            } else {
                thrVersion = "0" + newGateway.getThrVersion();
            }
            String version = newGateway.getMainVersion() + "." + secVersion + "." + thrVersion;

            tvFirmware.setText("v" + version);
            currentGateway = version;
            // Storing it makes the next visit and the next check compare against the updated
            // version.
            SPUtils.putString(getApplicationContext(), "gateway_version", version);
        }
    }

    @Override
    public void receiverMessage(Object msg, String tag) {
        if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            switch (zigbeeInfo.getType()) {
                case 63: // gateway version info
                    // Value 0 marks a version reply whose payload is JSON text in a char array.
                    if (zigbeeInfo.getValue() == 0x00) {
                        char data[] = zigbeeInfo.getCharValue();
                        String jsonString = String.valueOf(data); //将char[]数组类型的data 转化成String类型
                        zigbeeInfo.getCharValueLen();

                        try {
                            // On a JSON error newGateway keeps its old value and no check is
                            // posted.
                            newGateway = JsonUtils.jsonToGatewayData(jsonString);
                            if (newGateway != null) {
                                // Posting 0x22 moves the comparison and any dialog onto the main
                                // thread, where mHandler was created.
                                mHandler.sendEmptyMessage(0x22);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 80: // time zone query reply
                    // data holds the gateway's offset, hour first and minute second.
                    if (zigbeeInfo.getValue() == 0x01) {
                        int data[] = zigbeeInfo.getIntValueArray();
                        int hour = data[0];
                        int minute = data[1];
                        String time_zone = "";

                        // Produces the strTz form: a plus only for positive hours, so hour 8 and
                        // minute 0 give "GMT+8", hour -5 gives "GMT-5" from the number's own sign,
                        // and hour 5 with minute 30 gives "GMT+5:30".
                        if (minute > 0) {
                            if (hour > 0) {
                                time_zone = "GMT+" + hour + ":" + minute;
                            } else {
                                time_zone = "GMT" + hour + ":" + minute;
                            }
                        } else if (minute == 0) {
                            if (hour > 0) {
                                time_zone = "GMT+" + hour;
                            } else {
                                time_zone = "GMT" + hour;
                            }
                        } else {
                            if (hour > 0) {
                                time_zone = "GMT+" + hour + ":" + minute;
                            } else {
                                time_zone = "GMT" + hour + ":" + minute;
                            }
                        }

                        // A match shows the zone, and a mismatch shows please_setting so that
                        // tapping the row offers to push the phone's zone; when there is no phone
                        // zone (below API 24) the gateway's value is shown.
                        if (strTz.equals(time_zone)) {
                            tv_time_zone.setText(strTz);
                        } else if (strTz != null && !strTz.equals("")) {
                            tv_time_zone.setText(getResources().getString(R.string.please_setting));
                        } else {
                            tv_time_zone.setText(time_zone);
                        }
                    } else {
                        tv_time_zone.setText(getResources().getString(R.string.please_setting));
                    }
                    break;
                case 81: // time zone set reply
                    if (zigbeeInfo.getValue() == 0x01) {
                        int data[] = zigbeeInfo.getIntValueArray();
                        int hour = data[0];
                        int minute = data[1];
                        String time_zone = "";
                        // Unlike the query reply, a zero minute is kept and hour 0 gets a plus, so
                        // hour 8 minute 0 shows as "GMT+8:0".
                        if (minute >= 0) {
                            if (hour >= 0) {
                                time_zone = "GMT+" + hour + ":" + minute;
                            } else {
                                time_zone = "GMT" + hour + ":" + minute;
                            }
                        } else {
                            time_zone = "GMT" + hour;
                        }
                        tv_time_zone.setText(time_zone);
                    }
                    break;
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage can update views and show dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x22:
                    // newGateway is non-null because 0x22 is posted only after a null check; a
                    // positive compareTo means it is newer, and an equal or older version shows
                    // the latest_version toast.
                    if (newGateway.compareTo(new VersionData(currentGateway)) > 0) {
                        showUpdateDialog();
                    } else {
                        UIToast(getString(R.string.latest_version));
                    }
                    break;
            }
        }
    };

    /**
     * Yes sends the update command and opens GateWayTipActivity with request code 0 to wait for
     * the outcome; No only closes the dialog.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(GateWayActivity.this);
        dialog.setTitle(getString(R.string.dialogTip1));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("---a", "发送网关升级指令");
                if (BaseApplication.isNetLogin) {
                    // Major version 1 sends the command without an argument, and other versions
                    // send value 1, where the version query in getNewestVersionTask sends 0.
                    if (currentVersion == 1) {
                        SendUtilsNet.sendFwOTAUpdate();
                    } else {
                        SendUtilsNet.sendFwOTAUpdate((char) 1);
                    }
                } else {
                    if (currentVersion == 1) {
                        SendUtilsLan.sendFwOTAUpdate();
                    } else {
                        SendUtilsLan.sendFwOTAUpdateLAN((char) 1);
                    }
                }
                Intent intent = new Intent(GateWayActivity.this, GateWayTipActivity.class);
                GateWayActivity.this.startActivityForResult(intent, 0);
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }

    /**
     * Fetches and parses the update descriptor, so it must run off the main thread; it returns
     * null on a non-200 status, a 5-second connect timeout or any parse or I/O error, and
     * disconnects whenever a connection was opened.
     */
    private VersionData getNewestVersion() {
        VersionData tempVersion = null;
        HttpURLConnection conn = null;
        try {
            String url = BaseApplication.isNetLogin ? NetURL : LanURL;
            String host = SPUtils.getString(BaseApplication.mContext, "setting_update_host");
            // A stored setting_update_host replaces the default host in whichever URL was chosen.
            if (host != null) url = url.replace("203.0.113.10", host);
            URL remoteurl = new URL(url);
            conn = (HttpURLConnection) remoteurl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            Log.d("---a", "--responseCode:" + responseCode);
            if (responseCode == 200) {
                Log.d("---a", "网关请求成功");
                InputStream is = conn.getInputStream();
                String jsonString = Stream2String.getString(is);
                is.close();
                tempVersion = JsonUtils.jsonToGatewayData(jsonString);
                Log.d("---a", "---versionGatewayData:" + tempVersion.toString());
            } else {
                Log.d("---a", "网关请求失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tempVersion = null;
        } catch (Exception e) {
            e.printStackTrace();
            tempVersion = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return tempVersion;
    }

    /**
     * currentGateway starts with an integer, e.g. "1.02.05" gives 1; a missing or empty version
     * gives 0. For major version 1 the check runs only under remote login. Other versions
     * ask the gateway, which answers as type 63.
     */
    public void getNewestVersionTask() {
        currentVersion = 0;
        String[] array = currentGateway == null ? new String[0] : currentGateway.split("\\.");
        if (array.length > 0 && !array[0].isEmpty()) {
            // A first part that is not a number throws NumberFormatException to the click handler.
            currentVersion = Integer.parseInt(array[0]);
        }
        if (currentVersion == 1) {
            if (BaseApplication.isNetLogin) {
                // HTTP 不能在主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // newGateway is written on this worker thread and read later by mHandler;
                        // a null result posts nothing, so a failed fetch shows no message.
                        newGateway = getNewestVersion();
                        if (newGateway != null) {
                            mHandler.sendEmptyMessage(0x22);
                        }
                    }
                }).start();
            } 
        } else {
            // older firmware: ask the gateway itself for its version info
            if (BaseApplication.isNetLogin) {
                // Both paths end in the same 0x22 check, one from the thread above and one from
                // receiverMessage.
                SendUtilsNet.sendFwOTAUpdate((char) 0);
            } else {
                SendUtilsLan.sendFwOTAUpdateLAN((char) 0);
            }
        }
    }


}
