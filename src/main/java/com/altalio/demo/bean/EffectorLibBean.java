/*
 * Holds one effect-library entry and converts it to and from a fixed 150-byte record: a 2-byte id,
 * a 1-byte type, a 32-byte name, effector data (48 bytes per the field comment), echo data (56
 * bytes), a 10-byte date and 1 switch byte. getByteData and setByteData walk the fields in the
 * same order with a running offset, so the two must change together.
 */
package com.altalio.demo.bean;

import android.util.Log;

import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.Echo;
import com.altalio.struct.Effector;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EffectorLibBean implements Serializable {
    static public int DataLen = 150;
    public byte[] mId = new byte[2];
    public byte mType = 0;
    public byte[] mName = new byte[32];
    public Effector mEffector = new Effector(); //48
    public Echo mEcho = new Echo(); //56
    public byte[] mDate = new byte[10];
    public byte mSwitch = 0;

    public int getId() {
        return (int)(DefData.Trans.ByteArrayToShort(mId));
    }

    public void setName(String name) {
        byte[] dst = new byte[32];
        byte[] src = DataTypeTransform.StringToByteArray(name);
        // Names longer than 32 bytes are cut off; shorter ones are left zero-padded because dst
        // starts as all zeros.
        System.arraycopy(src,0, dst,0, ((src.length > 32) ? 32 : src.length));
        mName = dst;
    }

    public String getNameStr()
    {
        return DataTypeTransform.ByteArraytoString( mName, mName.length).trim();
    }

    public void setDate(long dateMs)
    {
        // The copy length comes from the conversion result, so it must not exceed the 10 bytes of
        // mDate; any later bytes keep their earlier values.
        byte[] dst = DefData.Trans.LongToByteArray(dateMs);
        System.arraycopy(dst,0,mDate,0,dst.length);
    }

    public byte[] getEffectorBytArray()
    {
        return mEffector.getByteData();
    }

    public byte[] getEchoBytArray()
    {
        return mEcho.getByteData();
    }

    public byte[] getByteData() {
        byte[] data = new byte[DataLen];
        int pos = 0;

        System.arraycopy(mId,0, data ,pos, mId.length);  //2
        pos += mId.length;

        data[pos] = mType;  //1
        pos += 1;

        System.arraycopy(mName,0, data ,pos, mName.length); //32
        pos += mName.length;

        // The effector and echo are serialized afresh on each call, so the record reflects their
        // current state.
        byte[] mBytEffector = mEffector.getByteData();
        System.arraycopy(mBytEffector,0, data, pos, mBytEffector.length); //48;
        pos += mBytEffector.length;

        byte[] mBytEcho = mEcho.getByteData();
        System.arraycopy(mBytEcho,0,data,pos,mBytEcho.length);  //56
        pos += mBytEcho.length;

        System.arraycopy(mDate, 0, data, pos, mDate.length);  //10
        pos += mDate.length;

        // If the effector and echo arrays are 48 and 56 bytes, pos is 149 here (2+1+32+48+56+10),
        // the last byte of the 150-byte record.
        data[pos] = mSwitch;

        return data;
    }

    /**
     * data must hold at least 150 bytes; a shorter array makes arraycopy or the final index throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setByteData(byte[] data) {
        int pos = 0;
        System.arraycopy(data,pos,mId,0,mId.length);
        pos += mId.length;

        mType = data[pos];
        pos += 1;

        System.arraycopy(data,pos,mName,0,mName.length);
        pos += mName.length;

        // Here the sub-record sizes are fixed at 48 and 56, while getByteData takes them from the
        // serialized arrays.
        byte[] dst = new byte[48];
        System.arraycopy(data,pos,dst,0,48);
        mEffector.setByteData(dst);
        pos += dst.length;

        byte[] dst2 = new byte[56];
        System.arraycopy(data,pos,dst2,0,dst2.length);
        mEcho.setByteData(dst2);
        pos += dst2.length;

        System.arraycopy(data,pos,mDate,0,mDate.length);
        pos += mDate.length;

        mSwitch = data[pos];
    }

    public String getDateStr()
    {
        String s = "效果器时间";
        // Builds a hex dump of the date bytes for the log line only.
        for (int i = 0; i < mDate.length; i++) {
            s += String.format("%02X ", mDate[i]);
        }
        Log.i("TAG", s + "," + DefData.Trans.ByteArrayToLong(mDate));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date bytes are read back as epoch milliseconds and formatted in the device's default
        // time zone.
        return sdf.format(new Date(DefData.Trans.ByteArrayToLong(mDate)));
    }

    public void setId(short id) {
        mId = DefData.Trans.ShortToByteArray(id);
    }
}
