/*
 * Holds one channel's background color index and a fixed 20-byte name, and converts them to and
 * from a 22-byte record with the two color bytes first and the name after. Names are always padded
 * or cut to 20 bytes, and CheckData resets a color outside DefData.imgNameBkColor to 0.
 */
package com.altalio.struct;

public class ChannelName {
	public static final int NameLen=20;
	public static final int DataLen=22;//DATA长度
	private short color;//背景颜色索引，对应DefData.imgNameBkColor
	private byte[] name;

	public ChannelName(){
		this.color = 0;
		name = new byte[NameLen];
	}

	public ChannelName(short nColor,byte[] szName){
		this.color = nColor;
		name = new byte[NameLen];
		setName(szName);
	}

	public void setColor(short color) {
		this.color = color;
	}

	/**
	 * Copies at most 20 bytes; a shorter name is zero-padded (5 bytes get 15 trailing zeros), and
	 * longer input is cut.
	 */
	public void setName(byte[] szName) {
		for(int i=0;i<name.length;i++){
			if(i<szName.length)
				this.name[i] = szName[i];
			else
				this.name[i] = 0;
		}
	}
	public short getColor() {
		return color;
	}

	/**
	 * Returns a copy, so callers cannot alter the stored name.
	 */
	public byte[] getName() {
		byte[] data=new byte[name.length];
		System.arraycopy(name, 0, data, 0, name.length);
		return data;
	}

	public String getStrName(){
		return DefData.Trans.ByteArraytoString(name, name.length);
	}
	/**
	 * Applies the same padding and cutting as setName to the bytes DefData.Trans.StringToByteArray
	 * returns.
	 */
	public void setStrName(String vName){
		byte[] data=DefData.Trans.StringToByteArray(vName);
		for(int i=0;i<name.length;i++) {
			if(i<data.length)
				this.name[i] = data[i];
			else
				name[i] = 0;
		}
	}

	public void CheckData(){
		if(this.color <0 || this.color >= DefData.imgNameBkColor.length){
			this.color = 0;
		}
	}

	public byte[] getByteData(){
		byte[] data=new byte[DataLen];
		int index = 0;
		byte[] data2 = DefData.Trans.ShortToByteArray(color);
		System.arraycopy(data2, 0, data, index, 2);
		index+=data2.length;
		System.arraycopy(name, 0, data, index, name.length);
		index+=name.length;
		return data;
	}
	/**
	 * Expects at least 22 bytes; the name bytes replace the stored array's contents in place.
	 */
	public void setByteData(byte[] data) {
		int index=0;
		byte[] data2 = new byte[2];
		System.arraycopy(data, 0, data2, 0, 2);
		color = DefData.Trans.ByteArrayToShort(data2);
		index+=2;
		System.arraycopy(data, index, name, 0, name.length);
		index+=name.length;
	}
}
