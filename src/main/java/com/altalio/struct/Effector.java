/*
 * Holds one reverb effect's settings, including an effect volume byte, as a fixed 48-byte image.
 * Serialization, per-id blocks, range clamping and display strings all work from it. The image is
 * an 8-byte scalar block, then two cut bands and three reverb EQ bands of 8 bytes each, and
 * getByteData and setByteData share that order. getIdByteData and setIdByteData expose the same
 * regions one block at a time, and CheckData bounds the scalars and both cut bands.
 */
package com.altalio.struct;

public	class Effector
{
	/**
	 * The scalar block holds 7 fields plus effvol (8 bytes), and five 8-byte EQ blocks follow,
	 * giving 8 + 40 = 48.
	 */
	public static final int DataLen=48;
	/**
	 * Id 1 selects revbHighLowCut[0] and id 2 selects revbHighLowCut[1]; ids 3 to 5 select
	 * reverbEQ[0..2].
	 */
	public static interface ID_TYPE
	{
		byte ID_REV_ENABLE=0;
		byte ID_REV_LPF_GAIN=1;
		byte ID_REV_HPF_GAIN=2;
		byte ID_REVERBEQ=3;
	};
	byte rev_enable;

	byte rev_reset;
	byte rev_direct;
	byte	rev_time;
	byte	rev_predelay;
	byte	rev_drywet;
	byte	rev_level;
	byte	effvol;
	/**
	 * Index 0 backs the lpf accessors and block id 1. Index 1 backs the hpf accessors and block id
	 * 2.
	 */
	EQ[]	revbHighLowCut=new EQ[2];
	EQ[]  reverbEQ=new EQ[3];

	public Effector()
	{
		for(int i=0;i<revbHighLowCut.length;i++)
			revbHighLowCut[i]=new EQ();

		for(int i=0;i<reverbEQ.length;i++)
			reverbEQ[i]=new EQ();
	}

	public byte getRev_reset()
	{
		return rev_reset;
	}

	public void setRev_reset(byte rev_reset)
	{
		this.rev_reset=rev_reset;
	}

	public byte getRev_time()
	{
		return rev_time;
	}

	public String getStrRev_time()
	{
		String ret="";
		// Stored in tenths of a second: 25 gives "2.5 s", and the CheckData ceiling 60 gives "6.0
		// s".
		ret=String.format("%.1f s", rev_time*0.1f-0);

		return ret;
	}
	public void setRev_time(byte rev_time)
	{
		this.rev_time=rev_time;
	}

	public byte getRev_predelay()
	{
		return rev_predelay;
	}

	public String getStrRev_predelay()
	{
		String str_val;
		str_val=String.format("%d ms", (int)(rev_predelay*1.0f-0));
		return str_val;
	}

	public void setRev_predelay(byte rev_predelay)
	{
		this.rev_predelay=rev_predelay;
	}

	public byte getRev_drywet()
	{
		return rev_drywet;
	}

	public String getStrRev_drywet()
	{
		String str_val;
		str_val=String.format("%d", rev_drywet);
		return str_val;
	}

	public void setRev_drywet(byte rev_drywet)
	{
		this.rev_drywet=rev_drywet;
	}

	public byte getRev_level()
	{
		return rev_level;
	}

	public String getStrRev_level()
	{
		String str_val;
		str_val=String.format("%d%%", (int)(rev_level*1.0f-0));
		return str_val;
	}

	public void setRev_level(byte rev_level)
	{
		this.rev_level=rev_level;
	}

	public byte getRev_hpf_type()
	{
		return revbHighLowCut[1].getType();
	}
	public short getRev_hpf_gain()
	{
		return revbHighLowCut[1].getGain();
	}
	public String getStrRev_hpf_gain()
	{
		// Same scaling as the lpf gain: raw 0 gives -18.0 dBu, 180 gives 0.0 and 360 gives 18.0.
		float fval=revbHighLowCut[1].getGain()*0.1f-18;
		String ret=String.format("%.1f dBu", fval);

		return ret;
	}
	public void setRev_hpf_gain(short rev_hpf_gain)
	{
		revbHighLowCut[1].setGain(rev_hpf_gain);
	}
	public short getRev_hpf_freq()
	{
		return revbHighLowCut[1].getFreq();
	}
	/**
	 * 1500, the CheckData floor for this band, prints as "1.50 kHz"; values under 1000 print as Hz
	 * with one decimal.
	 */
	public String getStrRev_hpf_freq()
	{
		String str_val;
		if(getRev_hpf_freq()<1000)
			str_val=String.format("%.1f Hz", getRev_hpf_freq()*1.0f-0);
		else
			str_val=String.format("%.2f kHz", (getRev_hpf_freq()*1.0f-0)/1000.0f);

		return str_val;
	}
	public void setRev_hpf_freq(short rev_hpf_freq)
	{
		revbHighLowCut[1].setFreq(rev_hpf_freq);
	}


	public byte getRev_lpf_type()
	{
		return revbHighLowCut[0].getType();
	}
	public short getRev_lpf_gain()
	{
		return revbHighLowCut[0].getGain();
	}
	public String getStrRev_lpf_gain()
	{
		float fval=revbHighLowCut[0].getGain()*0.1f-18;
		String ret=String.format("%.1f dBu", fval);

		return ret;
	}
	public void setRev_lpf_gain(short rev_lpf_gain)
	{
		revbHighLowCut[0].setGain(rev_lpf_gain);
	}
	public short getRev_lpf_freq()
	{
		return revbHighLowCut[0].getFreq();
	}
	public String getStrRev_lpf_freq()
	{
		String str_val;
		if(getRev_lpf_freq()<1000)
			str_val=String.format("%.1f Hz", getRev_lpf_freq()*1.0f-0);
		else
			str_val=String.format("%.2f kHz", (getRev_lpf_freq()*1.0f-0)/1000.0f);

		return str_val;
	}

	public void setRev_lpf_freq(short rev_lpf_freq)
	{
		revbHighLowCut[0].setFreq(rev_lpf_freq);
	}

	public byte getEffvol()
	{
		return effvol;
	}
	/**
	 * effvol is widened from byte to short before the conversion.
	 */
	public byte[] getByteArrayEffvol()
	{
		return DefData.Trans.ShortToByteArray(effvol);
	}
	/**
	 * Bounds: time 0..60, predelay and dry/wet 0..100, level 0..99. Band 0 is held to frequencies
	 * 20..200 and band 1 to 1500..15000, both with gains 0..360. effvol and reverbEQ are not
	 * checked.
	 */
	public void CheckData()
	{
		if(DefData.Trans.ByteToInt(rev_time)<0)
			rev_time=0;
		else if(DefData.Trans.ByteToInt(rev_time)>60)
			rev_time=60;

		if(DefData.Trans.ByteToInt(rev_predelay)<0)
			rev_predelay=0;
		if(DefData.Trans.ByteToInt(rev_predelay)>100)
			rev_predelay=(byte)100;

		if(DefData.Trans.ByteToInt(rev_drywet)<0)
			rev_drywet=0;
		if(DefData.Trans.ByteToInt(rev_drywet)>100)
			rev_drywet=(byte)100;

		if(DefData.Trans.ByteToInt(rev_level)<0)
			rev_level=0;
		if(DefData.Trans.ByteToInt(rev_level)>99)
			rev_level=(byte)99;

		{
			short fdata=revbHighLowCut[0].getFreq();
			if(fdata<20)
				revbHighLowCut[0].setFreq((short)20);
			if(fdata>200)
				revbHighLowCut[0].setFreq((short)200);

			short gdata=revbHighLowCut[0].getGain();
			if(gdata<0)
				revbHighLowCut[0].setGain((short)0);
			if(gdata>360)
				revbHighLowCut[0].setGain((short)360);
		}

		{
			short fdata=revbHighLowCut[1].getFreq();
			if(fdata<1500)
				revbHighLowCut[1].setFreq((short)1500);
			if(fdata>15000)
				revbHighLowCut[1].setFreq((short)15000);

			short gdata=revbHighLowCut[1].getGain();
			if(gdata<0)
				revbHighLowCut[1].setGain((short)0);
			if(gdata>360)
				revbHighLowCut[1].setGain((short)360);
		}
	}

	/**
	 * Block 0 equals bytes 0..7 of getByteData, with effvol last. An id matching no branch returns
	 * 8 zero bytes.
	 */
	public byte[] getIdByteData(int effnum)
	{
		byte []data=new byte[8];

		if(effnum==ID_TYPE.ID_REV_ENABLE)
		{
			data[0]=rev_enable;
			data[1]=rev_reset;
			data[2]=rev_direct;
			data[3]=rev_time;
			data[4]=rev_predelay;
			data[5]=rev_drywet;
			data[6]=rev_level;

			data[7]=this.effvol;
		}
		else if(1==effnum)
		{
			data=revbHighLowCut[0].getByteData();
		}
		else if(2==effnum)
		{
			data=revbHighLowCut[1].getByteData();
		}
		else if(effnum<ID_TYPE.ID_REVERBEQ+reverbEQ.length)
		{
			// Ids 3 to 5 map to reverbEQ[0..2]; ids from 6 up fall through to the zeroed default.
			data=reverbEQ[effnum-3].getByteData();
		}

		return data;
	}

	/**
	 * Uses the same id mapping as getIdByteData. Id 0 reads data[0..7] into the scalars and
	 * effvol, and an id matching no branch changes nothing.
	 */
	public void setIdByteData(byte effnum,byte []data)
	{
		if(effnum==ID_TYPE.ID_REV_ENABLE)
		{
			rev_enable=  data[0];
			rev_reset=   data[1];
			rev_direct=  data[2];
			rev_time=    data[3];
			rev_predelay=data[4];
			rev_drywet=  data[5];
			rev_level=   data[6];

			effvol= data[7];
		}
		else if(1==effnum)
		{
			revbHighLowCut[0].setByteData(data);
		}
		else if(2==effnum)
		{
			revbHighLowCut[1].setByteData(data);
		}
		else if(effnum<ID_TYPE.ID_REVERBEQ+reverbEQ.length)
		{
			reverbEQ[effnum-3].setByteData(data);
		}
	}

	/**
	 * Layout: bytes 0..7 for the scalars and effvol, 8..15 for band 0, 16..23 for band 1 and
	 * 24..47 for reverbEQ.
	 */
	public byte[] getByteData()
	{
		byte []data=new byte[DataLen];
		int idx=0;
		data[idx++]=rev_enable;
		data[idx++]=rev_reset;
		data[idx++]=rev_direct;
		data[idx++]=rev_time;
		data[idx++]=rev_predelay;
		data[idx++]=rev_drywet;
		data[idx++]=rev_level;

		data[idx++]=this.effvol;

		for(int i=0;i<revbHighLowCut.length;i++)
		{
			byte []dd=revbHighLowCut[i].getByteData();
			System.arraycopy(dd, 0, data, idx, dd.length);
			idx+=dd.length;
		}

		for(int i=0;i<reverbEQ.length;i++)
		{
			byte []dd=reverbEQ[i].getByteData();
			System.arraycopy(dd, 0, data, idx, dd.length);
			idx+=dd.length;
		}

		return data;
	}

	/**
	 * The array needs at least 48 bytes, or an index exception is thrown partway through with
	 * earlier fields already overwritten.
	 */
	public void setByteData(byte []data)
	{
		int idx=0;
		rev_enable=  data[idx++];
		rev_reset=   data[idx++];
		rev_direct=  data[idx++];
		rev_time=    data[idx++];
		rev_predelay=data[idx++];
		rev_drywet=  data[idx++];
		rev_level=   data[idx++];

		effvol= data[idx++];

		// One buffer serves both cut bands; the second arraycopy overwrites it after band 0's
		// setByteData call has already run.
		byte []dd=new byte[8];

		System.arraycopy(data, idx, dd, 0, 8);
		revbHighLowCut[0].setByteData(dd);
		idx+=8;

		System.arraycopy(data, idx, dd, 0, 8);
		revbHighLowCut[1].setByteData(dd);
		idx+=8;

		for(int i=0;i<reverbEQ.length;i++)
		{
			// Each reverb EQ band gets its own fresh 8-byte slice.
			dd=new byte[8];
			System.arraycopy(data, idx, dd, 0, 8);
			reverbEQ[i].setByteData(dd);
			idx+=8;
		}
	}
}
