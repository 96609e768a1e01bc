/*
 * Holds one automixer block's settings as byte fields and maps them to and from a fixed 90-byte
 * layout. getByteData writes the fields and setByteData reads them back in the same order.
 * getSendData and refreshDataByType move single settings chosen by a shared command code, so a
 * value read with one can be applied with the other. The channel argument picks a row for source
 * state (0–15), bus switch (0–8) and feedback (0–15).
 */
package com.altalio.struct;

public class AutoMix {
    //1
    public byte[][] mSrcState;//0 bypass 1 mute 2 gain
    //2
    public byte mSlope;//0 log 1 Linera
    //3
    public byte mEnable;
    public byte mMute;
    //4
    public byte res2;
    //5
    public byte[] mRespondTime = new byte[2];//average time
    //6
    public byte[] mGain = new byte[2];
    //7
    public byte[][] mBuSwitch;
    //8
    public byte[] mFeedback;

    /**
     * Sums to 90 bytes: 16 sources of 3, then slope, enable, mute, the reserved byte, 2
     * respond-time bytes, 2 gain bytes, 9 buses of 2 and 16 feedback bytes; it must agree with the
     * array sizes set in the constructor.
     */
    public static final int DataLen =
            /*1*/(16*3) +
            /*2*/1 +
            /*3*/2 +
            /*4*/1 +
            /*5*/2 +
            /*6*/2 +
            /*7*/18 +
            /*8*/16;

    /**
     * Mute starts at 1 and every other value at zero; the row counts here fix the layout that
     * DataLen describes.
     */
    public AutoMix() {
        mSrcState = new byte[16][3];
        mSlope = 0;
        mEnable = 0;
        mMute = 1;
        res2 = 0;
        mRespondTime = new byte[2];
        mGain = new byte[2];
        mBuSwitch = new byte[9][2];
        mFeedback = new byte[16];
    }

    public float getGainValue() {
        return DefData.Trans.ByteArrayToShort(mGain);
    }
    /**
     * Integer-divides the decoded gain by 10 and subtracts 80, so a raw 805 reads "0dB" and 600
     * reads "-20dB".
     */
    public String getGainPosString() {
        return (DefData.Trans.ByteArrayToShort(mGain)/10 - 80) + "dB";
    }
    /**
     * Returns the second byte of the bus row as a signed value, so stored bytes above 127 come
     * back negative.
     */
    public float getBusVolumePos(int bus)
    {
        return mBuSwitch[bus][1];
    }
    public float getSignalVolumePos(int signal)
    {
        return mSrcState[signal][2];
    }
    /**
     * The float is narrowed through int to byte, dropping the fraction and wrapping: 200.7 stores
     * -56.
     */
    public void setBusVolume(int bus, float vol)
    {
        mBuSwitch[bus][1] = (byte)vol;
    }
    public void setSignalVolume(int signal, float vol)
    {
        mSrcState[signal][2] = (byte)vol;
    }

    /**
     * For codes 0, 1, 4 and 5 the returned array is the live field, so writing into it changes
     * this object. Codes 2, 3, 6 and -1 build new arrays, and an unknown code returns null.
     */
    public byte[] getSendData(byte cmd, byte channel)
    {
        byte[] data = null;
        switch (cmd)
        {
            case -1: // all
                data = getByteData();
                break;
            case 0: // source state
                data = mSrcState[channel];
                break;
            case 1: // gain
                data = mGain;
                break;
            case 2: // slope
                data = new byte[1];
                data[0] = mSlope;
                break;
            case 3: // enable and mute
                data = new byte[2];
                data[0] = mEnable;
                data[1] = mMute;
                break;
            case 4: // respond time
                data = mRespondTime;
                break;
            case 5: // bus switch
                data = mBuSwitch[channel];
                break;
            case 6: // feedback
                data = new byte[1];
                data[0] = mFeedback[channel];
                break;
            default:
                break;
        }
        return data;
    }


    /**
     * Expects at least 90 bytes in getByteData order; shorter input throws partway, leaving the
     * fields read before the failure already overwritten.
     */
    public void setByteData(byte[] data)
    {
        int idx = 0;

        // Rows are read in index order, 3 bytes each, filling offsets 0 to 47.
        for(int i = 0; i < mSrcState.length; i++) {
            System.arraycopy(data, idx + 0, mSrcState[i], 0,
                    mSrcState[i].length);
            idx +=  mSrcState[i].length;
        }

        mSlope = data[idx++];

        mEnable = data[idx++];
        mMute = data[idx++];

        res2 = data[idx++];

        System.arraycopy(data, idx + 0, mRespondTime, 0,
                mRespondTime.length);
        idx += mRespondTime.length;

        System.arraycopy(data, idx + 0, mGain, 0,
                mGain.length);

        idx += mGain.length;

        // Bus rows take offsets 56 to 73, and feedback follows at 74 to 89.
        for(int i = 0; i < mBuSwitch.length; i++) {
            System.arraycopy(data, idx + 0, mBuSwitch[i], 0,
                    mBuSwitch[i].length);

            idx +=  mBuSwitch[i].length;
        }

        System.arraycopy(data, idx + 0, mFeedback, 0,
                mFeedback.length);

        idx += mFeedback.length;

    }

    public byte[] getByteData()
    {
        byte[] data = new byte[DataLen];
        int idx = 0;

        for(int i = 0; i < mSrcState.length; i++) {
            System.arraycopy(mSrcState[i], 0, data, idx + 0,
                    mSrcState[i].length);

            idx +=  mSrcState[i].length;
        }

        data[idx++] = mSlope;

        data[idx++] = mEnable;
        data[idx++] = mMute;

        data[idx++] = res2;

        System.arraycopy(mRespondTime, 0, data, idx + 0,
                mRespondTime.length);

        idx += mRespondTime.length;

        System.arraycopy(mGain, 0, data, idx + 0,
                mGain.length);

        idx += mGain.length;

        for(int i = 0; i < mBuSwitch.length; i++) {
            System.arraycopy(mBuSwitch[i], 0, data, idx + 0,
                    mBuSwitch[i].length);

            idx +=  mBuSwitch[i].length;
        }

        System.arraycopy(mFeedback, 0, data, idx + 0,
                mFeedback.length);

        idx += mFeedback.length;

        return data;
    }

    /**
     * Applies data shaped like getSendData's output for the same code. Array fields are filled in
     * place, so arrays handed out earlier still reflect the new values, and data shorter than the
     * target throws.
     */
    public void refreshDataByType(byte type, byte channel, byte[] data)
    {
        switch (type)
        {
            case -1: // all
                setByteData(data);
                break;
            case 2: // slope
                    mSlope = data[0];
                break;
            case 0: // source state
                System.arraycopy(data, 0, mSrcState[channel], 0,
                        mSrcState[channel].length);
                break;
            case 3: // enable and mute
                    mEnable = data[0];
                    mMute = data[1];
                break;
            case 4: // respond time
                    System.arraycopy(data, 0, mRespondTime, 0,
                            mRespondTime.length);
                break;
            case 6: // feedback
                    // Only the one feedback byte for the channel is replaced.
                    mFeedback[channel] = data[0];
                break;
            case 1: // gain
                System.arraycopy(data, 0, mGain, 0,
                        mGain.length);
                break;
            case 5: // bus switch
                System.arraycopy(data, 0, mBuSwitch[channel], 0,
                        mBuSwitch[channel].length);
                break;
            default:
                break;
        }
    }
}
