/*
 * Shared app helpers: thread-safe toasts, a reversible byte-level text escape, network and device
 * checks, color and layout helpers, and random IDs. Several of them use BaseApplication.mContext,
 * so they depend on it being set. u8Encode and u8Decode are a pair: decode reverses encode, and it
 * leaves unescaped text unchanged.
 */
package com.galbevan.sparksmart.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galbevan.sparksmart.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 界面与通用工具
 */
public class UIUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The uppercase digits used when writing %XX escapes in u8Encode.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final Random random = new Random();
    /**
     * The class name that isServiceAlive looks for among running services.
     */
    private static final String XMPP_SERVICE = "com.galbevan.sparksmart.service.XmppService";

    /**
     * 显示 Toast；可在任意线程调用，统一投递到主线程
     */
    public static void UIToast(final String text) {
        final Context context = BaseApplication.mContext;
        // Returns silently until the application context has been set.
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        // Toast must be shown on the main thread, so calls from other threads are posted to the
        // main looper instead of running directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * 文本转成单字节文本：可打印 ASCII 原样保留，其余字符(及 % < > &)按 UTF-8 字节写成 %XX。
     * 结果可放进 XMPP 消息体、XML 文本和 native 的字节缓冲；null 得到 ""
     */
    public static String u8Encode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        // Works on UTF-8 bytes, so a character such as 温 becomes three %XX groups, and "a&b"
        // becomes "a%26b"; a literal % becomes "%25", which keeps decoding unambiguous.
        for (byte b : text.getBytes(UTF8)) {
            int c = b & 0xFF;
            if (c >= 0x20 && c < 0x7F && c != '%' && c != '<' && c != '>' && c != '&') {
                sb.append((char) c);
            } else {
                // c >> 4 picks the high hex digit and c & 0x0F picks the low one.
                sb.append('%').append(HEX[c >> 4]).append(HEX[c & 0x0F]);
            }
        }
        return sb.toString();
    }

    /**
     * u8Encode 的逆过程：%XX 还原为字节，其余字符原样保留(未编码的 JSON 不变)；null 得到 ""
     */
    public static String u8Decode(String text) {
        if (text == null) {
            return "";
        }
        // Text with no % cannot contain escapes, so it is returned unchanged without copying.
        if (text.indexOf('%') < 0) {
            return text;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Only a % followed by two hex digits is decoded, so "50%" or "%zz" is kept as literal
            // text.
            if (c == '%' && i + 2 < text.length() && hex(text.charAt(i + 1)) >= 0 && hex(text.charAt(i + 2)) >= 0) {
                out.write(hex(text.charAt(i + 1)) * 16 + hex(text.charAt(i + 2)));
                i += 3;
            } else {
                // A surrogate pair is encoded together, because encoding each half alone would not
                // give the character's UTF-8 bytes.
                int end = i + (Character.isHighSurrogate(c) && i + 1 < text.length() ? 2 : 1);
                byte[] bytes = text.substring(i, end).getBytes(UTF8);
                out.write(bytes, 0, bytes.length);
                i = end;
            }
        }
        // Everything is collected as bytes and decoded once, so escaped multi-byte sequences join
        // back into single characters.
        return new String(out.toByteArray(), UTF8);
    }

    private static int hex(char c) {
        // Accepts both upper and lower case, and gives -1 for anything that is not a hex digit.
        return Character.digit(c, 16);
    }

    public static boolean checkNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型(ConnectivityManager.TYPE_*)：1 = WiFi，0 = 移动网络或无网络
     */
    public static int checkNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Returns the framework type constant as is, so types other than WiFi (1) and mobile (0)
        // pass through; being disconnected also gives 0, the same as mobile.
        return info == null || !info.isConnected() ? 0 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or there is no active network; both callers treat this
        // as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Looks up the framework's boolean resource by name; an id of 0 means it does not exist,
        // and that counts as no navigation bar.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    /**
     * "#rrggbb"
     */
    public static String convertRGBToHex(int r, int g, int b) {
        // Each part is cut to its low 8 bits, so (255, 153, 0) gives "#ff9900" and 256 gives "00".
        return String.format(Locale.US, "#%02x%02x%02x", r & 0xFF, g & 0xFF, b & 0xFF);
    }

    /**
     * 取色盘图片上手指所在点的颜色(坐标超出图片时取边缘)
     */
    public static int getLeftColor(float x, float y, Bitmap bitmap) {
        // The coordinate is clamped into the bitmap, so on a 100-px-wide bitmap x = -5 reads
        // column 0 and x = 150 reads column 99.
        int px = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) x));
        int py = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) y));
        return bitmap.getPixel(px, py);
    }

    /**
     * 随机正整数，用作新模式的 uniqueID 或附加设备的地址("0"、"1" 留给在家/离家模式)
     */
    public static int getRandom() {
        // nextInt gives 0 to MAX-3, so results run from 2 to Integer.MAX_VALUE - 1 and are never
        // 0, 1 or negative.
        return 2 + random.nextInt(Integer.MAX_VALUE - 2);
    }

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the only false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * XmppService 是否在运行
     */
    public static boolean isServiceAlive() {
        // Needs BaseApplication.mContext to be set, because it is used without a null check.
        ActivityManager am = (ActivityManager) BaseApplication.mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (XMPP_SERVICE.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isZh() {
        // Matches every Chinese variant by language code, whatever the region.
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    /**
     * 让嵌在 ScrollView 中的 ListView 显示全部行
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is given a null convertView, so a fresh row is built for each position just to
        // measure it.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) means unspecified width and height, so each row reports its natural
            // size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Dividers sit only between rows: three rows of 40 px with 2-px dividers give 120 + 2 × 2
        // = 124.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 事件时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeHelper() {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // threads; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
