/*
 * Carries four string fields with plain getters and setters, and a toString that quotes each
 * value.
 */
package com.galbevan.sparksmart.model;

public class InfraDataBean {
	/**
	 * These fields have no access modifier, so they are package-private and other classes in this
	 * package can read or write them directly, bypassing the accessors.
	 */
	String RemoteType;
	String key;
	String deviceIEEEAddrIdentifier;

	String RemoteName;



	public String getRemoteType() {
		return RemoteType;
	}

	/**
	 * Assigns without this because the parameter name differs from the field only in the case of
	 * its first letter.
	 */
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

	@Override
	public String toString() {
		return "InfraDataBean{" +
				"RemoteType='" + RemoteType + '\'' +
				", key='" + key + '\'' +
				", deviceIEEEAddrIdentifier='" + deviceIEEEAddrIdentifier + '\'' +
				", RemoteName='" + RemoteName + '\'' +
				'}';
	}
}
