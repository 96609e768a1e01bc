/*
 * Holds one fingerprint record and converts it to and from a 36-byte block: nEnable (2 bytes), id
 * (2 bytes), then the 32-byte name, so DataLen = 2 + 2 + 32. The constructor and both name setters
 * copy at most 32 bytes and zero-fill the rest, and getName returns a copy.
 */
package com.altalio.struct;

public class Fingerprint {
	public static int DataLen = 36;
	short nEnable;
	short id;
	byte name[] = new byte[32];
	
	public Fingerprint(byte id, String name)
	{
		// Widening a byte to a short keeps its sign, so (byte) -1 is stored as -1.
		this.id = id;
		byte[] tmp = DefData.Trans.StringToByteArray(name);
		for (int i = 0; i < this.name.length; i++) {
			if(i<tmp.length)
				this.name[i] = tmp[i];
			else
				this.name[i] = 0;
		}
	}
	/**
	 * nEnable stays 0 and the name stays all zero bytes.
	 */
	public Fingerprint()
	{
		this.id = 0;
	}
	public short getnEnable() {
		return nEnable;
	}
	public void setnEnable(short nEnable) {
		this.nEnable = nEnable;
	}
	public short getId() {
		return id;
	}
	public void setId(short id) {
		this.id = id;
	}
	public byte[] getName() {
		byte[] ret = new byte[name.length];
		System.arraycopy(name, 0, ret, 0, name.length);
		return ret;
	}
	public String getStrName() {
		return DefData.Trans.ByteArraytoString(name, name.length);
	}
	public void setName(byte[] name) {
		for (int i = 0; i < this.name.length; i++) {
			if(i<name.length)
				this.name[i] = name[i];
			else
				this.name[i] = 0;
		}
	}
	public void setStrName(String name) {
		byte[] tmp = DefData.Trans.StringToByteArray(name);
		for (int i = 0; i < this.name.length; i++) {
			if(i<tmp.length)
				this.name[i] = tmp[i];
			else
				this.name[i] = 0;
		}
	}
	
	byte[] getByteData()
	{
		byte[] data = new byte[Fingerprint.DataLen];
		int index = 0;
		
		byte[] tmpByte;
		tmpByte = DefData.Trans.ShortToByteArray(nEnable);
		System.arraycopy(tmpByte, 0, data, index, 2);
		index += tmpByte.length;
		
		tmpByte = DefData.Trans.ShortToByteArray(id);
		System.arraycopy(tmpByte, 0, data, index, 2);
		index += tmpByte.length;
		
		System.arraycopy(name, 0, data, index, name.length);
		index += name.length;
		
		return data;
	}
	
	void setByteData(byte[] data)
	{
		byte[] tmpByte = new byte[2];
		int index = 0;
		
		// data needs at least 36 bytes, or System.arraycopy throws IndexOutOfBoundsException; the
		// two shorts are converted by DefData.Trans, so they use that helper's byte order.
		System.arraycopy(data, index, tmpByte, 0, tmpByte.length);
		index += tmpByte.length;
		nEnable = DefData.Trans.ByteArrayToShort(tmpByte);
		
		System.arraycopy(data, index, tmpByte, 0, tmpByte.length);
		index += tmpByte.length;
		id = DefData.Trans.ByteArrayToShort(tmpByte);
		
		System.arraycopy(data, index, name, 0, name.length);
	    index += name.length;
	}
}
