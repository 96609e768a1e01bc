package com.altalio.ctrl;

import com.altalio.struct.DefData;

/**
 * One filter and its response in dB at the 241 Frequency points, which FILTER sums.
 * freq is in Hz; gain is 0.1 dB steps with 200 = 0 dB; q indexes m_nQ, the Q of a bandwidth of
 * 0.05 + 0.01*q octaves (95 = 1 octave). Types: 2 PEQ, 3 low shelf, 4 high shelf, 8 high-pass,
 * 9 low-pass. The curves are those of the biquads at 96 kHz, evaluated by FIRWin.gainb.
 */
public class EqParam {
    /**
     * 20 Hz to 20 kHz, 80 points per decade.
     */
    public static final double[] Frequency = new double[241];
    public static double[] m_nQ = DefData.m_nQ;

    static {
        for (int i = 0; i < Frequency.length; i++) {
            Frequency[i] = 20 * Math.pow(10, i / 80.0);
        }
    }

    private static final double FS = 96000;

    private byte id;
    private byte type;
    private short freq;
    private short gain;
    private short q;
    private byte shf_db;
    private double[] point = new double[241];

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public short getFreq() {
        return freq;
    }

    public void setFreq(short freq) {
        this.freq = freq;
    }

    public short getGain() {
        return gain;
    }

    public void setGain(short gain) {
        this.gain = gain;
    }

    public float getGaindB() {
        return gain * 0.1f - 20;
    }

    public short getQ() {
        return q;
    }

    public void setQ(short q) {
        this.q = q;
    }

    public byte getShf_db() {
        return shf_db;
    }

    public void setShf_db(byte shf_db) {
        this.shf_db = shf_db;
    }

    public double[] getPoint() {
        return point;
    }

    public void setPoint(double[] point) {
        this.point = point;
    }

    //峰值EQ
    public void UpDataPEQ() {
        double A = Math.pow(10, getGaindB() / 40.0);
        double w0 = 2 * Math.PI * freq / FS;
        double alpha = Math.sin(w0) / (2 * m_nQ[Math.max(0, Math.min(q, m_nQ.length - 1))]);
        double c = Math.cos(w0);
        UpDataPoint(1 + alpha * A, -2 * c, 1 - alpha * A, 1 + alpha / A, -2 * c, 1 - alpha / A);
    }

    //高通，二阶巴特沃斯
    public void UpDataHPF() {
        double w0 = 2 * Math.PI * freq / FS;
        double alpha = Math.sin(w0) / Math.sqrt(2);
        double c = Math.cos(w0);
        UpDataPoint((1 + c) / 2, -(1 + c), (1 + c) / 2, 1 + alpha, -2 * c, 1 - alpha);
    }

    //低通，二阶巴特沃斯
    public void UpDataLPF() {
        double w0 = 2 * Math.PI * freq / FS;
        double alpha = Math.sin(w0) / Math.sqrt(2);
        double c = Math.cos(w0);
        UpDataPoint((1 - c) / 2, 1 - c, (1 - c) / 2, 1 + alpha, -2 * c, 1 - alpha);
    }

    /**
     * Shelf with slope 1: type 3 lifts or cuts below freq, type 4 above it, by the gain; freq is
     * the half-gain point.
     */
    public void UpDataHLEQ() {
        double A = Math.pow(10, getGaindB() / 40.0);
        double w0 = 2 * Math.PI * freq / FS;
        double alpha = Math.sin(w0) / Math.sqrt(2);
        double c = Math.cos(w0);
        double s = 2 * Math.sqrt(A) * alpha;
        if (type == 3) {
            UpDataPoint(A * ((A + 1) - (A - 1) * c + s), 2 * A * ((A - 1) - (A + 1) * c), A * ((A + 1) - (A - 1) * c - s),
                    (A + 1) + (A - 1) * c + s, -2 * ((A - 1) + (A + 1) * c), (A + 1) + (A - 1) * c - s);
        } else {
            UpDataPoint(A * ((A + 1) + (A - 1) * c + s), -2 * A * ((A - 1) + (A + 1) * c), A * ((A + 1) + (A - 1) * c - s),
                    (A + 1) - (A - 1) * c + s, 2 * ((A - 1) - (A + 1) * c), (A + 1) - (A - 1) * c - s);
        }
    }

    /**
     * Replaces point with the response in dB of (b0 + b1 z^-1 + b2 z^-2) / (a0 + a1 z^-1 + a2 z^-2).
     */
    private void UpDataPoint(double b0, double b1, double b2, double a0, double a1, double a2) {
        double[] b = {b0 / a0, b1 / a0, b2 / a0};
        double[] a = {1, a1 / a0, a2 / a0};
        double[] dB = new double[Frequency.length];
        FIRWin.gainb(b, a, 2, 2, dB, new double[Frequency.length], Frequency.length, 2);
        point = dB;
    }
}
