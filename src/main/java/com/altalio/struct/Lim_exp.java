/*
 * Holds a short threshold and six byte parameters and converts them to and from an 8-byte block.
 * The threshold takes bytes 0–1 through DefData.Trans; attack, decay, ratio, gain, the spare byte
 * empty and enable follow in bytes 2 to 7. CheckData clamps the fields into fixed ranges.
 */
package com.altalio.struct;

public class Lim_exp {
	public static final int DataLen = 8;
	private short lim_exp_threshold;
	private byte lim_exp_attack;
	private byte lim_exp_decay;
	private byte lim_exp_ratio;
	private byte lim_gain;
	/**
	 * Has no accessors, but it is read from byte 6 and written back there, so whatever the block
	 * carries survives a round trip.
	 */
	private byte empty;
	private byte lim_enable;

	public short getLim_exp_threshold (){ return lim_exp_threshold; }
	public void setLim_exp_threshold (short lim_exp_threshold ){this.lim_exp_threshold  = lim_exp_threshold ;}

	public byte getLim_exp_attack(){return lim_exp_attack;}
	public void setLim_exp_attack(byte test){this.lim_exp_attack = test;}

	public byte getLim_exp_decay(){return lim_exp_decay;}
	public void setLim_exp_decay(byte lim_exp_decay){this.lim_exp_decay = lim_exp_decay;}
	
	public byte getLim_exp_ratio(){return lim_exp_ratio;}
	public void setLim_exp_ratio(byte lim_exp_ratio){this.lim_exp_ratio = lim_exp_ratio;}
	
	public byte getLim_gain(){return lim_gain;}
	public void setLim_gain(byte lim_gain){this.lim_gain = lim_gain;}

	public byte getLim_enable(){return lim_enable;}
	public void setLim_enable(byte lim_enable){this.lim_enable = lim_enable;}

	public void CheckData()
	{
		// Limits are threshold 0–480, attack 0–97, decay 0–5 and enable 0–1, and a negative value
		// in any field, gain included, becomes 0. For example, attack 120 becomes 97.
		if(lim_exp_threshold<0)
			lim_exp_threshold = 0;
		else if(lim_exp_threshold>480)
			lim_exp_threshold = 480;

		if(lim_exp_attack<0)
			lim_exp_attack = 0;
		else if(lim_exp_attack>97)
			lim_exp_attack = 97;

		if(lim_exp_decay<0)
			lim_exp_decay = 0;
		else if(lim_exp_decay>5)
			lim_exp_decay = 5;

		if(lim_exp_ratio<0)
			lim_exp_ratio = 0;
		else if(lim_exp_ratio>127)
			lim_exp_ratio = 127;

		if(lim_gain<0)
			lim_gain = 0;
		else if(lim_gain>240)
			lim_gain = -16;

		if(lim_enable<0)
			lim_enable = 0;
		else if(lim_enable>1)
			lim_enable = 1;
	}
	
	byte[] getByteData()
	{
		byte[] data = new byte[Lim_exp.DataLen];
		int index = 0;
		
		byte[] tmpByte;

		tmpByte = DefData.Trans.ShortToByteArray(lim_exp_threshold);
		System.arraycopy(tmpByte, 0, data, index, 2);
		index += tmpByte.length;
		
		data[index] = lim_exp_attack;
		index += 1;
		data[index] = lim_exp_decay;
		index += 1;
		data[index] = lim_exp_ratio;
		index += 1;
		data[index] = lim_gain;
		index += 1;
		data[index] = empty;
		index += 1;
		data[index] = lim_enable;
		index += 1;

		return data;
	}
	
	void setByteData(byte[] data)
	{
		// data needs at least 8 bytes; the single-byte fields are read at fixed offsets, not
		// through index.
		byte[] tmpByte = new byte[2];
		int index = 0;
		
		System.arraycopy(data, index, tmpByte, 0, tmpByte.length);
		index += tmpByte.length;
		lim_exp_threshold = DefData.Trans.ByteArrayToShort(tmpByte);

		lim_exp_attack = data[2];
		lim_exp_decay = data[3];
		lim_exp_ratio = data[4];
		lim_gain = data[5];
		empty = data[6];
		lim_enable = data[7];
	}
}
