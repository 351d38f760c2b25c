// Plain stand-in for com.hzy.tvmao.KKACManagerV2, the air-conditioner code manager of the IR-code SDK
// (its code tables and encoder are not to be had here). Only the members RemoteData calls.
package com.hzy.tvmao;

/**
 * Holds one air conditioner's state (power, mode, temperature, wind speed, wind direction) and gives
 * it out as the parameter bytes and as a key frame to send.
 */
public class KKACManagerV2 {
    private int power = 0;          // 0 off, 1 on
    private int mode = 0;           // 0 cool, 1 heat, 2 auto, 3 fan, 4 dry
    private int temperature = 26;   // degrees Celsius
    private int windSpeed = 0;      // 0 auto, 1-3 low to high
    private int windDirection = 0;  // 0 fixed, 1 swinging

    /** The state, one byte each: power, mode, temperature, wind speed, wind direction. */
    public byte[] getAcParams() {
        return new byte[]{(byte) power, (byte) mode, (byte) temperature, (byte) windSpeed, (byte) windDirection};
    }

    /** Key frame for the current state: a 0 lead byte, the parameter bytes, then their sum modulo 256. */
    public byte[] getACKeyIr() {
        byte[] params = getAcParams();
        byte[] frame = new byte[params.length + 2];
        int sum = 0;
        for (int i = 0; i < params.length; i++) {
            frame[i + 1] = params[i];
            sum += params[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
