/*
 * Holds a single int key, defaulting to 0 until set.
 */
package com.galbevan.sparksmart.model;

public class KeyBean {
	int key;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}
}
