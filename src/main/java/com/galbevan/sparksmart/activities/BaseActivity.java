/*
 * Base class for the app's activities. On creation, each one records itself with
 * ActivityController as both added and current, and registers four broadcast receivers:
 * force-exit, doorbell, connectivity and Wi-Fi state. On destruction it removes itself from
 * ActivityController and unregisters all four. Subclasses must call super.onCreate and
 * super.onDestroy to keep this pairing intact.
 */
package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.receiver.DoorBellReceiver;
import com.galbevan.sparksmart.receiver.ForceExitReceiver;
import com.galbevan.sparksmart.receiver.LanWiFiBroadcastReceiver;
import com.galbevan.sparksmart.receiver.NetworkChangeReceiver;

public class BaseActivity extends AppCompatActivity {

    /**
     * 强制退出回调接收器
     */
    ForceExitReceiver forceExitReceiver;
    DoorBellReceiver doorBellReceiver;
    NetworkChangeReceiver networkChangeReceiver;
    LanWiFiBroadcastReceiver lanWiFiBroadcastReceiver;


    /**
     * Application-wide context taken from BaseApplication.mContext in onCreate. It stays null
     * until then, and UIToast relies on it.
     */
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = BaseApplication.mContext;
        ActivityController.addActivity(this);
        ActivityController.setCurrentActivity(this);
        registerReceive();
    }

    public void UIToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static helper that tints the given activity's status bar with blue_bg.
     */
    public static void initSystemBar(Activity activity) {
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
        unRegistAllReceiver();
    }


    /**
     * Receivers are created lazily and reused, but every call registers them again with fresh
     * filters. It must therefore run only once per activity lifetime to match the single
     * unregister in onDestroy.
     */
    public void registerReceive() {
        if (null == forceExitReceiver) {
            forceExitReceiver = new ForceExitReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.broadcast.FORCE_EXIT");
        registerReceiver(forceExitReceiver, filter);

        if (null == doorBellReceiver) {
            doorBellReceiver = new DoorBellReceiver();
        }
        IntentFilter door_filter = new IntentFilter();
        door_filter.addAction("com.example.broadcast.DINGDONG");
        registerReceiver(doorBellReceiver, door_filter);

        if (null == networkChangeReceiver) {
            networkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter net_filter = new IntentFilter();
        net_filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, net_filter);

        if (null == lanWiFiBroadcastReceiver) {
            lanWiFiBroadcastReceiver = new LanWiFiBroadcastReceiver();
        }
        IntentFilter lan_filter = new IntentFilter();
        lan_filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(lanWiFiBroadcastReceiver, lan_filter);

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * This method must therefore follow exactly one registerReceive.
     */
    public void unRegistAllReceiver() {
        unregisterReceiver(forceExitReceiver);
        unregisterReceiver(doorBellReceiver);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(lanWiFiBroadcastReceiver);
    }


}
