/*
 * Describes a scene record with an id, an export flag, a 64-byte name and a 20-byte time, packed
 * into an 86-byte layout: byte 0 is the export flag, byte 1 the id, bytes 2 to 65 the name and 66
 * to 85 the time. The setters and the constructor copy into the fixed arrays, truncating longer
 * input and zero-filling the remainder.
 */
package com.altalio.struct;

public class SceneData {
	public static final int DataLen = 1 + 1 + 64 + 20;
	public static final int NAME_LEN = 64;
	public static final int TIME_LEN = 20;
	byte id;
	boolean bExport = false;
	byte[] name = new byte[NAME_LEN];
	byte[] time = new byte[TIME_LEN];
	public SceneData() {
		
	}
	public SceneData(byte id, boolean bExport, byte[] name, byte[] time) {
		this.bExport = bExport;
		this.id = id;
		for (int i = 0; i < this.name.length; i++) {
			if (i < name.length) {
				this.name[i] = name[i];
			}
			else
			{
				this.name[i] = 0;
			}
		}
		for (int i = 0; i < this.time.length; i++) {
			if (i < time.length) {
				this.time[i] = time[i];
			}
			else {
				this.time[i] = 0;
			}
		}
	}
	public byte getId() {
		return id;
	}
	public String getStrId()
	{
		// Formats the signed byte, so an id stored as (byte) 200 prints as -56.
		return String.format("%d", id);
	}
	public void setId(byte id) {
		this.id = id;
	}
	public boolean isbExport() {
		return bExport;
	}
	public void setbExport(boolean bExport) {
		this.bExport = bExport;
	}
	public byte[] getName() {
		// Returns a copy, unlike getTime, which returns the live array.
		byte[] buffer = new byte[name.length];
		System.arraycopy(name, 0, buffer, 0, name.length);
		return buffer;
	}
	public String getStrName() {
		return DefData.Trans.ByteArraytoString(name, NAME_LEN);
	}
	public void setName(byte[] name) {
		for (int i = 0; i < this.name.length; i++) {
			if (i < name.length) {
				this.name[i] = name[i];
			}
			else
			{
				this.name[i] = 0;
			}
		}
	}
	public byte[] getTime() {
		return time;
	}
	public void setTime(byte[] time) {
		for (int i = 0; i < this.time.length; i++) {
			if (i < time.length) {
				this.time[i] = time[i];
			}
			else
			{
				this.time[i] = 0;
			}
		}
	}
	public byte[] getByteData() {
		byte[] buffer = new byte[DataLen];
		Integer pos = 0;
		buffer[pos] = (byte) (bExport ? 1 : 0);
		pos++;
		buffer[pos++] = id;
		System.arraycopy(name, 0, buffer, pos, name.length);
		pos += name.length;
		System.arraycopy(time, 0, buffer, pos, time.length);
		pos += time.length;
		return buffer;
	}
	/**
	 * Expects at least DataLen bytes; a shorter buffer makes arraycopy throw.
	 */
	public void setByteData(byte[] buffer) {
		Integer pos = 0;
		// Any nonzero byte counts as exported, while getByteData writes only 1 or 0.
		bExport = (buffer[pos] != (byte) 0);
		pos++;
		id = buffer[pos++];
		System.arraycopy(buffer, pos, name, 0, name.length);
		pos += name.length;
		System.arraycopy(buffer, pos, time, 0, time.length);
		pos += time.length;
	}
}
