/*
 * Draws a parametric EQ graph on a custom View: a dark background, a grid with gain labels (-18 to
 * 18 dB) up the side and log-spaced frequency labels (20 Hz to 20 kHz) along the bottom, a shaded
 * fill of the combined response, a stroked curve for one band, and a handle circle for that band.
 * onLayout sizes the plot area through initLayout and then calls UpdatePoint. UpdatePoint picks a
 * FILTER from DefData by direction and channel, turns its gain arrays into pixel Y values with
 * calcPointY, places the handles, and invalidates. X positions come from freqCurve, which spreads
 * EqParam.Frequency logarithmically across the plot width; after layout eqX and freqX are the same
 * array. PointToBW goes the other way, turning a side handle's x position into a Q code stored in
 * DefData.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.Xover;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EffEQSurfaceView extends View {
    private static final String TAG = "SurfaceView";

    private SurfaceHolder mHolder;
    private Canvas canvas;
    private boolean mIsDrawing;
    private int xWeith;
    private int yHeight;

    private Context mContext;
    private boolean isFoucus = false;
    private boolean isLeftFoucus = false;
    private boolean isRightFoucus = false;
    private Paint paintXy;
    private Paint paintText;
    private Paint mPaintCurve;

    private Paint mWrapPaint;
    private Paint mPaintPass;

    private Paint mPaintPoint;
    private int mLeftTextWidth;
    private int mRightTextWidth;
    private Point mDownPoint = new Point();
    /**
     * UpdatePoint replaces this with a filter from DefData for directions 2 and 3, and InitEq
     * appends bands to whatever filter is current.
     */
    private FILTER filter = new FILTER();

    private OnEQSurfaceChangedListener listener;

    /**
     * Direction selector: UpdatePoint accepts 2 (effect filter) and 3 (echo filter for nCurCH),
     * while PointToBW writes to InFilter when it is 1 and to OutFilter otherwise.
     */
    private int nCurDir = 0;
    private int nCurCH = 0;
    private int nCurEQ = 0;
    private byte passByte = 0;
    int[] pointColor = new int[]{Color.WHITE, Color.RED};
    private int mTopUnitHeight;

    private int mBottomTextHeight;
    private int mGridHeight;

    private boolean isDrawWrap = true;
    private boolean isDrawHLPF = false;
    /**
     * Sample points of the response curve: freqCurve fills the X arrays from EqParam.Frequency,
     * and UpdatePoint fills the Y arrays in pixels from the filter's point arrays.
     */
    private double[] freqX = new double[241];
    private double[] freqY = new double[241];

    private double[] eqX = new double[241];
    private double[] eqY = new double[241];

    /**
     * Despite the name, these are the gain labels drawn on the horizontal lines; seven labels give
     * six 6 dB intervals, the 36 dB span that calcPointY divides by.
     */
    private String[] xLineStr = {"-18", "-12", "-6", "0", "6", "12", "18"};
    private String[] yLineStr = {"20", "200", "1500", "20k"};
    /**
     * Frequencies where the vertical grid lines and their yLineStr labels go; calcYlin turns them
     * into pixel offsets stored in yJuli.
     */
    private float[] yLin = {20, 200, 1500, 20000};
    private ArrayList<Point> pointsList = new ArrayList<>();
    private ArrayList<RectF> pointsLeftList = new ArrayList<>();
    private ArrayList<RectF> pointsRightList = new ArrayList<>();
    private Point hPFPoint = new Point();
    private Point lPFPoint = new Point();
    /**
     * calcYlin overwrites this array in place and returns it, so every caller sees the latest
     * offsets.
     */
    double[] yJuli = new double[yLin.length];
    private boolean isFristDraw = false;

    public EffEQSurfaceView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EffEQSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    public EffEQSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private int dp2px(float dpValue) {
        // Both results are truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources()
                .getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources()
                .getDisplayMetrics());
    }

    private void initView() {
        mLeftTextWidth = dp2px(25);
        mRightTextWidth = dp2px(20);
        mTopUnitHeight = dp2px(20);
        mBottomTextHeight = dp2px(25);

        paintXy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintXy.setStrokeWidth(dp2px(1));
        paintXy.setColor(Color.parseColor("#71737171"));
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(sp2px(16));
        mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPass.setColor(Color.GRAY);
        mPaintPass.setTextSize(sp2px(40));

        mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintCurve = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint.setColor(Color.RED);
        mPaintPoint.setStrokeWidth(dp2px(2));
    }

    /**
     * These callbacks only toggle mIsDrawing; surfaceChanged does nothing.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDrawing = true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
    }

    /**
     * Keeps the size chosen by super.onMeasure unchanged.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initLayout();
        // Passes -1 as the band index, so the curves are rebuilt for the stored direction and
        // channel without selecting a band.
        UpdatePoint(nCurDir, nCurCH, -1);
    }

    /**
     * Example at density 2 with no padding and a height of 602: 602-50-40 gives 512, so the grid
     * step is 85 and yHeight becomes 510. The leftover 2 px goes to mBottomTextHeight (now 52), so
     * the next layout gets 510 at once.
     */
    void initLayout() {
        yHeight = getHeight() - getPaddingTop() - getPaddingBottom()
                - mBottomTextHeight - mTopUnitHeight;
        mGridHeight = yHeight / (xLineStr.length - 1);
        yHeight = mGridHeight * (xLineStr.length - 1);
        mBottomTextHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mTopUnitHeight - yHeight;
        xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth
                - mRightTextWidth;
        calcYlin(xWeith);
        freqCurve(xWeith);
        // 20 Hz maps to offset 0 and 20 kHz to the full width passed in, so this yields that width
        // again, and mRightTextWidth is rebuilt from it.
        xWeith = (int) (yJuli[yJuli.length - 1] - yJuli[0]);
        mRightTextWidth = getWidth() - getPaddingLeft() - getPaddingRight()
                - mLeftTextWidth - xWeith;
        // Shares the array instead of copying it, so the fill and the curve always use the same X
        // positions.
        eqX = freqX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A dark grey background is painted before every layer.
        canvas.drawRGB(31, 31, 31);
        drawLineXY(canvas);
        drawWrap(canvas);
        drawFrequencyCurve(canvas);
        drawPoint(canvas);
        if (passByte != 0) {
            drawEqPass(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }

    private void draw() {
        try {
            canvas = mHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawRGB(31, 31, 31);
                drawLineXY(canvas);
                drawWrap(canvas);
                drawFrequencyCurve(canvas);
                drawPoint(canvas);
                if (passByte != 0) {
                    drawEqPass(canvas);
                }
            }
        } catch (Exception e) {
            nCout++;
            Log.e("闪屏", "次数" + nCout);
        } finally {
            if (canvas != null)
                mHolder.unlockCanvasAndPost(canvas);
        }
    }

    private int nCout = 0;

    /**
     * Draws the horizontal gain lines from bottom (-18) to top (18), with a half-step line between
     * each pair of labels, then one vertical line per yLin frequency with its label under the
     * plot.
     */
    private void drawLineXY(Canvas canvas) {
        int xY = 0;
        Point point1 = new Point();
        Point point2 = new Point();
        Paint.FontMetricsInt fontMetricsInt;
        String text = "";
        float offsetY = 0;
        float offsetX = 0;
        mGridHeight = yHeight / (xLineStr.length - 1);
        for (int i = 0; i < xLineStr.length; i++) {
            point1.x = getPaddingLeft() + mLeftTextWidth;
            point1.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i;
            point2.x = getWidth() - getPaddingRight() - mRightTextWidth;
            point2.y = point1.y;
            canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paintXy);
            text = xLineStr[i];
            fontMetricsInt = paintText.getFontMetricsInt();
            // Integer font metrics give an offset that puts the label roughly centred on its line.
            offsetY = ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.bottom) / 2;
            offsetY = point1.y + offsetY;
            offsetX = getPaddingLeft() + mLeftTextWidth / 2 - paintText.measureText(text) / 2;
            canvas.drawText(text, offsetX, offsetY, paintText);
            // The top label has no half-step line, because that line would sit above the plot.
            if (i != xLineStr.length - 1) {
                point1.x = getPaddingLeft() + mLeftTextWidth;
                point1.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i
                        - mGridHeight / 2;
                point2.x = getWidth() - getPaddingRight() - mRightTextWidth;
                point2.y = point1.y;
                canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paintXy);
            }
        }
        // calcYlin is recomputed on each pass and at each use; all passes give the same four
        // offsets for an unchanged xWeith.
        for (int i = 0; i < calcYlin(xWeith).length; i++) {
            point1.x = (int) (getPaddingLeft() + mLeftTextWidth + calcYlin(xWeith)[i]);
            point1.y = getPaddingTop() + mTopUnitHeight;
            point2.x = point1.x;
            point2.y = getHeight() - mBottomTextHeight - getPaddingBottom();
            canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paintXy);
            xY++;
            // xY runs one ahead of the label index, so after the increment it picks yLineStr[i].
            text = yLineStr[xY - 1];
            fontMetricsInt = paintText.getFontMetricsInt();
            offsetY = ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.bottom) / 2;
            offsetY = getHeight() - getPaddingBottom() - mBottomTextHeight / 2 + offsetY;
            offsetX = point1.x - paintText.measureText(text) / 2;
            canvas.drawText(text, offsetX, offsetY, paintText);
        }
    }

    private void drawWrap(Canvas canvas) {
        // The clip has no save/restore, so it also limits the curve, handle and bypass text drawn
        // afterwards in onDraw.
        RectF rectF = new RectF(getPaddingLeft() + mLeftTextWidth, 0, getWidth() - getPaddingRight()
                - mRightTextWidth, getHeight() - getPaddingBottom() - mBottomTextHeight);
        canvas.clipRect(rectF);
        Path path = new Path();
        // The path starts on the 0 dB line, follows every response point, returns to 0 dB at the
        // right edge and closes, so the fill covers the area between the response and 0 dB.
        path.moveTo((float) eqX[0], (float) (calcPointY(0)));
        for (int i = 0; i < eqX.length; i++) {
            path.lineTo((float) eqX[i], (float) eqY[i]);
        }
        path.lineTo(getWidth() - getPaddingRight(), (float) calcPointY(0));
        path.close();

        mWrapPaint.setStyle(Paint.Style.FILL);
        mWrapPaint.setColor(Color.parseColor("#B44C4C4C"));
        canvas.drawPath(path, mWrapPaint);
    }

    /**
     * The filter entry is looked up by list index, and all three type branches draw the same white
     * circle raised 8 dp above the point.
     */
    private void drawPoint(Canvas canvas) {
        EqParam cEqParam;
        float radius = dp2px(8);
        for (int i = 0; i < pointsList.size(); i++) {
            cEqParam = filter.getFilter(i);
            if (cEqParam != null) {
                if (cEqParam.getType() == 8) {
                    mPaintPoint.setColor(pointColor[0]);
                    canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y - dp2px(8), radius,
                            mPaintPoint);
                } else if (cEqParam.getType() == 9) {
                    mPaintPoint.setColor(pointColor[0]);
                    canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y - dp2px(8), radius,
                            mPaintPoint);
                } else {
                    mPaintPoint.setColor(pointColor[0]);
                    canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y - dp2px(8), radius,
                            mPaintPoint);
                }
            }
        }
    }

    private String passText = "EQ BYPASS";

    /**
     * Draws grey text centred in the view, nudged down by half of 40 dp.
     */
    private void drawEqPass(Canvas canvas) {
        if (passByte == 0) {
            return;
        }
        float strwidth = 0;
        strwidth = mPaintPass.measureText(passText);
        canvas.drawText(passText, getWidth() / 2 - strwidth / 2, getHeight() / 2 + dp2px(40) / 2,
                mPaintPass);

    }

    private void drawFrequencyCurve(Canvas canvas) {
        Path path = new Path();
        path.moveTo((float) freqX[0], (float) freqY[0]);
        for (int i = 1; i < freqX.length; i++) {
            path.lineTo((float) freqX[i], (float) freqY[i]);
        }
        mPaintCurve.setColor(Color.parseColor("#712bc9d0"));
        mPaintCurve.setStrokeWidth(dp2px(1));
        mPaintCurve.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaintCurve);
    }

    /**
     * Maps a pixel offset to a frequency, treating Width as three decades from 20 Hz: Width/3
     * gives 200 Hz and Width gives 20000. The result is clamped to 20..20000 and truncated to a
     * whole number.
     */
    double WidthToDoc(double x, double Width) {
        double t;
        t = Math.pow(10.0, x / (Width / 3.0)) * 20.0;

        if (t > 20000.0) {
            t = 20000.0;
        }

        if (t < 20.0) {
            t = 20.0;
        }
        return (int) t;
    }

    /**
     * Inverse of WidthToDoc without clamping: 2000 Hz gives 2/3 of Width, and values below 20 Hz
     * give negative offsets.
     */
    double DocToWidthF(double y, double Width) {
        double t;
        t = Width / 3.0 * Math.log10(y / 20.0);
        return t;
    }

    // Turns the position of a dragged side handle into a bandwidth (Q) value for the current EQ
    boolean PointToBW(Point sp) {
        double Q;
        short Qc;
        // Left handle: Q is the octave distance from the handle's frequency up to the centre. With
        // a 1000 Hz centre and the handle at 500 Hz, Q is 1.0.
        if (isLeftFoucus) {
            EqParam cEqParam = filter.getFilter(nCurEQ);
            if (cEqParam != null) {
                Q = Math.log10(cEqParam.getFreq() * 1.0 / WidthToDoc(
                        sp.x - (getPaddingLeft() + mLeftTextWidth), xWeith)) / Math.log10(2.0);
                Q = Q > 3.0 ? 3.0 : Q;
                Q = Q < 0.05 ? 0.05 : Q;
                // Q is clamped to 0.05..3.0 and then coded as (Q-0.05)/0.01, truncated. Q 1.0
                // gives 95.05, so the code is 95, which UpdatePoint reads back as 95*0.01+0.05 =
                // 1.0.
                Qc = (short) (((Q - 0.05) / 0.01) + 0.05);
                if (1 == nCurDir) {
                    DefData.InFilter[nCurCH].setFilterQ(nCurEQ, Qc);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                } else {
                    DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, Qc);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                }
            }
        }else {
            if (isRightFoucus) {
                EqParam cEqParam = filter.getFilter(nCurEQ);
                if (cEqParam != null) {
                    short Fc = cEqParam.getFreq();
                    // Right handle: the octave distance from the centre up to the handle. With a
                    // 1000 Hz centre and the handle at 2000 Hz, Q is 1.0.
                    Q =	Math.log10(WidthToDoc(sp.x - (getPaddingLeft() + mLeftTextWidth),xWeith) /
                            (Fc * 1.0)) / Math.log10(2.0);
                    Q = Q > 3.0 ? 3.0 : Q;
                    Q = Q < 0.05 ? 0.05 : Q;
                    Qc = (short) (((Q - 0.05) / 0.01) + 0.05);
                    if (1 == nCurDir) {
                        DefData.InFilter[nCurCH].setFilterQ(nCurEQ, Qc);
                        DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    } else {
                        DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, Qc);
                        DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Offset = log position between 20 Hz and 20 kHz times Width. With Width 600, 200 Hz is one
     * third of the span (200 px) and 1500 Hz is about 0.625 of it (about 375 px).
     */
    private double[] calcYlin(int Width) {
        double commVal = logarithm(20000, 10) - logarithm(20, 10);
        for (int i = 0; i < yLin.length; i++) {
            double s1 = logarithm(yLin[i], 10) - logarithm(20, 10);
            double temp = s1 / commVal;
            yJuli[i] = temp * Width;
        }
        return yJuli;
    }

    public void UpdatePoint(int CurDir, int CurCH, int CurEQ) {
        // Any other direction returns at once and leaves the filter, the stored indices and the
        // curves unchanged.
        if (2 == CurDir) {
            filter = DefData.EffFilter;
        } else if (3 == CurDir) {
            filter = DefData.EchoFilter[CurCH];
        } else {
            return;
        }
        nCurDir = CurDir;
        nCurCH = CurCH;
        nCurEQ = CurEQ;
        double[] wrapCurY = new double[241];
        double[] frequencyCurY = new double[241];
        double[] freqPointY = filter.getPoint();
        double[] filterPointY = filter.getFilterPoint(CurEQ);
        // The loop length follows the filter's point array, and the results are written into
        // arrays of 241.
        for (int i = 0; i < freqPointY.length; i++) {
            wrapCurY[i] = calcPointY(freqPointY[i]);
            frequencyCurY[i] = calcPointY(filterPointY[i]);
        }
        // The curve shows the selected band, and the fill the response of all bands.
        freqY = frequencyCurY;
        eqY = wrapCurY;
        pointsList.clear();
        pointsRightList.clear();
        pointsLeftList.clear();
        EqParam cEqParam;
        RectF rectF;
        RectF leftRectF;
        Point point;
        cEqParam = filter.getFilter(CurEQ);
        if (cEqParam != null) {
            float Gain = cEqParam.getGaindB();
            short Fc = cEqParam.getFreq();
            // Decodes the stored Q code with the same scale that PointToBW uses to encode it.
            double Q = cEqParam.getQ() * 0.01 + 0.05;
            // Types 8 and 9 are the high-pass and low-pass entries added by InitEq; they are drawn
            // at -15 dB at their cutoff and get no side handles.
            if (cEqParam.getType() == 8) {
                Gain = -15f;
                point = calcPoint(Gain, Fc);
                pointsList.add(point);
            } else if (cEqParam.getType() == 9) {
                Gain = -15f;
                point = calcPoint(Gain, Fc);
                pointsList.add(point);
            } else {
                point = calcPoint(Gain, Fc);
                pointsList.add(point);
                // The right handle sits Q octaves above the centre, for example 2000 Hz for Fc
                // 1000 and Q 1. Its 15 dp square starts 10 dp further right at the point's height.
                double x = Fc * Math.pow(2.0, (Q));
                double right = getPaddingLeft() + mLeftTextWidth
                        + DocToWidthF(x, xWeith);
                rectF = new RectF();
                rectF.left = (float) right + dp2px(10);
                rectF.right = rectF.left + dp2px(15);
                rectF.top = point.y;
                rectF.bottom = rectF.top + dp2px(15);
                pointsRightList.add(rectF);
                leftRectF = new RectF();
                // The left square mirrors the right one, the same distance to the left of the
                // point's x.
                leftRectF.right = point.x - Math.abs(rectF.left - point.x);
                leftRectF.left = leftRectF.right - dp2px(15);
                leftRectF.top = point.y;
                leftRectF.bottom = leftRectF.top + dp2px(15);
                pointsLeftList.add(leftRectF);
            }
        }
        invalidate();
    }

    /**
     * effMD indexes the two-element array from InitEq, so it must be 0 or 1. freqY gets the raw
     * point values and eqY their pixel positions.
     */
    public void setEq(int effMD, EQ[] eq, FILTER EffFilter, FILTER CHFilter, byte nEQ) {
        EqParam[] filter = InitEq(eq, EffFilter, CHFilter, 0);
        isDrawHLPF = false;
        isDrawWrap = true;
        for (int i = 0; i < eqY.length; i++) {
            freqY[i] = filter[effMD].getPoint()[i];
            eqY[i] = calcPointY(freqY[i]);
        }
    }

    public EqParam[] InitEq(EQ[] eqParam, FILTER xo, FILTER ch, int nEQ) {
        // Both crossover points are placed at -15 dB at the frequency from calcHLPFFreq.
        hPFPoint = calcPoint(-15, calcHLPFFreq(xo));
        lPFPoint = calcPoint(-15, calcHLPFFreq(ch));
        EqParam[] mEqParam = new EqParam[2];
        mEqParam[0] = new EqParam();
        mEqParam[1] = new EqParam();
        // Each returned entry is a new EqParam refreshed with UpDataPEQ.
        mEqParam[0].UpDataPEQ();
        mEqParam[1].UpDataPEQ();
        return mEqParam;
    }

    public void InitEq(EQ[] eq, Xover HPF, Xover LPF) {
        // Entries are appended to the current filter, so calling this again adds duplicates. The
        // type 2 set first in the loop is replaced by the band's own type.
        for (int i = 0; i < eq.length; i++) {
            EqParam eqParam = new EqParam();

            eqParam.setId((byte) i);
            eqParam.setType((byte) 2);
            eqParam.setFreq(eq[i].getFreq());
            eqParam.setGain(eq[i].getGain());
            eqParam.setQ(eq[i].getQ());
            eqParam.setShf_db(eq[i].getShf_db());
            eqParam.setType(eq[i].getType());
            filter.AddFilter(eqParam);
        }
        // The high-pass entry takes the id after the last EQ band and the low-pass the id after
        // that, with types 8 and 9, which UpdatePoint and drawPoint treat as crossovers.
        if (HPF != null) {
            EqParam eqParam = new EqParam();
            eqParam.setId((byte) (eq.length));
            eqParam.setType((byte) 8);
            eqParam.setGain((short) HPF.getLevel());
            eqParam.setFreq(HPF.getFreq());
            filter.AddFilter(eqParam);
        }
        if (LPF != null) {
            EqParam eqParam = new EqParam();
            eqParam.setId((byte) (eq.length + 1));
            eqParam.setType((byte) 9);
            eqParam.setGain((short) (LPF.getLevel()));
            eqParam.setFreq(LPF.getFreq());
            filter.AddFilter(eqParam);
        }
    }

    /**
     * Positions are relative to the first and last entries of EqParam.Frequency, shifted right
     * past the left label column, while calcPointX uses the fixed 20 Hz to 20 kHz span.
     */
    private void freqCurve(int Width) {

        double commVal = logarithm(EqParam.Frequency[240], 10)
                - logarithm(EqParam.Frequency[0], 10);
        for (int i = 0; i < EqParam.Frequency.length; i++) {
            double s1 = logarithm(EqParam.Frequency[i], 10)
                    - logarithm(EqParam.Frequency[0], 10);
            double temp = s1 / commVal;
            freqX[i] = temp * Width;
            freqX[i] = getPaddingLeft() + mLeftTextWidth + freqX[i];
        }
    }


    private float calcHLPFFreq(FILTER xo) {

        float temp = (float) (Constants.LHFP_freq[0] * 1);
        // The value is capped at 20000 so it stays on the plotted range.
        temp = temp > 20000 ? 20000 : temp;
        return temp;
    }

    public void setOnStateChangeListener(OnEQSurfaceChangedListener listener) {
        this.listener = listener;
    }

    private Point calcPoint(float y, float x) {
        Point point = new Point();
        point.x = (int) calcPointX(x);
        point.y = (int) calcPointY(y);
        return point;
    }

    /**
     * Linear gain scale: -18 dB sits on the bottom grid line and +18 on the top. With yHeight 510,
     * 0 dB lands 255 px above the bottom line.
     */
    private double calcPointY(double Gain) {
        return getHeight() - getPaddingBottom() - mBottomTextHeight
                - ((Gain - -18) * yHeight / 36);
    }

    /**
     * Inverse of calcPointY, rounded half-up to 0.1 dB and clamped to -18..18.
     */
    private float calcYToGain(int y) {
        float temp = (float) (getHeight() - getPaddingBottom() - mBottomTextHeight - y)
                / yHeight
                * 36;
        temp = new BigDecimal(temp - 18).setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue();
        temp = temp > 18 ? 18 : temp;
        temp = temp < -18 ? -18 : temp;
        return temp;
    }

    /**
     * Log position from the plot's left edge: 200 Hz lands one third of xWeith in and 20 kHz at
     * the right end.
     */
    private double calcPointX(double Fc) {
        double commVal = logarithm(20000, 10) - logarithm(20, 10);
        double temp = logarithm(Fc, 10) - logarithm(20, 10);
        temp = temp / commVal;
        return getPaddingLeft() + mLeftTextWidth + temp * xWeith;
    }

    /**
     * Inverse of calcPointX, rounded half-up to 0.1 Hz and clamped to 20..20000.
     */
    private float calcXToFreq(int x) {

        double temp = (double) (x - (getPaddingLeft() + mLeftTextWidth))
                / xWeith;
        temp = temp * (logarithm(20000, 10) - logarithm(20, 10))
                + logarithm(20, 10);
        temp = (float) Math.pow(10, temp);
        temp = new BigDecimal(temp).setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue();
        if (temp < 20) {
            temp = 20;
        }
        if (temp > 20000) {
            temp = 20000;
        }
        return (float) temp;
    }

    private double logarithm(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /**
     * Callback type stored by setOnStateChangeListener, carrying the view and the band's
     * parameters.
     */
    public interface OnEQSurfaceChangedListener {
        void onEQSurfaceChange(View surfaceView, EqParam eqParams);
    }

    /**
     * Gives access to the canvas field, which draw() sets from lockCanvas.
     */
    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
}
