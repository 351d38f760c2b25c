/*
 * Holds the same four string fields as InfraDataBean plus a boolean and an int flag; unlike that
 * class, every field is private and toString is not overridden.
 */
package com.galbevan.sparksmart.model;

public class InfraDataBeanChoose {
	private String RemoteType;
	private String key;
	private String deviceIEEEAddrIdentifier;
	private String RemoteName;
	/**
	 * Defaults to false until setIscheck is called; its getter is named ischeck().
	 */
	private boolean ischeck;

	/**
	 * An int rather than a boolean, defaulting to 0; the class places no limit on its range.
	 */
	private int isdelete;

	public String getRemoteType() {
		return RemoteType;
	}

	public void setRemoteType(String remoteType) {
		RemoteType = remoteType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDeviceIEEEAddrIdentifier() {
		return deviceIEEEAddrIdentifier;
	}

	public void setDeviceIEEEAddrIdentifier(String deviceIEEEAddrIdentifier) {
		this.deviceIEEEAddrIdentifier = deviceIEEEAddrIdentifier;
	}

	public String getRemoteName() {
		return RemoteName;
	}

	public void setRemoteName(String remoteName) {
		RemoteName = remoteName;
	}

	public boolean ischeck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public int getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}


}
