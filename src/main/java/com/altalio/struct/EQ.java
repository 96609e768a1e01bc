package com.altalio.struct;

public class EQ {
	/**
	 * Three 2-byte shorts plus shf_db and type; must match the layout used by getByteData and
	 * setByteData.
	 */
	public static final int EQLen = 8;
	private short freq;//频点 范围:20-20KHZ
	private short gain;//增益
	private short q;//范围:0.3到30.0
	private byte shf_db;//0：幅度放大3db进行EQ指定的freq的调节，1：衰减3db
	private byte type;//EQ类型: 0：1st order HPF ；1：1st order LPF； 2：peak filter；3：1st order APF； 4：2nd order APF；5：Biquad HPF；6：Biquad LPF；7：Hishelf；8：Loshelf
	
	public EQ(){
		 freq = 0;
		 gain = 0;
		 q = 0;
		 shf_db = 0;
		 type = 0;
	}
	
	public EQ(short freq, short gain, short q, byte shf_db, byte type){
		this.freq = freq;
		this.gain = gain;
		this.q = q;
		this.shf_db = shf_db;
		this.type = type;
	}
	
	public short getFreq() {
		return freq;
	}

	public short getGain() {
		return gain;
	}

	public short getQ() {
		return q;
	}

	public byte getShf_db() {
		return shf_db;
	}

	public byte getType() {
		return type;
	}

	public void setFreq(short freq) {
		this.freq = freq;
	}

	public void setGain(short gain) {
		this.gain = gain;
	}

	public void setQ(short q) {
		this.q = q;
	}

	public void setShf_db(byte shf_db) {
		this.shf_db = shf_db;
	}

	public void setType(byte type) {
		this.type = type;
	}

	//数据校验，有值被修正时返回 true
	public boolean CheckData(){
		boolean b = false;
		// 频点
		if (this.freq < 20) {
			this.freq = 20;
			b = true;
		} else if (this.freq > 20000) {
			this.freq = 20000;
			b = true;
		}
		
		// 增益
		if (this.gain < 0) {
			this.gain = 0;
			b = true;
		} else if (this.gain > 320) {
			this.gain = 320;
			b = true;
		}

		// Q值
		if (this.q < 0) {
			this.q = 0;
			b = true;
		} else if (this.q > 295) {
			this.q = 295;
			b = true;
		}

		// 放大/衰减
		if (this.shf_db < 0) {
			this.shf_db = 0;
			b = true;
		} else if (this.shf_db > 1) {
			this.shf_db = 1;
			b = true;
		}
		
		// 类型，固定为 peak filter
		if (this.type != 2) {
			this.type = 2;
			b = true;
		} 
		
		return b;
	}
	
	public byte[] getByteData(){
		byte[] b = new byte[EQLen];
		
		int pos = 0;
		int len = 0;
		byte[] bTemp;
		// short freq;//频点 范围:20-20KHZ
		bTemp = DefData.Trans.ShortToByteArray(freq);
		len = bTemp.length;
		// Two bytes are copied but pos advances by bTemp.length, so offsets 0, 2 and 4 hold only
		// while ShortToByteArray returns 2 bytes.
		System.arraycopy(bTemp, 0, b, pos, 2);
		pos += len;
		// short gain;//增益
		bTemp = DefData.Trans.ShortToByteArray(gain);
		len = bTemp.length;
		System.arraycopy(bTemp, 0, b, pos, 2);
		pos += len;
		// short q;//范围:0.3到30.0
		bTemp = DefData.Trans.ShortToByteArray(q);
		len = bTemp.length;
		System.arraycopy(bTemp, 0, b, pos, 2);
		pos += len;
		// byte shf_db;//0：幅度放大3db进行EQ指定的freq的调节，1：衰减3db
		b[pos++] = shf_db;
		// byte type;//EQ类型: 0：1st order HPF ；1：1st order LPF； 2：peak filter；3：1st order APF； 4：2nd order APF；5：Biquad HPF；6：Biquad LPF；7：Hishelf；8：Loshelf
		b[pos] = type;
		
		return b;
	}
	
	/**
	 * Reads the offsets written by getByteData. b needs at least 8 bytes or an index exception is
	 * thrown. Values are stored without clamping.
	 */
	public void setByteData(byte[] b){
		byte[] bTemp = new byte[2];

		// short freq;//频点 范围:20-20KHZ
		System.arraycopy(b, 0, bTemp, 0, bTemp.length);
		this.freq = DefData.Trans.ByteArrayToShort(bTemp);
		// short gain;//增益
		System.arraycopy(b, 2, bTemp, 0, bTemp.length);
		this.gain = DefData.Trans.ByteArrayToShort(bTemp);
		// short q;//范围:0.3到30.0
		System.arraycopy(b, 4, bTemp, 0, bTemp.length);
		this.q = DefData.Trans.ByteArrayToShort(bTemp);
		// byte shf_db;//0：幅度放大3db进行EQ指定的freq的调节，1：衰减3db
		this.shf_db = b[6];
		// byte type;//EQ类型: 0：1st order HPF ；1：1st order LPF； 2：peak filter；3：1st order APF； 4：2nd order APF；5：Biquad HPF；6：Biquad LPF；7：Hishelf；8：Loshelf
		this.type = b[7];
	}
	
}
