/*
 * Holds one level value, clamps it with CheckData and converts it to and from a 2-byte block
 * through DefData.Trans.
 */
package com.altalio.struct;

public class Geq {
	public static final int DataLen = 2;
	
	private short level;// 0~400 -> -20.0~20.0
	
	public short getLevel() {
		return level;
	}
	public String getStrLevel() {
		// For example, level 250 gives 250 × 0.1 − 20 = 5.0, and 0 gives -20.0; String.format uses
		// the default locale, so the decimal separator may be a comma.
		return String.format("%.1f", level*0.1f-20);
	}
	public void setLevel(short level) {
		this.level = level;
	}
	public void CheckData()
	{
		if(level<0)
			level = 0;
		else if(level>400)
			level = 400;
	}

	public byte[] getByteData()
	{
		byte[] data = new byte[Geq.DataLen];
		int index = 0;
		
		byte[] tmpByte;
		tmpByte = DefData.Trans.ShortToByteArray(level);
		System.arraycopy(tmpByte, 0, data, index, 2);
		index += tmpByte.length;
		
		return data;
	}
	
	public void setByteData(byte[] data)
	{
		byte[] tmpByte = new byte[2];
		int index = 0;
		
		System.arraycopy(data, index, tmpByte, 0, tmpByte.length);
		index += tmpByte.length;
		level = DefData.Trans.ByteArrayToShort(tmpByte);
	}
}
