/*
 * Checks the response curves EqParam computes: a peaking band reaches its gain at its own
 * frequency and is flat far away; high- and low-pass bands are 3.01 dB down at the cutoff, flat in
 * the pass band and past -39 dB a decade away. Every band sits at 200 Hz, so point 80 is the
 * centre.
 */
package com.altalio.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EQ 曲线（Q 表在 DefData，类加载要 Android）：峰值滤波在自身频点等于增益；高通/低通在截止频率 -3 dB，通带 0 dB，十倍频外约 -40 dB */
@RunWith(RobolectricTestRunner.class)
public class EqParamTest {
    // Frequency[80] = 200 Hz, [0] = 20 Hz, [160] = 2 kHz
    private static EqParam band(int type, int gain) {
        // Only type and gain vary between bands; frequency 200 and Q setting 95 are fixed.
        EqParam p = new EqParam();
        p.setType((byte) type);
        p.setFreq((short) 200);
        p.setGain((short) gain);
        p.setQ((short) 95);
        return p;
    }

    @Test
    public void peakBandMeetsItsGainAtItsOwnFrequency() {
        EqParam peq = band(2, 320);   // +12 dB
        peq.UpDataPEQ();
        assertEquals(12.0, peq.getPoint()[80], 0.05);
        // Point 240 lies far above the 200 Hz centre, where the peak must have fallen back to 0 dB
        // within 0.1.
        assertEquals(0.0, peq.getPoint()[240], 0.1);
    }

    @Test
    public void highAndLowPassCutBelowAndAboveTheirFrequency() {
        EqParam hpf = band(8, 200);
        hpf.UpDataHPF();
        assertEquals(-3.01, hpf.getPoint()[80], 0.05);
        assertEquals(0.0, hpf.getPoint()[240], 0.05);
        // Point 0 is 20 Hz, a decade below the cutoff; point 160, 2 kHz, is the low-pass
        // counterpart a decade above.
        assertTrue(hpf.getPoint()[0] < -39);
        EqParam lpf = band(9, 200);
        lpf.UpDataLPF();
        assertEquals(-3.01, lpf.getPoint()[80], 0.05);
        assertEquals(0.0, lpf.getPoint()[0], 0.05);
        assertTrue(lpf.getPoint()[160] < -39);
    }
}
