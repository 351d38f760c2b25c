package com.galbevan.sparksmart.model;

import com.galbevan.sparksmart.beans.Dimmer;

import java.io.Serializable;
import java.util.Arrays;

public class DimmerLightInfo implements Serializable {

	/**
	 * A fixed serial id keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -8621259202819554592L;
	// 模式
	private int dimmerMode;
	// 开关  (true:开  false：关)
	private boolean onOffState;
	// 灯光颜色状态
	private Dimmer.Color color = new Dimmer.Color();
	
	// 灯光颜色组
	private Dimmer.ColorPreset[] colorPresetArray = new Dimmer.ColorPreset[9];
	
	/**
	 * Fills all nine preset slots so none is null, and gives each one an 11-byte name buffer.
	 */
	public DimmerLightInfo(){
		for(int i=0;i<colorPresetArray.length;i++){
			colorPresetArray[i] = new Dimmer.ColorPreset();
			colorPresetArray[i].nameArr = new byte[11];
		}
	}

	/**
	 * @return the dimmerMode
	 */
	public int getMode() {
		return dimmerMode;
	}

	/**
	 * @param dimmerMode the dimmerMode to set
	 */
	public void setMode(int dimmerMode) {
		this.dimmerMode = dimmerMode;
	}

	/**
	 * @return the onOffState
	 */
	public boolean getOnOffState() {
		return onOffState;
	}

	/**
	 * @param onOffState the onOffState to set
	 */
	public void setOnOffState(boolean onOffState) {
		this.onOffState = onOffState;
	}

	/**
	 * @return the color
	 */
	public Dimmer.Color getColor() {
		return color;
	}

	/**
	 * @param color the color to set
	 */
	public void setColor(Dimmer.Color color) {
		this.color = color;
	}

	/**
	 * @return the colorPresetArray
	 */
	public Dimmer.ColorPreset[] getColorPresetArray() {
		return colorPresetArray;
	}

	/**
	 * @param colorPresetArray the colorPresetArray to set
	 */
	public void setColorPresetArray(Dimmer.ColorPreset[] colorPresetArray) {
		// Stores the array as given, with no length or null check, so nine filled slots are
		// guaranteed only for the array the constructor builds.
		this.colorPresetArray = colorPresetArray;
	}

	@Override
	public String toString() {
		return "DimmerLightInfo{dimmerMode=" + dimmerMode + ", onOffState="
				+ onOffState + ", color=" + color + ", colorPresetArray="
				+ Arrays.toString(colorPresetArray) + "}";
	}
	
}
