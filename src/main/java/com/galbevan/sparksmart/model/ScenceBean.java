/*
 * Serializable, cloneable scene record holding a name, an English name, an icon id string that
 * defaults to "0", a list of Device entries and a transfer flag. getDevcieData creates an empty
 * list on first access so it never returns null, though setDevcieData may store null. clone is a
 * shallow Object.clone, so the copy shares the same device list, and toString omits the English
 * name.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScenceBean  implements Serializable,Cloneable{
	private String scenceName;
	private String sceneEName;
	private String roomicon ="0";
	/**
	 * CopyOnWriteArrayList copies its array on each write, so iterating the list while another
	 * thread edits it does not throw ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<Device> mDevcieData;
	private boolean isTranfer;

    public String getSceneEName() {
        return sceneEName;
    }

    public void setSceneEName(String sceneEName) {
        this.sceneEName = sceneEName;
    }

    public String getScenceName() {
		return scenceName;
	}

	public void setScenceName(String scenceName) {
		this.scenceName = scenceName;
	}

	public String getRoomicon() {
		return roomicon;
	}

	public void setRoomicon(String roomicon) {
		this.roomicon = roomicon;
	}

	public CopyOnWriteArrayList<Device> getDevcieData() {
        if(mDevcieData == null) {
            mDevcieData = new CopyOnWriteArrayList<Device>();
        }
		return mDevcieData;
	}

	public void setDevcieData(CopyOnWriteArrayList<Device> devcieData) {
		mDevcieData = devcieData;
	}

	public boolean isTranfer() {
		return isTranfer;
	}

	public void setTranfer(boolean tranfer) {
		isTranfer = tranfer;
	}
    @Override
    public Object clone()throws CloneNotSupportedException{
        return super.clone();
    }

	@Override
	public String toString() {
		return "ScenceBean{" +
				"scenceName='" + scenceName + '\'' +
				", roomicon='" + roomicon + '\'' +
				", mDevcieData=" + mDevcieData +
				", isTranfer=" + isTranfer +
				'}';
	}
}
