/*
 * Holds one list entry's progress value, enabled flag, name, resource style id and color, set
 * through the five-argument constructor or individual setters.
 */
package com.altalio.struct;

public class BusGainListData {
	public static final int NAME_LEN = 64;
	public static final int TIME_LEN = 20;

	/**
	 * The no-argument constructor keeps these defaults: enabled, an empty name and zeros
	 * elsewhere.
	 */
	int color = 0;
	boolean bEnable = true;
	String strName = "";
	int nProgress = 0;
	int resourceStyleId = 0;

	public BusGainListData(){

	}
	public BusGainListData(int vProgress,boolean vEnable, String vName, int vResId,int vColor){
		this.bEnable = vEnable;
		this.strName = vName;
		this.nProgress = vProgress;
		this.color = vColor;
		this.resourceStyleId = vResId;
	}
	public void setColor(int vColor) {
		this.color = vColor;
	}
	public int getColor() {
		return color;
	}
	public int getResourceStyleId() {
		return resourceStyleId;
	}
	public void setResourceStyleId(int vId) {
		this.resourceStyleId = vId;
	}
	public boolean isEnable() {
		return bEnable;
	}
	public void setEnable(boolean vEnable) {
		this.bEnable = vEnable;
	}
	/**
	 * A null name, which setName or the constructor can store, reads back as an empty string.
	 */
	public String getName() {
		if(strName == null)
			return "";
		return strName;
	}
	public void setName(String vName) {
		this.strName = vName;
	}
	public int getProgress() {
		return nProgress;
	}
	public void setProgress(int vpro) {
		this.nProgress = vpro;
	}
}
