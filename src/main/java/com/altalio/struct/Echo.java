/*
 * Holds one echo effect's settings as a fixed 56-byte image and moves them between that image,
 * 8-byte blocks chosen by id, and display strings. getByteData and setByteData walk the same
 * order: five scalar bytes, 3 reserved bytes, three delay bytes, 5 reserved bytes, then two cut
 * bands and three EQ bands of 8 bytes each. getIdByteData and setIdByteData expose the same data
 * one 8-byte block at a time. CheckData clamps the scalar fields and the two cut bands, and the
 * spin methods step the delay bytes within 0..250.
 */
package com.altalio.struct;

public	class Echo
{
	/**
	 * Scalar and reserved bytes take 5 + 3 + 3 + 5 = 16, and the five EQ blocks take 5 × 8 = 40,
	 * so the total is 56.
	 */
	public static final int DataLen=56;

	/**
	 * Ids 0 and 1 are the two 8-byte scalar blocks, 2 and 3 pick revbHighLowCut[0..1], and 4 to 6
	 * pick echoEQ[0..2]; id 3 sits in the gap between the named ids.
	 */
	public static interface ID_TYPE
	{
		byte ID_Enable=0;
		byte ID_Delay=1;
		byte ID_HighLowCut=2;
		byte ID_echoEQ=4;
	};

	byte	echo_enable;
	byte	echo_reset;
	byte	echo_direct;
	byte	echo_level;
	byte	echo_lpf;

	/**
	 * Carried through unchanged so the enable block fills 8 bytes: 5 fields plus these 3.
	 */
	byte[] Revs=new byte[3];
	byte	echo_delay_l;
	byte	echo_predelay_l;
	byte	echo_repeat_l;
	/**
	 * Fills the delay block to 8 bytes: 3 fields plus these 5.
	 */
	byte[] Revs1=new byte[5];

	/**
	 * CheckData limits index 0 to frequencies 20..200 and index 1 to 1500..15000, both with gains
	 * 0..360.
	 */
	EQ[]  revbHighLowCut=new EQ[2];

	EQ[] echoEQ=new EQ[3];

	/**
	 * Fills every slot so the getters and serializers never meet a null EQ.
	 */
	public Echo()
	{
		for(int i=0;i<revbHighLowCut.length;i++)
			revbHighLowCut[i]=new EQ();

		for(int i=0;i<echoEQ.length;i++)
			echoEQ[i]=new EQ();
	}

	public byte getEqType(int num)
	{
		return revbHighLowCut[num].getType();
	}

	public void setEqFreq(int num,short val)
	{
		revbHighLowCut[num].setFreq(val);
	}
	public short getEqFreq(int num)
	{
		return revbHighLowCut[num].getFreq();
	}
	/**
	 * Below 1000 the value is printed as Hz with one decimal, so 150 gives "150.0 Hz"; otherwise
	 * it is divided by 1000, so 1500 gives "1.50 kHz".
	 */
	public String getEQStrFreq(int num)
	{
		String str_val;
		if(getEqFreq(num)<1000)
			str_val=String.format("%.1f Hz", getEqFreq(num)*1.0f-0);
		else
			str_val=String.format("%.2f kHz", (getEqFreq(num)*1.0f-0)/1000.0f);

		return str_val;
	}
	public void setEqLevel(int num,short val)
	{
		revbHighLowCut[num].setGain(val);
	}
	public short getEqLevel(int num)
	{
		return revbHighLowCut[num].getGain();
	}
	public String getEqStrLeval(int num)
	{
		// Gain is stored in tenths of a dB offset by 18: raw 0 gives -18.0 dBu, 180 gives 0.0 and
		// 360, the CheckData ceiling, gives 18.0.
		float fval=revbHighLowCut[num].getGain()*0.1f-18;
		String ret=String.format("%.1f dBu", fval);

		return ret;
	}

	public byte getEcho_level()
	{
		return echo_level;
	}

	public String getStrEcho_level()
	{
		String ret="";
		ret=String.format("%d%%", echo_level);

		return ret;
	}

	public void setEcho_level(byte echo_level)
	{
		this.echo_level=echo_level;
	}

	public byte getEcho_reset()
	{
		return echo_reset;
	}

	public void setEcho_reset(byte echo_reset)
	{
		this.echo_reset=echo_reset;
	}

	public byte getEcho_lpf()
	{
		return echo_lpf;
	}

	public String getStrEcho_lpf()
	{
		String ret="";
		// Each step adds 150 to a base of 1000: 0 gives 1000 and 100, the CheckData ceiling, gives
		// 16000.
		int freq=1000+echo_lpf*150;
		ret=String.format("%d", freq);
		return ret;
	}

	public void setEcho_lpf(byte echo_lpf)
	{
		this.echo_lpf=echo_lpf;
	}

	public byte getEcho_delay_l()
	{
		return echo_delay_l;
	}

	/**
	 * Speeds from -3 to 3 move the delay by that many units; larger speeds move it by 1.6^|speed|,
	 * cut toward zero by the int compound assignment. Speed 5 from 100 adds 10.48576, giving 110.
	 * Speed -5 from 5 gives -5, which the clamp raises to 0.
	 */
	public byte spinEcho_delay_l(int speed)
	{
		int ec_dly=DefData.Trans.ByteToInt(echo_delay_l);

		if(Math.abs(speed)<=3)
		{
			ec_dly+=speed;
		}
		else
		{
			if(speed<0)
				ec_dly-=Math.pow(1.6, Math.abs(speed));
			else
				ec_dly+=Math.pow(1.6, Math.abs(speed));
		}

		if(ec_dly<0)
			ec_dly=0;

		if(ec_dly>250)
			ec_dly=250;

		// The clamp keeps the result in 0..250 before the narrowing cast; (byte)250 holds -6,
		// which is why reads here go through ByteToInt.
		return this.echo_delay_l=(byte)ec_dly;
	}

	public String getStrEcho_delay_l()
	{
		String ret="";
		int time=DefData.Trans.ByteToInt(echo_delay_l);
		ret=String.format("%d ms", time);

		return ret;
	}

	public void setEcho_delay_l(byte echo_delay_l)
	{
		this.echo_delay_l=echo_delay_l;
	}

	public byte getEcho_predelay_l()
	{
		return echo_predelay_l;
	}

	/**
	 * Same step rule and 0..250 clamp as spinEcho_delay_l, applied to the predelay byte.
	 */
	public byte spinEcho_predelay_l(int speed)
	{
		int val=DefData.Trans.ByteToInt(echo_predelay_l);
		if(Math.abs(speed)<=3)
		{
			val+=speed;
		}
		else
		{
			if(speed<0)
				val-=Math.pow(1.6, Math.abs(speed));
			else
				val+=Math.pow(1.6, Math.abs(speed));
		}

		if(val<0)
			val=0;

		if(val>250)
			val=250;

		return this.echo_predelay_l=(byte)val;
	}

	public String getStrEcho_predelay_l()
	{
		String ret="";
		int time=DefData.Trans.ByteToInt(echo_predelay_l);
		ret=String.format("%d ms", time);

		return ret;
	}

	public void setEcho_predelay_l(byte echo_predelay_l)
	{
		this.echo_predelay_l=echo_predelay_l;
	}

	public byte getEcho_repeat_l()
	{
		return echo_repeat_l;
	}

	public String getStrEcho_repeat_l()
	{
		String ret="";
		ret=String.format("%d%%", echo_repeat_l);

		return ret;
	}

	public void setEcho_repeat_l(byte echo_repeat_l)
	{
		this.echo_repeat_l=echo_repeat_l;
	}

	/**
	 * Pulls fields back into range after a bulk or block load: level and repeat 0..99, lpf 0..100,
	 * both delays 0..250, plus the cut bands. Only revbHighLowCut is checked here; echoEQ is left
	 * as loaded.
	 */
	public void CheckData()
	{
		if(DefData.Trans.ByteToInt(echo_level)<0)
			echo_level=0;
		else if(DefData.Trans.ByteToInt(echo_level)>99)
			echo_level=99;

		if(DefData.Trans.ByteToInt(echo_lpf)<0)
			echo_lpf=0;
		else if(DefData.Trans.ByteToInt(echo_lpf)>100)
			echo_lpf=100;

		if(DefData.Trans.ByteToInt(echo_delay_l)<0)
			echo_delay_l=0;
		if(DefData.Trans.ByteToInt(echo_delay_l)>250)
			echo_delay_l=(byte)250;

		if(DefData.Trans.ByteToInt(echo_predelay_l)<0)
			echo_predelay_l=0;
		if(DefData.Trans.ByteToInt(echo_predelay_l)>250)
			echo_predelay_l=(byte)250;

		if(DefData.Trans.ByteToInt(echo_repeat_l)<0)
			echo_repeat_l=0;
		else if((DefData.Trans.ByteToInt(echo_repeat_l)>99))
			echo_repeat_l=99;

		for(int i=0;i<revbHighLowCut.length;i++)
		{
			if(i==0)
			{
				// The frequency is read once, so at most one of the two limits applies to it.
				short fdata=revbHighLowCut[i].getFreq();
				if(fdata<20)
					revbHighLowCut[i].setFreq((short)20);
				if(fdata>200)
					revbHighLowCut[i].setFreq((short)200);

				short gdata=revbHighLowCut[i].getGain();
				if(gdata<0)
					revbHighLowCut[i].setGain((short)0);
				if(gdata>360)
					revbHighLowCut[i].setGain((short)360);
			}
			else
			{
				short fdata=revbHighLowCut[i].getFreq();
				if(fdata<1500)
					revbHighLowCut[i].setFreq((short)1500);
				if(fdata>15000)
					revbHighLowCut[i].setFreq((short)15000);

				short gdata=revbHighLowCut[i].getGain();
				if(gdata<0)
					revbHighLowCut[i].setGain((short)0);
				if(gdata>360)
					revbHighLowCut[i].setGain((short)360);
			}
		}
	}

	/**
	 * An id that matches no branch returns a zeroed 8-byte array. Blocks 0 and 1 equal bytes 0..7
	 * and 8..15 of getByteData.
	 */
	public byte[] getIdByteData(byte id)
	{
		byte []data=new byte[8];

		if(id==ID_TYPE.ID_Enable)
		{
			data[0]=echo_enable;
			data[1]=echo_reset;
			data[2]=echo_direct;
			data[3]=echo_level;
			data[4]=echo_lpf;

			for(int i=0,j=5;i<Revs.length;i++,j++)
				data[j]=Revs[i];
		}
		else if(ID_TYPE.ID_Delay==id)
		{
			data[0]=echo_delay_l;
			data[1]=echo_predelay_l;
			data[2]=echo_repeat_l;

			for(int i=0,j=3;i<Revs1.length;i++,j++)
				data[j]=Revs1[i];
		}
		else if(id<ID_TYPE.ID_HighLowCut+2)
		{
			// Reached only for ids 2 and 3, since 0 and 1 are handled above; id 2 maps to band 0.
			data=revbHighLowCut[id-2].getByteData();
		}
		else if(id<ID_TYPE.ID_echoEQ+echoEQ.length)
		{
			// Ids 4 to 6 map to echoEQ[0..2]; ids from 7 up fall through to the zeroed default.
			data=echoEQ[id-4].getByteData();
		}

		return data;
	}

	/**
	 * Uses the same id mapping as getIdByteData. Ids 0 and 1 read the first 8 bytes of data, and
	 * an id matching no branch changes nothing.
	 */
	public void setIdByteData(byte id,byte []data)
	{
		if(id==ID_TYPE.ID_Enable)
		{
			echo_enable=data[0];
			echo_reset=data[1];
			echo_direct=data[2];
			echo_level=data[3];
			echo_lpf=data[4];

			for(int i=0,j=5;i<Revs.length;i++,j++)
				Revs[i]=data[j];
		}
		else if(ID_TYPE.ID_Delay==id)
		{
			echo_delay_l=data[0];
			echo_predelay_l=data[1];
			echo_repeat_l=data[2];

			for(int i=0,j=3;i<Revs1.length;i++,j++)
				Revs1[i]=data[j];
		}
		else if(id<ID_TYPE.ID_HighLowCut+revbHighLowCut.length)
		{
			revbHighLowCut[id-2].setByteData(data);
		}
		else if(id<ID_TYPE.ID_echoEQ+echoEQ.length)
		{
			echoEQ[id-4].setByteData(data);
		}
	}

	/**
	 * Layout: bytes 0..15 for the scalar and reserved fields, 16..31 for the cut bands and 32..55
	 * for echoEQ. This relies on each EQ image being 8 bytes, the size setByteData assumes.
	 */
	public byte[] getByteData()
	{
		byte []data=new byte[DataLen];
		int idx=0;
		data[idx++]=echo_enable;
		data[idx++]=echo_reset;
		data[idx++]=echo_direct;
		data[idx++]=echo_level;
		data[idx++]=echo_lpf;

		for(int i=0;i<Revs.length;i++,idx++)
			data[idx]=Revs[i];

		data[idx++]=echo_delay_l;
		data[idx++]=echo_predelay_l;
		data[idx++]=echo_repeat_l;

		for(int i=0;i<Revs1.length;i++,idx++)
			data[idx]=Revs1[i];

		for(int i=0;i<revbHighLowCut.length;i++)
		{
			byte []dd=revbHighLowCut[i].getByteData();
			System.arraycopy(dd, 0, data, idx, dd.length);
			idx+=dd.length;
		}

		for(int i=0;i<echoEQ.length;i++)
		{
			byte []dd=echoEQ[i].getByteData();
			System.arraycopy(dd, 0, data, idx, dd.length);
			idx+=dd.length;
		}

		return data;
	}

	/**
	 * Reads back exactly the layout getByteData writes. The array must hold at least 56 bytes, or
	 * an index exception is thrown partway through with earlier fields already overwritten.
	 */
	public void setByteData(byte []data)
	{
		int idx=0;
		echo_enable=data[idx++];
		echo_reset=  data[idx++];
		echo_direct=data[idx++];
		echo_level=	data[idx++];
		echo_lpf=		data[idx++];

		for(int i=0;i<Revs.length;i++,idx++)
			Revs[i]=data[idx];

		echo_delay_l=data[idx++];
		echo_predelay_l=data[idx++];
		echo_repeat_l=data[idx++];

		for(int i=0;i<Revs1.length;i++,idx++)
			Revs1[i]=data[idx];

		for(int i=0;i<revbHighLowCut.length;i++)
		{
			// Each band gets its own 8-byte slice copy before its setByteData call.
			byte []dd=new byte[8];
			System.arraycopy(data, idx, dd, 0, 8);
			revbHighLowCut[i].setByteData(dd);
			idx+=8;
		}

		for(int i=0;i<echoEQ.length;i++)
		{
			byte []dd=new byte[8];
			System.arraycopy(data, idx, dd, 0, 8);
			echoEQ[i].setByteData(dd);
			idx+=8;
		}
	}
}
