/*
 * Builds framed byte packets for a login request and for a command, and parses framed packets that
 * a server sends back. The built frames start with 0xFE 0xEF, keep a little-endian length at bytes
 * 2 to 5, carry their payload from byte 16 and end with 0xFF. readTask reads the stream once and
 * walks the bytes with a four-state machine whose state lives in this outer instance's fields. It
 * posts each payload, as the body of a Smack Message, to handler, which passes it to a new
 * ZigbeeLanManager.
 */
package com.galbevan.sparksmart.utils;

import android.os.Handler;
import android.os.Message;

import com.galbevan.sparksmart.manager.ZigbeeLanManager;

import java.io.DataInputStream;
import java.io.IOException;

public class XHYClient {
    /**
     * Receive states in order: look for 0xFE, look for 0xEF, read the length and copy the payload,
     * then deliver the payload.
     */
    public static final int STATE_HEAD_0 = 0;
    public static final int STATE_HEAD_1 = 1;
    public static final int STATE_CMD = 2;
    public static final int STATE_LEN = 3;
    /**
     * Length read from bytes 2 to 5 of the current frame; the payload is this minus 14 bytes and
     * the whole frame spans this plus 3 bytes.
     */
    int packetLen = 0;
    byte[] packetRecv;
    /**
     * Loop flag for readTask.run; it becomes true only after a read that throws no IOException,
     * and any state that cannot go on clears it.
     */
    boolean isContinue = false;
    /**
     * Kept on the outer instance and never reset by run, so a second readTask on the same
     * XHYClient starts in whatever state the last one left.
     */
    private int recvState = 0;

    /**
     * Layout is header, name field, password field, 0xFF. Each field is a 4-byte length slot
     * followed by its encoded bytes. For name "ab" and password "cd": len 6, lenPasswd 6, len_new 22,
     * and 0xFF lands at index 24.
     */
    public static byte[] getLoginCmdData(String name, String password) {//得到服务端认证用户名和密码信息字节流数据
        // String.valueOf turns a null name into the text "null", and getBytes uses the platform
        // default charset, so the field length is a byte count, not a character count.
        int len = String.valueOf(name).getBytes().length;
        int lenPasswd = String.valueOf(password).getBytes().length;
        // A field's length counts its own 4-byte slot plus its encoded bytes, so the +4 must match
        // the slot offsets used below.
        len += 4;
        lenPasswd += 4;
        int len_new = 10 + len + lenPasswd;
        // The array is always 400 bytes and is not trimmed; the 0xFF lands at 20 plus the name and
        // password byte counts, so those two counts together must stay at or below 379, or the
        // writes throw ArrayIndexOutOfBoundsException.
        byte[] soc = new byte[400];
        soc[0] = (byte) 0xFE;
        soc[1] = (byte) 0xEF;
        // Only the low byte of len_new is written and bytes 3 to 5 stay zero, so a total above 255
        // keeps only its remainder modulo 256.
        soc[2] = (byte) len_new;
        // Login frames carry 0x02 in bytes 10 and 11, where getCmdData writes 0x01.
        soc[10] = 0x02;//请求登录
        soc[11] = 0x02;
        soc[12] = (byte) len;

        byte[] usrNameArr = String.valueOf(name).getBytes();
        for(int i = 0; i < len-4; i++) {
            soc[16+i] = usrNameArr[i];
        }

        // The password's length slot starts right after the name bytes, at index 16 plus the
        // name's byte count.
        soc[16+len-4] = (byte) lenPasswd;

        byte[] passwdArr = String.valueOf(password).getBytes();
        for(int i = 0; i < lenPasswd-4; i++) {
            soc[16+len-4+4+i] = passwdArr[i];
        }

        soc[16+len-4+4+lenPasswd-4] = (byte) 0xFF;

        return soc;
    }

    //对服务端有效数据封装处理(cmd： 命令字；cmdlen：命令字长度)
    public static byte[] getCmdData(int cmdlen,byte[] cmd)
    {
        // The 14 covers the 10 header bytes plus the 4-byte payload length slot; with cmdlen 5,
        // len_new is 19, the array holds 22 bytes, the payload fills indexes 16 to 20 and the 0xFF
        // goes at 21.
        int len_new = 10 + 4 + cmdlen;
        byte[] soc = new byte[len_new + 3];

        soc[0] = (byte) 0xFE;
        soc[1] = (byte) 0xEF;
        soc[2] = (byte) len_new;
        // Written low byte first; readTask rebuilds packetLen from these same four bytes in the
        // same order.
        soc[3] = (byte) (len_new >> 8);
        soc[4] = (byte) (len_new >> 16);
        soc[5] = (byte) (len_new >> 24);
        soc[10] = 0x01;
        soc[11] = 0x01;
        // The payload length slot counts its own 4 bytes, so it holds cmdlen plus 4.
        soc[12] = (byte) (cmdlen + 4);
        soc[13] = (byte) ((cmdlen + 4) >> 8);
        soc[14] = (byte) ((cmdlen + 4) >> 16);
        soc[15] = (byte) ((cmdlen + 4) >> 24);

        // cmd must hold at least cmdlen bytes; only the first cmdlen are copied.
        for(int i = 0; i < cmdlen; i++)
        {
            soc[16+i] = cmd[i];
        }

        soc[16+cmdlen] = (byte) 0xFF;

        return soc;
    }

    /**
     * Non-static inner thread that reads and writes the enclosing XHYClient's fields and posts to
     * its handler, so it can only be created from an XHYClient instance.
     */
    public class readTask extends Thread
    {
        private DataInputStream inputFromServer = null;
        org.jivesoftware.smack.packet.Message message = null;

        public  readTask(DataInputStream inputFromServer)
        {
            this.inputFromServer = inputFromServer;
        }

        @Override
        public void run()
        {
            int curpos = 0;
            byte[] buffured = new byte[1024];

            try {
                try {
                    // The one-second wait comes before the single read; this task parses only what
                    // that one read returns.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // read may fill only part of the 1024 bytes, and the count it returns is not kept;
                // the unfilled bytes stay zero, and zero is not 0xFE, so the scan stops there.
                inputFromServer.read(buffured);
                isContinue = true;
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            while(isContinue) {
                switch(recvState) {
                    case STATE_HEAD_0:
                        if(curpos < buffured.length && (buffured[curpos] & 0xFF) == 0xFE)
                            recvState = STATE_HEAD_1;
                        else
                            isContinue = false;
                        break;

                    case STATE_HEAD_1:
                        // When 0xEF does not follow, the scan moves one byte on and goes back to
                        // STATE_HEAD_0, which keeps going only if that byte is itself 0xFE.
                        if(curpos + 1 >= buffured.length)
                            isContinue = false;
                        else if((buffured[curpos+1] & 0xFF) == 0xEF)
                            recvState = STATE_CMD;
                        else {
                            curpos++;
                            recvState = STATE_HEAD_0;
                        }
                        break;

                    case STATE_CMD:
                        // The length needs bytes curpos+2 to curpos+5, so six bytes from curpos
                        // must be available.
                        if(curpos + 6 > buffured.length) {
                            isContinue = false;
                            break;
                        }
                        byte[] dataLenArr = new byte[4];

                        for(int i = 0; i < 4; i++) {
                            dataLenArr[i] = buffured[curpos+2+i];
                        }

                        // Rebuilds the length low byte first, and each mask drops the sign
                        // extension of the shifted byte; bytes 13 00 00 00 give 19.
                        packetLen = (dataLenArr[0] & 0xFF) | (dataLenArr[1] << 8 & 0xFF00) | (dataLenArr[2] << 16 & 0xFF0000) | (dataLenArr[3] << 24 & 0xFF000000);
                        // The payload starts at curpos+16 and needs packetLen-14 bytes, so the
                        // loop stops if those bytes run past the buffer; a length under 14 also
                        // stops it.
                        if(packetLen > 14 && packetLen - 14 > buffured.length - curpos - 16) {
                            isContinue = false;
                        } else if(packetLen > 14) {
                            packetRecv = new byte[packetLen - 14];
                            for(int i = 0; i < packetLen-14; i++) {
                                packetRecv[i] = buffured[curpos+16+i];
                            }
                            recvState = STATE_LEN;
                        } else if(packetLen == 14) {
                            // A frame with no payload is skipped whole, which is 14 plus 3, or 17
                            // bytes.
                            curpos += packetLen + 3;
                            recvState = STATE_HEAD_0;
                        } else
                            isContinue = false;
                        break;

                    case STATE_LEN:
                        if(packetLen != 0) {
                            // Decoded with the platform default charset.
                            String recvStr = new String(packetRecv);
                            message = new org.jivesoftware.smack.packet.Message();
                            message.setBody(recvStr);

                            Message msg = new Message();
                            msg.obj = message;
                            // Posting hands the Message to handler's thread, and parsing goes on
                            // without waiting for it to be handled.
                            handler.sendMessage(msg);
                            // With packetLen 19, the 5 payload bytes sit at curpos+16 to curpos+20
                            // and the next frame starts at curpos+22, matching the len_new+3 array
                            // that getCmdData builds.
                            curpos += packetLen + 3;   //跳到下一个包
                            recvState = STATE_HEAD_0;
                        }
                        break;

                }

            }
        }

    }

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that creates the XHYClient, and handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message)msg.obj;

            // Every message gets a new ZigbeeLanManager.
            ZigbeeLanManager lmanager = new ZigbeeLanManager();
            lmanager.handleMessage(message);
        }
    };
}
