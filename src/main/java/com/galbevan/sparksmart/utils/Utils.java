/*
 * Static helpers for the gateway setup flow and for display. sendData and closeSendData share the
 * static socket and timerTask: sendData stops any earlier round before starting a new one. The
 * other methods join and parse bytes, pad and AES-encrypt data with fixed key material, generate
 * random numbers, compute MD5 hex strings, and pick weather dot colors.
 */
package com.galbevan.sparksmart.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.galbevan.sparksmart.thread.UdpListener;

import java.net.DatagramSocket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Random;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用工具：报文拼接、配网数据发送、加密、随机数、摘要、天气图标
 */
public class Utils {
    /** 配网数据的发送端口(UdpListener.send 建立)，配网成功时由收到类型 68 的一方关闭 */
    public static DatagramSocket socket;
    /** 配网数据的定时发送任务 */
    public static TimerTask timerTask;

    /**
     * 配网密码的 AES 密钥与 IV。网关固件使用的密钥不在代码中，这里是本工程自选的一组值：
     * 网关替身不解密密码，只转交。
     */
    private static final byte[] AES_KEY = "sparksmart-key01".getBytes(Charset.forName("US-ASCII"));
    private static final byte[] AES_IV = "sparksmart-iv-01".getBytes(Charset.forName("US-ASCII"));

    private static final Random random = new Random();

    /**
     * 把 b 的前 n 个字节接到 a 后面
     */
    public static byte[] concat(byte[] a, byte[] b, int n) {
        // n must be no more than b.length, or System.arraycopy throws IndexOutOfBoundsException.
        byte[] out = new byte[a.length + n];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, n);
        return out;
    }

    /**
     * "aa:bb:cc:dd:ee:ff" 转成 6 个字节；null 或格式不对的部分为 0
     */
    public static byte[] parseBssid2bytes(String bssid) {
        byte[] out = new byte[6];
        if (bssid == null) {
            return out;
        }
        String[] parts = bssid.split(":");
        // Parts beyond six are ignored, and missing ones stay 0, so "aa:bb" fills only the first
        // two bytes.
        for (int i = 0; i < parts.length && i < 6; i++) {
            try {
                // The cast keeps only the low 8 bits, so "1ff" is stored as 0xff.
                out[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
            } catch (NumberFormatException e) {
                out[i] = 0;
            }
        }
        return out;
    }

    /**
     * AES/CBC/NoPadding 加密；数据先用 0 补齐到 16 字节的整数倍
     */
    public static byte[] aesCbcNoPaddingEncrypt(byte[] data) throws Exception {
        // Rounds up to a multiple of 16 with a minimum of 16, because NoPadding requires whole
        // blocks: 20 bytes become 32, and empty data becomes one zero block.
        int len = Math.max(16, (data.length + 15) / 16 * 16);
        byte[] plain = new byte[len];
        System.arraycopy(data, 0, plain, 0, data.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // Every call uses the same key and IV, so equal input always gives equal output.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
        return cipher.doFinal(plain);
    }

    /**
     * 定时发送配网数据(每 500ms 一轮)，直到网关回应后 closeSendData 或收到类型 68
     */
    public static void sendData(byte[] data, int len) {
        // Stopping the previous timer and socket first means two sending rounds never overlap.
        closeSendData();
        UdpListener.send(data, len);
        // Reads the socket and task that UdpListener holds in static fields after send, so
        // closeSendData can stop them later.
        socket = UdpListener.udpSocket;
        timerTask = UdpListener.timerTask;
    }

    /**
     * 停止发送配网数据
     */
    public static void closeSendData() {
        if (timerTask != null) {
            // Both fields are set to null after use, so a second call does nothing.
            timerTask.cancel();
            timerTask = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * [min, max] 内的随机整数
     */
    public static int getRandNum(int min, int max) {
        // Both ends are included, and max must be at least min; for example, (1, 6) turns
        // nextInt(6)'s 0–5 into 1–6.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * 32 位小写十六进制 MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0–255 so it always prints as two digits, giving 32
                // characters in total.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on the platform, so the exception is wrapped rather
            // than declared; a null text still fails here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按天气文字(中文或英文)显示一个有颜色的圆点：晴黄、云灰、雨蓝、雪浅蓝、雾霾浅灰，其他深灰
     */
    public static void weatherIcon(ImageView view, String weather) {
        // weather must not be null; matching on the lowercased text makes the English words
        // case-insensitive.
        String w = weather.toLowerCase();
        int color;
        // Checks run in order, so text with several keywords takes the first match: 晴转多云 is
        // yellow, and sleet or 雨夹雪 counts as snow before rain.
        if (w.contains("晴") || w.contains("sun") || w.contains("clear")) {
            color = Color.rgb(0xFF, 0xC1, 0x07);
        } else if (w.contains("雪") || w.contains("snow") || w.contains("sleet")) {
            color = Color.rgb(0xB3, 0xE5, 0xFC);
        } else if (w.contains("雨") || w.contains("rain") || w.contains("shower") || w.contains("storm")) {
            color = Color.rgb(0x1E, 0x88, 0xE5);
        } else if (w.contains("雾") || w.contains("霾") || w.contains("fog") || w.contains("haze")) {
            color = Color.rgb(0xCF, 0xD8, 0xDC);
        } else if (w.contains("云") || w.contains("阴") || w.contains("cloud") || w.contains("overcast")) {
            color = Color.rgb(0x90, 0xA4, 0xAE);
        } else {
            color = Color.rgb(0x61, 0x61, 0x61);
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // The size is 48 by 48 px, which is the oval's intrinsic size when the ImageView does not
        // scale it.
        dot.setSize(48, 48);
        view.setImageDrawable(dot);
    }
}
