/*
 * Designs windowed-sinc FIR coefficients, computes window and Kaiser values, convolves two
 * sequences directly, and evaluates the frequency response of recursive coefficient sets. firwin
 * fills a caller-supplied array and calls window for each tap; for the Kaiser case window calls
 * kaiser, which calls bessel0. The static gain routines evaluate the response at the frequencies
 * in EqParam.Frequency, assuming a 96000 Hz sample rate, and write into arrays the caller owns.
 * The only shared value is the PI constant, and the methods keep no state between calls.
 */
package com.altalio.ctrl;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class FIRWin {
    private static final double PI = 3.1415926;

    /**
     * Codes for window's type argument; any other value leaves the window at 1, as WINDOW_RECT
     * does.
     */
    public interface WinType {
        //八种窗函数
        byte WINDOW_RECT = 0;
        byte WINDOW_KAISER = 1;
        byte WINDOW_HANN = 2;
        byte WINDOW_HAMMING = 3;
        byte WINDOW_BLACKMAN = 4;
        byte WINDOW_BLACKMAN_HARRIS = 5;
        byte WINDOW_TUKEY = 6;
        byte WINDOW_BARTLETT = 7;
    }

    /**
     * Codes for firwin's FilterType; any other value leaves h untouched.
     */
    public interface FIRType {
        //4种FIR滤波器类型
        byte FILTER_HIGHPASS = 0;
        byte FILTER_BANDPASS = 1;
        byte FILTER_LOWPASS = 2;
        byte FILTER_BANDSTOP = 3;
    }

    //有限长单位冲激响应滤波器FIR设计
    //L: 滤波器阶次
    //FilterType: 滤波器类型:0，高通；1，带通；2，低通；3，带阻
    //Fs: 采样频率，Fc1, Fc2: 频带截止频率，Hz
    //WinType: 窗函数类型:
    //h：滤波器系数
    void firwin(int L, int FilterType, double Fc1, double Fc2, double Fs, int WinType, double[] h) {
        double w0 = 0, wL = 0, w1 = 0;
        double beta = 0, tmp;
        // M is the last tap computed directly and the rest come from mirroring h[L - i] = h[i], so
        // h must hold at least L + 1 values.
        int i, even, M = L / 2;
        //kaiser窗需要一个参数beta，这里取7.865
        if (WinType == FIRWin.WinType.WINDOW_KAISER) {
            beta = 7.865;
        }
        // For even L the centre tap L/2 has tmp = 0 and would divide by zero, so the loop stops
        // one short and the centre is set afterwards. With L = 4, taps 0 and 1 are computed and
        // copied to 4 and 3, and tap 2 is set separately. For odd L, wL is a half-integer, so tmp
        // is never zero.
        if (L % 2 == 0) {
            even = 1;
            M--;
        } else {
            even = 0;
        }
        //归一化角频率 w=2*pi*f/Fs
        w0 = Fc1 / Fs * 2 * PI;
        //对称中心
        wL = L / 2.0;
        // Fc2 is converted only for the types that use it. The lowpass branch takes its cutoff
        // from Fc2, and the highpass branch takes it from Fc1.
        if (FilterType == FIRType.FILTER_BANDPASS || FilterType == FIRType.FILTER_BANDSTOP || FilterType == FIRType.FILTER_LOWPASS)
            w1 = Fc2 / Fs * 2 * PI;
        switch (FilterType) {
            case FIRType.FILTER_HIGHPASS:
                for (i = 0; i <= M; i++) {
                    tmp = i - wL;
                    h[i] = (sin(PI * tmp) - sin(w0 * tmp)) / (PI * tmp);
                    // The window is evaluated over L + 1 points at the same index i, and the
                    // windowed value is then mirrored, so the window is never evaluated past the
                    // centre.
                    h[i] *= window(WinType, L + 1, i, beta);
                    h[L - i] = h[i];
                }
                if (even == 1) {
                    h[L / 2] = 1.0 - w0 / PI;
                }
                break;

            case FIRType.FILTER_BANDPASS:
                for (i = 0; i <= M; i++) {
                    tmp = i - wL;
                    h[i] = (sin(w1 * tmp) - sin(w0 * tmp)) / (PI * tmp);
                    h[i] *= window(WinType, L + 1, i, beta);
                    h[L - i] = h[i];
                }
                if (even == 1) {
                    h[L / 2] = (w1 - w0) / PI;
                }
                break;

            case FIRType.FILTER_LOWPASS:
                for (i = 0; i <= M; i++) {
                    tmp = i - wL;
                    h[i] = sin(w1 * tmp) / (PI * tmp);
                    h[i] *= window(WinType, L + 1, i, beta);
                    h[L - i] = h[i];
                }
                // Centre taps are the limits of the sinc expressions as tmp goes to 0; for
                // lowpass, sin(w1 t)/(PI t) tends to w1/PI. With Fc2 = 12000 and Fs = 48000, w1 =
                // PI/2 and the centre tap is 0.5.
                if (even == 1) {
                    h[L / 2] = w1 / PI;
                }
                break;

            case FIRType.FILTER_BANDSTOP:
                for (i = 0; i <= M; i++) {
                    tmp = i - wL;
                    h[i] = (sin(w0 * tmp) + sin(PI * tmp) - sin(w1 * tmp)) / (PI * tmp);
                    h[i] *= window(WinType, L + 1, i, beta);
                    h[L - i] = h[i];
                }
                if (even == 1) {
                    h[L / 2] = (w0 + PI - w1) / PI;
                }
                break;
            default:
                break;
        }
    }

    //窗函数设计模块windows(),函数第一个参数type为窗函数类型,第2个参数是窗长度,第3个参数是指第几个窗单值点,第四个参数为窗参数
    double window(int type, int windowLength, int i, double beta) {
        double w = 1.0;
        switch (type) {
            case WinType.WINDOW_RECT:
                break;
            case WinType.WINDOW_KAISER:
                w = kaiser(i, windowLength, beta);
                break;
            case WinType.WINDOW_HANN:
                w = 0.5 * (1 - cos(2 * PI * i / (windowLength - 1)));
                break;
            case WinType.WINDOW_HAMMING:
                w = 0.54 - 0.46 * cos(2 * PI * i / (windowLength - 1));
                break;
            case WinType.WINDOW_BLACKMAN:
                //Blackman window      布莱克曼窗
                w = 0.42 - 0.5 * cos(2 * PI * i / (windowLength - 1)) + 0.08 * cos(4 * PI * i / (windowLength - 1));
                break;
            case WinType.WINDOW_BLACKMAN_HARRIS:
                //Blackman-Harris window布莱克曼-哈里斯窗
                w = 0.35875 - 0.48829 * cos(2 * PI * i / windowLength) +
                        0.14128 * cos(4 * PI * i / windowLength) -
                        0.01168 * cos(6 * PI * i / windowLength);
                break;
            case WinType.WINDOW_TUKEY:
                //Tukeywindow        TUKEY窗
                int L = (windowLength - 2) / 10;

                if (i <= L)
                    w = 0.5 * (1 - cos(i * PI / (L + 1)));
                if (i > windowLength - L - 2)
                    w = 0.5 * (1 - cos((windowLength - i - 1) * PI / (L + 1)));
                break;
            case WinType.WINDOW_BARTLETT:
                // Triangle that reaches 1 at index (windowLength - 1)/2 and 0 at both ends; this
                // case then continues into default, which does nothing.
                w = 1.0 - abs(1.0 - 2.0 * i / (windowLength - 1.0));
            default:
                break;
        }
        return w;
    }

    //Kaiser-Bessel窗函数
    //该窗函数可以通过调整alpha的值来改变,它在主瓣的宽度和旁瓣的衰减之间提供了一个方便的折中
    double kaiser(int N, int windowlength, double alpha) {
        double r;
        // Maps tap N to r, running from -1 at N = 0 to +1 at N = windowlength - 1. The window is
        // therefore 1 at the centre (r = 0) and 1/I0(alpha) at both ends, and alpha = 0 gives 1
        // everywhere.
        r = 2.0 * N;
        r /= windowlength - 1;
        r -= 1;
        r = bessel0(alpha * sqrt(1 - r * r)) / bessel0(alpha);
        return r;

    }

    //第一型零阶修正贝塞尔函数,级数最多取25项
    double bessel0(double x) {
        // d holds (x/2)^k / k!, so e builds the series 1 plus the sum of d squared. The loop stops
        // once a term falls below 1e-8 of the sum or after 25 terms. At x = 0 the first term is 0
        // and the result is exactly 1.
        double d = 1, e = 1, r = x / 2;
        for (int i = 1; i <= 25; i++) {
            d = d * r / i;
            e += d * d;
            if (d * d < 1e-8 * e) {
                break;
            }
        }
        return e;
    }

    ///卷积模块
    void Convolution(double[] srcData1, int nSize1, double[] srcData2, int nSize2, double[] dstData) {
        int i, j, m, q;
        double ftemp;
        // Fixed buffers mean each input length must be at most 4096.
        double[] pNum1 = new double[4096], pNum2 = new double[4096], pNum = new double[8192];
        // nTempSize is one more than the true output length, so the loops run to nTempSize - 1 and
        // dstData receives exactly nSize1 + nSize2 - 1 values. When the 8192 check fails, dstData
        // is left unchanged.
        int nTempSize = nSize1 + nSize2 ;// 结果序列长度
        if (nTempSize > 8192)//超过8192个点就不卷积了
            return;
        //数组内数据清0
        for (i = 0; i < nTempSize - 1; i++) pNum[i] = 0;
        //长序列放入pNum1, 短序列放入pNum2

        if (nSize1 >= nSize2) {
            for (i = 0; i < nSize1; i++) pNum1[i] = srcData1[i];
            for (i = 0; i < nSize2; i++) pNum2[i] = srcData2[i]; //
            //交换后nSize1为短序列长度, nSize2为长序列长度
            m = nSize1;
            nSize1 = nSize2;
            nSize2 = m;
        } else
        {
            for (i = 0; i < nSize2; i++)  pNum1[i] = srcData2[i];
            for (i = 0; i < nSize1; i++)  pNum2[i] = srcData1[i];
        }
        q = nSize2;    // 长序列长度

        // 折叠,切割,开始卷积
        for (i = 0; i < nTempSize - 1; i++) {
            m = nSize1 - 1;
            if (i < m) {
                for (j = 0; j <= i; j++)
                {
                    ftemp = pNum1[j] * pNum2[i - j];
                    pNum[i] = pNum[i] + ftemp;
                }
            }
            if (i >= m && i < q)
            {
                j = i - m;
                for (int k = j; k < j + nSize1; k++)
                {
                    ftemp = pNum1[k] * pNum2[m];
                    pNum[i] = pNum[i] + ftemp;
                    m--;
                }
            }
            if (i >= q && i < nSize1 + q - 1) {
                // m is still nSize1 - 1 here, because the middle branch did not run for this i. k
                // walks up the long sequence while m walks down the short one.
                j = i - m;
                for (int k = j; k < nSize1 + q - i - 1 + j; k++)
                {
                    ftemp = pNum1[k] * pNum2[m];
                    pNum[i] = pNum[i] + ftemp;
                    m--;
                }
            }
            dstData[i] = pNum[i];
        }
    }

    //增益和相位求解模块
    //gainb直接通过b,a数组求解增益
    public static void gainb(double[] b, double[] a, int nb, int na, double[] grdB, double[] gphase, int nn, int flag) {
        //注意，数组b[]和a[]的数据是从b[1],a[1]到b[nb],a[na],b[0]引入常数项
        //nn 为数组点数
        //flag: 0 输出实部和虚部, 1 输出幅度和相位, 2 输出对数幅度(dB)和相位
        double s1, s2;
        double w, cosw, sinw, aoc, aos, boc, bos, tmp;

        // Each point k is computed independently, so grdB and gphase need nn slots and
        // EqParam.Frequency needs at least nn entries.
        for (int k = 0; k < nn; k++) {
            //w = -2*PI*f/96000
            w = EqParam.Frequency[k] / 96000.0 * -2.0 * PI;

            cosw = Math.cos(w);
            sinw = Math.sin(w);
            aoc = aos = 0;
            // Horner evaluation: each step adds b[i] and rotates the running complex value by
            // angle w. After the loop, aoc + j aos equals the sum of b[i] e^(j w i) for i = 1..nb,
            // and the a[] loop does the same for the denominator.
            for (int i = nb; i > 0; i--) {
                tmp = (aoc + b[i]) * cosw - aos * sinw;
                aos = aos * cosw + (aoc + b[i]) * sinw;
                aoc = tmp;
            }
            boc = bos = 0;
            for (int i = na; i > 0; i--) {
                tmp = (boc + a[i]) * cosw - bos * sinw;
                bos = bos * cosw + (boc + a[i]) * sinw;
                boc = tmp;
            }
            s1 = aoc + b[0];        //s1是分子的实部；
            s2 = boc + 1;             //s2是分母的实部；
            // Divides the complex numerator s1 + j aos by the denominator s2 + j bos, storing the
            // real part in grdB and the imaginary part in gphase. Any flag other than 1 or 2
            // leaves them that way.
            grdB[k] = (s1 * s2 + bos * aos) / (s2 * s2 + bos * bos);
            gphase[k] = (s2 * aos - s1 * bos) / (s2 * s2 + bos * bos);
            switch (flag) {
                case 0:
                    break;
                case 1:
                    s1 = Math.hypot(grdB[k], gphase[k]);
                    gphase[k] = Math.atan2(gphase[k], grdB[k]);
                    grdB[k] = s1;
                    break;
                case 2:
                    s1 = grdB[k] * grdB[k] + gphase[k] * gphase[k];
                    gphase[k] = Math.atan2(gphase[k], grdB[k]);
                    // 10 log10 of the squared magnitude equals 20 log10 of the magnitude. A zero
                    // response gives negative infinity here, unlike in gainc.
                    grdB[k] = 10 * Math.log10(s1);
                    break;
            }
        }
    }

    public static void gainc(double b[], double a[], int num[], int order, double A[], double p[], int zpnum, int flag) {
        //按节级联求频率响应: num[i]为第i节的阶数, 各节系数依次存放在b[], a[]中
        //每节的第一个系数是常数项, 分母常数项固定为1
        //A 为实部(幅度), p 为虚部(相位), 其他参数同gainb
        int[] flast = new int[24];
        // Section i's coefficients start at flast[i] and take num[i] + 1 slots, the first being
        // the constant term; num = {2, 2, 0} gives flast = {0, 3, 6}. The scan stops at the first
        // non-positive num or at the end of num, and flast has room for 23 sections.
        flast[0] = 0;         //flast[i]为第i节系数的起始下标
        for (int kk = 0; kk < num.length && num[kk] > 0; ++kk) {
            flast[kk + 1] = flast[kk] + num[kk] + 1;
        }
        for (int ii = 0; ii < zpnum; ii++) {
            double df = EqParam.Frequency[ii] / 96000.0;
            // atan(1) is PI/4, so this is -2 PI df computed from the library's arctangent rather
            // than the PI constant.
            double wn = Math.atan(1.0) * -8.0 * df;  //-2*PI*df
            double cw = Math.cos(wn);
            double sw = Math.sin(wn);
            A[ii] = 1.0;
            p[ii] = 0.0;
            // Multiplies the first order section responses as complex numbers into A + j p,
            // starting from 1 + j0. Each section uses num[i] for both numerator and denominator,
            // with the denominator constant fixed at 1.
            for (int i = 0; i < order; i++) {
                double aoc = 0.0;
                double aos = 0.0;//b分子部分
                for (int k = num[i]; k > 0; k--)
                {
                    double s1 = (aoc + b[flast[i] + k]) * cw - aos * sw;
                    aos = (aoc + b[flast[i] + k]) * sw + aos * cw;
                    aoc = s1;
                }
                double boc = 0.0;
                double bos = 0.0;//a分母部分
                for (int k = num[i]; k > 0; k--) {
                    double s1 = (boc + a[flast[i] + k]) * cw - bos * sw;
                    bos = (boc + a[flast[i] + k]) * sw + bos * cw;
                    boc = s1;
                }
                double s1 = aoc + b[flast[i] + 0];
                double s2 = boc + 1;
                double gd = (s1 * s2 + bos * aos) / (s2 * s2 + bos * bos);
                double gph = (s2 * aos - s1 * bos) / (s2 * s2 + bos * bos);
                s1 = A[ii] * gd - p[ii] * gph;
                p[ii] = A[ii] * gph + p[ii] * gd;
                A[ii] = s1;
            }
            switch (flag) {
                case 0:
                    break;
                case 1: {
                    double s1 = Math.sqrt(A[ii] * A[ii] + p[ii] * p[ii]);
                    if (s1 != 0) {
                        p[ii] = Math.atan2(p[ii], A[ii]);
                    } else {
                        p[ii] = 0;
                    }
                    A[ii] = s1;
                    break;
                }
                case 2:  //单位对数
                {
                    double s1 = (A[ii] * A[ii] + p[ii] * p[ii]);
                    if (s1 != 0) {
                        p[ii] = Math.atan2(p[ii], A[ii]);
                    } else {
                        // A zero response is clamped to 1e-40, giving -400 dB instead of negative
                        // infinity, and its phase is reported as 0.
                        s1 = 1e-40;
                        p[ii] = 0;
                    }
                    A[ii] = 10 * Math.log10(s1);
                    break;
                }
            }
        }

    }

    public static void gaind(double b[], double a[], int num[], int order, double A[], double p[], int zpnum, int flag, double fc) {
        //同gainc, 在频率fc处把相位强制为负
        int[] flast = new int[24];
        flast[0] = 0;         //flast[i]为第i节系数的起始下标
        // This scan has no bound on num.length, so num must hold a non-positive entry after the
        // last section.
        for (int kk = 0; num[kk] > 0; ++kk) {
            flast[kk + 1] = flast[kk] + num[kk] + 1;
        }
        for (int ii = 0; ii < zpnum; ii++) {
            double df = EqParam.Frequency[ii] / 96000.0;
            double wn = Math.atan(1.0) * -8.0 * df;  //-2*PI*df
            double cw = Math.cos(wn);
            double sw = Math.sin(wn);
            A[ii] = 1.0;
            p[ii] = 0.0;
            for (int i = 0; i < order; i++) {
                double aoc = 0.0;
                double aos = 0.0;//b分子部分
                for (int k = num[i]; k > 0; k--)
                {
                    double s1 = (aoc + b[flast[i] + k]) * cw - aos * sw;
                    aos = (aoc + b[flast[i] + k]) * sw + aos * cw;
                    aoc = s1;
                }
                double boc = 0.0;
                double bos = 0.0;//a分母部分
                for (int k = num[i]; k > 0; k--) {
                    double s1 = (boc + a[flast[i] + k]) * cw - bos * sw;
                    bos = (boc + a[flast[i] + k]) * sw + bos * cw;
                    boc = s1;
                }
                double s1 = aoc + b[flast[i] + 0];
                double s2 = boc + 1;
                double gd = (s1 * s2 + bos * aos) / (s2 * s2 + bos * bos);
                double gph = (s2 * aos - s1 * bos) / (s2 * s2 + bos * bos);
                s1 = A[ii] * gd - p[ii] * gph;
                p[ii] = A[ii] * gph + p[ii] * gd;
                A[ii] = s1;
                // Applies only where fc exactly equals a table frequency. After each section the
                // imaginary part is made non-positive there, so the phase reported at that point
                // is never positive.
                if (fc == EqParam.Frequency[ii]) {
                    p[ii] = -Math.abs(p[ii]);
                }
            }

            switch (flag) {
                case 0:
                    break;
                case 1: {
                    double s1 = Math.sqrt(A[ii] * A[ii] + p[ii] * p[ii]);
                    if (s1 != 0) {
                        p[ii] = Math.atan2(p[ii], A[ii]);
                    } else {
                        p[ii] = 0;
                    }
                    A[ii] = s1;
                    break;
                }
                case 2:  //单位对数
                {
                    double s1 = (A[ii] * A[ii] + p[ii] * p[ii]);
                    if (s1 != 0) {
                        p[ii] = Math.atan2(p[ii], A[ii]);
                    } else {
                        s1 = 1e-40;
                        p[ii] = 0;
                    }
                    A[ii] = 10 * Math.log10(s1);
                    break;
                }
            }
        }
    }
}
