/*
 * Keeps an ordered list of EqParam bands and builds a combined 241-point response curve by adding
 * each band's own 241-point curve point by point. Bands are addressed by list index, and each
 * accessor ignores an out-of-range index and returns null, a zero array or 0. getPoint reflects
 * parameter changes only after UpdatePoint runs: the per-field setters change the stored EqParam
 * in place, while setFilter replaces the band and then rebuilds.
 */
package com.altalio.ctrl;

import java.util.ArrayList;

public class FILTER {
    /**
     * Summed curve with one value per point. It starts as zeros and each UpdatePoint replaces it
     * with a new array, so an array obtained earlier from getPoint keeps its old values.
     */
    private double[] m_nPointY = new double[241];
    ArrayList<EqParam> eqParamList = new ArrayList<EqParam>();

    /**
     * Appends without any check, so the same EqParam or a null can be added. The new band's index
     * is getFilterSize() - 1, and the summed curve is unchanged until UpdatePoint runs.
     */
    public boolean AddFilter(EqParam eqParam) {
        boolean ret = true;
        eqParamList.add(eqParam);
        return ret;
    }

    public EqParam getFilter(int id) {
        if (id >= 0 && id < eqParamList.size()) {
            return eqParamList.get(id);
        } else {
            return null;
        }
    }

    public int getFilterSize() {
        return eqParamList.size();
    }

    /**
     * An invalid id yields a fresh all-zero 241-point array rather than null, so callers can still
     * read 241 values.
     */
    public double[] getFilterPoint(int id) {
        if (id >= 0 && id < eqParamList.size()) {
            return eqParamList.get(id).getPoint();
        } else {
            return new double[241];
        }
    }

    public void setFilter(int id, EqParam eqParam) {
        if (id >= 0 && id < eqParamList.size()) {
            eqParamList.set(id, eqParam);
            UpdatePoint(id);
        }
    }

    /**
     * Writes into the stored object in place, and the set call stores the same reference back.
     * This setter and the ones below it recompute neither this band's curve nor the summed curve.
     */
    public void setFilterFreq(int id, short Freq) {
        if (id >= 0 && id < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(id);
            eqParam.setFreq(Freq);
            eqParamList.set(id, eqParam);
        }
    }

    public void setFilterGain(int id, short Gain) {
        if (id >= 0 && id < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(id);
            eqParam.setGain(Gain);
            eqParamList.set(id, eqParam);
        }
    }

    public void setFilterQ(int id, short Q) {
        if (id >= 0 && id < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(id);
            eqParam.setQ(Q);
            eqParamList.set(id, eqParam);
        }
    }

    public void setFilterShf_db(int id, byte shf_db) {
        if (id >= 0 && id < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(id);
            eqParam.setShf_db(shf_db);
            eqParamList.set(id, eqParam);
        }
    }

    public void setFilterType(int id, byte type) {
        if (id >= 0 && id < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(id);
            eqParam.setType(type);
            eqParamList.set(id, eqParam);
        }
    }

    /**
     * Returns 0 for an invalid id, which matches none of the types that UpdatePoint recomputes.
     */
    public byte getFilterType(int id) {
        if (id >= 0 && id < eqParamList.size()) {
            return eqParamList.get(id).getType();
        } else {
            return 0;
        }
    }

    public double[] getPoint() {
        return m_nPointY;
    }

    /**
     * A valid index recomputes only that band's curve, and any other value, such as -1, recomputes
     * every band. In both cases the sum is then rebuilt from all bands, so the other bands'
     * existing curves are included as they stand.
     */
    public void UpdatePoint(int iFilterIndex) {
        if (iFilterIndex >= 0 && iFilterIndex < eqParamList.size()) {
            EqParam eqParam = eqParamList.get(iFilterIndex);
            byte Type = eqParam.getType();

            switch (Type) {
                // Type 9 at 20000 and type 8 at 20 get a flat all-zero curve instead of a computed
                // one, and types 3 and 4 share one update. A type not listed here keeps whatever
                // curve the band already has.
                case 9:
                    //截止频率在边界上时曲线为0
                    if (eqParam.getFreq() == 20000) {
                        eqParam.setPoint(new double[241]);
                    } else {
                        eqParam.UpDataLPF();
                    }
                    break;
                case 8:
                    if (eqParam.getFreq() == 20) {
                        eqParam.setPoint(new double[241]);
                    } else {
                        eqParam.UpDataHPF();
                    }
                    break;
                case 3:
                case 4:
                    eqParam.UpDataHLEQ();
                    break;
                case 2:
                    eqParam.UpDataPEQ();
                    break;
            }
        } else {
            for (int i = 0; i < eqParamList.size(); i++) {
                EqParam eqParam = eqParamList.get(i);
                byte Type = eqParam.getType();

                switch (Type) {
                    case 9:
                        if (eqParam.getFreq() == 20000) {
                            eqParam.setPoint(new double[241]);
                        } else {
                            eqParam.UpDataLPF();
                        }
                        break;
                    case 8:
                        if (eqParam.getFreq() == 20) {
                            eqParam.setPoint(new double[241]);
                        } else {
                            eqParam.UpDataHPF();
                        }
                        break;
                    case 3:
                    case 4:
                        eqParam.UpDataHLEQ();
                        break;
                    case 2:
                        eqParam.UpDataPEQ();
                        break;
                }
            }
        }
        // Adds the bands point by point, and with no bands the result stays all zeros. If two
        // bands hold 3.0 and -1.5 at point 10, the sum there is 1.5. Each band's getPoint must
        // return at least 241 values.
        double[] tmpPoint = new double[241];
        for (int j = 0; j < eqParamList.size(); j++) {
            EqParam eq = eqParamList.get(j);
            for (int i = 0; i < 241; i++) {
                tmpPoint[i] = tmpPoint[i] + eq.getPoint()[i];
            }
        }
        m_nPointY = tmpPoint;
    }
}
