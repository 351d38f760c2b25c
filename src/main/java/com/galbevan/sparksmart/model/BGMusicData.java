/*
 * Holds the playback state of one background-music device (IEEEaddr, play state, progress,
 * duration, track name, volume) together with its BGMdevInfo, and defines int codes for control
 * actions. Instances are serializable and cloneable, but a clone shares its nested BGMdevInfo with
 * the original.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

public class BGMusicData implements Serializable,Cloneable{
    /**
     * Fixed, so serialized instances stay readable for as long as the field layout remains
     * compatible.
     */
    public static final long serialVersionUID = 2905589744871108648L;
    /**
     * The control codes run from 0 to 8 in the order below; as compile-time constants they can
     * serve as switch labels.
     */
    public static final int BGM_USE_CTL_PLAY = 0; //播放
    public static final int BGM_USE_CTL_PAUSE = 1; //暂停
    public static final int BGM_USE_CTL_VOL = 2; //音量调整
    public static final int BGM_USE_CTL_PREV = 3; //上一首
    public static final int BGM_USE_CTL_NEXT = 4; //下一首
    public static final int BGM_USE_CTL_PROGRESS = 5; //进度调整
    public static final int BGM_USE_CTL_PWDOWN = 6; //开关
    public static final int BGM_USE_CTL_DEVINFO = 7; //设备信息
    public static final int BGM_USE_CTL_GETSTATUS = 8;//获取音乐状态信息

    public String IEEEaddr = "1";
    public int playingState = 0;
    public long playingProgress = 0;
    /**
     * A fresh instance reports progress 0 of a duration of 100 until either value is updated.
     */
    public long musicDutation = 100;
    public String musicName = "";
    /**
     * Volume starts at 0 on a scale that tops out at 30 by default; nothing here keeps volCur
     * within volMax.
     */
    public int volMax = 30;
    public int volCur = 0;
    /**
     * Created with the object, so it is null only after setBgMdevInfo(null).
     */
    private BGMdevInfo bgMdevInfo = new BGMdevInfo();

    public BGMdevInfo getBgMdevInfo() {
        return bgMdevInfo;
    }

    public void setBgMdevInfo(BGMdevInfo bgMdevInfo) {
        this.bgMdevInfo = bgMdevInfo;
    }

    @Override
    public BGMusicData clone() throws CloneNotSupportedException {
        return (BGMusicData) super.clone();
    }

    @Override
    public String toString() {
        return "BGMusicData{" +
                "IEEEaddr='" + IEEEaddr + '\'' +
                ", playingState=" + playingState +
                ", playingProgress=" + playingProgress +
                ", musicDutation=" + musicDutation +
                ", musicName='" + musicName + '\'' +
                ", volMax=" + volMax +
                ", volCur=" + volCur +
                ", bgMdevInfo=" + bgMdevInfo +
                '}';
    }
}
