/*
 * Turns a set of state values plus a change mode into IR byte data for one remote id. The
 * constructor parses numbered code strings into either a Java-side table of byte codes or a list
 * handed to the native library. getKeyIr checks that table first and otherwise calls native enc,
 * optionally running a BeanShell script over the result. Native state is shared per remote id and
 * reference counted across instances, so each instance should call release once when done.
 */
package com.hzy.tvmao.ir.encode;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import bsh.Interpreter;

import com.hzy.tvmao.utils.IrStringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeHelper {
	/**
	 * Counts live instances per remote id and is guarded by synchronizing on itself; an id that is
	 * absent reads as 0.
	 */
	private static final SparseIntArray refMap;
	
	static{
		System.loadLibrary("code");
		refMap = new SparseIntArray();
	}
	
	public static synchronized native boolean init(Context ctx, String apkPath);
	private static synchronized native int initRemote(int remoteId, int keyType, String[] codes);
	private static synchronized native byte[][] enc(int remoteId, 
        int power, int workMode, int temperature,
        int windSpeed, int windDirection, int udWindMode, 
        int changeMode, byte[] code);
	private static synchronized native void release(int remoteId);
	
	private int remoteId;
	private int frequency;
	private Map<String, byte[]> waveCodeMap;
	private String script;
	private boolean released;
	public CodeHelper(int remoteId, int frequency, Map<Integer, String> codeMap){
		script = null;
		released = false;
		waveCodeMap = null;
		this.remoteId = remoteId;
		//frequency向下取整到10的倍数
		this.frequency = frequency / 10 * 10;
		List<String> codeList = new ArrayList<String>();
		int keyType = 1;
		for(Map.Entry<Integer, String> entry: codeMap.entrySet()){
			int key = entry.getKey();
			String value = entry.getValue();
			switch(key){
			case 1000:
				keyType = Integer.parseInt(value.trim());
				break;
			case 1510:
				// Key 1514 supplies ready-made bytes and takes precedence, so 1510 is only
				// converted when 1514 is absent.
				if(!codeMap.containsKey(1514)){
					waveCodeMap = new HashMap<String, byte[]>();
					// Each duration is divided by max: for example, frequency 38000 gives max 26,
					// so a duration of 560 becomes 21 and is stored big-endian as 0x00 0x15 after
					// a leading 0 byte.
					int max = 1000000 / this.frequency;
					// Each segment has the form brandId&tag1,tag2&values; an empty tag list stores
					// the key brandId&, which getKeyIr uses as the fallback entry.
					String[] segments = value.trim().split("\\|");
					for(String segment: segments){
						segment = segment.trim();
						int index = segment.indexOf('&');
						String brandId = segment.substring(0, index).trim();
						int pos = segment.indexOf('&', index + 1);
						String[] tagArr = segment.substring(index + 1, pos).split(","); 
						int[] durations = IrStringParser.parseIntArray(
							segment.substring(pos + 1), ","); 
						byte[] bytes = new byte[1 + durations.length * 2];
						bytes[0] = 0;
						for(int i = 0; i < durations.length; i++){
							int d = durations[i] / max;
							bytes[1 + i * 2] = (byte)(d >> 8);
							bytes[1 + i * 2 + 1] = (byte)(d & 0xFF);
						}
						for(String tag: tagArr){
							waveCodeMap.put(brandId + "&" + tag, bytes);		
						}
					}
				}
				break;
			case 1511:
				script = value.trim();
				break;
			case 1514:
				waveCodeMap = new HashMap<String, byte[]>();
				String[] segments = value.trim().split("\\|");
				for(String segment: segments){
					segment = segment.trim();
					int index = segment.indexOf('&');
					String brandId = segment.substring(0, index).trim();
					int pos = segment.indexOf('&', index + 1);
					String[] tagArr = segment.substring(index + 1, pos).split(","); 
					byte[] bytes = IrStringParser.parseByteArray(
						segment.substring(pos + 1)); 
					for(String tag: tagArr){
						waveCodeMap.put(brandId + "&" + tag, bytes);		
					}
				}
				break;
			default:
				// Keys 1001 to 1500 are passed to native as key|value strings.
				if(key > 1000 && key < 1501){
					codeList.add(key + "|" + value.trim());
				}
				break;
			}
		}
		String[] codes = codeList.toArray(new String[codeList.size()]);
		//同一遥控器的native资源按引用计数共享，仅首次初始化
		int count;
		synchronized(refMap){
			count = refMap.get(remoteId) + 1;
			refMap.put(remoteId, count);
		}
		// Only the first instance for a remote id initializes the native state; later instances
		// reuse it.
		if(count == 1){
			initRemote(remoteId, keyType, codes);
		}
	}
	
	public int getRemoteId(){
		return remoteId;
	}
	
	public int getFrequency(){
		return frequency;
	}
	
	private byte[] addLeadZero(byte[] bytes) {
		byte[] bs = new byte[1 + bytes.length];
		bs[0] = 0;
		System.arraycopy(bytes, 0, bs, 1, bytes.length);
		return bs;
	}
	
	public byte[] getKeyIr(int power, int workMode, int temperature, 
        int windSpeed, int windDirection, int udWindMode, int changeMode, byte[] expr){
		//如果尝试在Java层去编码数据，则可能为null
		if(waveCodeMap != null && waveCodeMap.size() > 0){
			//查找匹配的编码
			String key = "";
			// The key is changeMode&value, where the value field is chosen by changeMode; any
			// other mode leaves the key empty and goes straight to the generic changeMode& entry.
			switch(changeMode){
			case 1:
				key = changeMode + "&" + power;
				break;
			case 2:
				key = changeMode + "&" + workMode;
				break;
			case 3:
			case 4:
				key = changeMode + "&" + temperature;
				break;
			case 5:
				key = changeMode + "&" + windSpeed;
				break;
			case 6:
			case 7:
				key = changeMode + "&" + udWindMode;
				break;
			}
			byte[] code = null;
			if(key.length() > 0){
				//存在精确码值
				code = waveCodeMap.get(key);
			}
			if(code == null){
				//存在通用码值
				code = waveCodeMap.get(changeMode + "&");
			}
			if(code != null){
				return code;
			}
		}
		byte[][] result = enc(remoteId, power, workMode, temperature, windSpeed, windDirection, 
			udWindMode, changeMode, expr);
		// The script sees the native output as bytes; the returned data is result[0] as it stands
		// after eval, and a failing script is only logged.
		if(script != null && script.length() > 0){
			Interpreter bsh = new Interpreter();
			try {
				bsh.set("bytes", result[0]);
				bsh.set("power", power);
				bsh.set("mode", workMode);
				bsh.set("temperature", temperature);
				bsh.set("windSpeed", windSpeed);
				bsh.set("udWindMode", udWindMode);
				bsh.set("functionId", changeMode);
				bsh.eval(script);
			} catch (Exception e) {
				Log.e("CodeHelper", "evaluate script failed for remote " + remoteId, e);
			}
		}
		// Native output gets the same leading zero byte that the 1510 table entries carry.
		return addLeadZero(result[0]);
	}

	public synchronized void release(){
		// The released flag stops a second call from decrementing the shared count again; native
		// release runs only when the last holder lets go.
		if(!released){
			int count;
			synchronized (refMap) {
				count = refMap.get(remoteId) - 1;
				if(count > 0){
					refMap.put(remoteId, count);
				}else{
					refMap.delete(remoteId);
				}
			}
			if(count == 0){
				release(remoteId);
			}
			released = true;
		}
	}
}
