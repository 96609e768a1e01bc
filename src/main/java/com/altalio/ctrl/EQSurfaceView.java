/*
 * Draws an interactive equalizer graph on a SurfaceView. The graph is a grid from 20 Hz to 20 kHz
 * on a log scale against -24 to 24 dB, with a response curve, the shaded curve of the selected
 * band, band markers and an optional bypass label. surfaceCreated sizes the plot and builds the
 * curve's x positions, then calls UpdatePoint. UpdatePoint loads a FILTER from DefData and turns
 * its 241 response samples and band settings into pixel coordinates, and surfaceCreated then
 * starts a thread that redraws into an off-screen bitmap in a loop. Touch drags on a marker change
 * frequency and gain, drags on its side squares change Q, and each change goes into DefData's
 * filter before UpdatePoint reads it back. The static lockList guards the filter and point lists
 * that UpdatePoint rebuilds and drawPoint reads from the draw thread.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.view.SurfaceView;
import android.view.View;

import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.Xover;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as its own SurfaceHolder callback and as the Runnable run by the draw thread, so surface
 * lifetime and the draw loop live in one object.
 */
public class EQSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final String TAG = "SurfaceView";
    private SurfaceHolder mHolder;
    private Canvas canvas;
    private Paint mBackPaint;
    private Paint mPaintCurve;
    private Paint mPaintPoint;
    private Paint mPaintTextPoint;
    private Paint mWrapPaint;
    private Paint mPaintPass;


    /**
     * Written by surfaceCreated and surfaceDestroyed and read by the loop in run; volatile so the
     * loop sees false, leaves, and lets surfaceDestroyed's join return.
     */
    private volatile boolean mIsDrawing;//是否在画
    private Thread mDrawThread;

    private OnEQSurfaceChangedListener listener;

    private Context mContext;//上下文

    /**
     * Static, so every instance shares one lock; it guards filter and the three point lists
     * between UpdatePoint and drawPoint.
     */
    public static Lock lockList = new ReentrantLock();


    /**
     * Each constructor only stores the context and calls initView, so all paints and margins exist
     * before the surface callbacks arrive.
     */
    public EQSurfaceView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EQSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EQSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private Paint paintXy;
    private Paint paintText;
    /**
     * The four margin fields are set once in initView in pixels and bound the plot area used by
     * every coordinate conversion.
     */
    private int mLeftTextWidth;//左侧文字所占宽度
    private int mBottomTextHeight;//底部文字所占高度
    private int mRightTextWidth;//右侧所占宽度
    private int mTopUnitHeight;//顶部所占高度
    /**
     * Set by drawLineXY on each frame as yHeight divided by the number of gain labels minus one.
     */
    private int mGridHeight;
    private int mGridWidth;
    /**
     * yHeight and xWeith are the plot's size in pixels, computed in surfaceCreated; until then
     * they are 0 and every gain or frequency maps onto the plot's bottom-left corner.
     */
    private int yHeight;
    private int xWeith;
    /**
     * Drag mode chosen on ACTION_DOWN (marker, left square or right square) and cleared on
     * ACTION_UP or ACTION_CANCEL; ACTION_MOVE acts on whichever one is set.
     */
    private boolean isFoucus = false;
    private boolean isLeftFoucus = false;
    private boolean isRightFoucus = false;

    /**
     * Registers the surface callback and prepares the paints; margins are 35dp for the left and
     * bottom axis labels and 20dp on the right and top.
     */
    private void initView() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        mBottomTextHeight = mLeftTextWidth = dp2px(35);
        mRightTextWidth = dp2px(20);
        mTopUnitHeight = dp2px(20);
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
        mWrapPaint.setStyle(Paint.Style.FILL);

        mPaintCurve = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint.setColor(Color.RED);
        mPaintPoint.setStrokeWidth(dp2px(2));
        mPaintPoint.setStyle(Paint.Style.STROKE);


        mPaintTextPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintTextPoint.setColor(Color.WHITE);
        mPaintTextPoint.setTextSize(sp2px(18));
        mPaintTextPoint.setTextAlign(Paint.Align.CENTER);

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBackPaint.setColor(Color.rgb(31, 31, 31));
        mBackPaint.setStyle(Paint.Style.FILL);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);

    }

    //是否第一次画
    private boolean isFristDraw = false;

    /**
     * Runs once the view has its size, so getWidth and getHeight here give the real plot size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDrawing = true;
        isFristDraw = true;
        yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
        xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth - mRightTextWidth;
        // freqCurve must run before eqX is set, because eqX is made to point at the same array, so
        // the band fill and the main curve share one set of x positions.
        freqCurve();
        eqX = freqX;
        // Passes -1 as the selected band, so no marker is highlighted until a touch picks one.
        // While nCurDir still holds its starting 0, UpdatePoint returns without loading anything.
        UpdatePoint(nCurDir,nCurCH,-1);
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Stops the loop, then joins so no lockCanvas can run after the surface is gone; if
     * interrupted, the thread's interrupt flag is set again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
        if (mDrawThread != null) {
            try {
                mDrawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrawThread = null;
        }
    }

    /**
     * Each pass sleeps as long as the last frame took to draw. A frame that takes 8 ms is followed
     * by an 8 ms pause, and a frame under 1 ms gives a sleep of 0.
     */
    @Override
    public void run() {
        while (mIsDrawing) {
            long start = System.currentTimeMillis();
            //核心逻辑
            draw();
            long end = System.currentTimeMillis();
            try {
                Thread.sleep(end - start);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts frames whose drawing threw, for the log line in draw.
     */
    private int nCout = 0;
    /**
     * Sized from the first locked canvas and reused for every later frame.
     */
    Bitmap bitmapCache;

    /**
     * Builds each frame in bitmapCache and copies it to the surface in one drawBitmap, so the
     * surface never shows a half-drawn frame. Any exception is counted and logged, and the finally
     * block still posts the canvas so the surface is not left locked.
     */
    private void draw() {
        try {
            canvas = mHolder.lockCanvas();
            if (canvas != null) {
                if (bitmapCache == null) {
                    bitmapCache = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                            Bitmap.Config.ARGB_8888);
                }
                Canvas tempRan = new Canvas(bitmapCache);
                // Clears the bitmap to black, because it keeps the previous frame's pixels.
                tempRan.drawRGB(0, 0, 0);
                // Order matters. drawWrap sets a clip to the grid that stays on this canvas until
                // it is restored, so the curve is clipped too. The clip is restored before
                // drawPoint draws markers and labels.
                drawLineXY(tempRan);
                int saveCount = tempRan.save();
                drawWrap(tempRan);
                drawFrequencyCurve(tempRan);
                tempRan.restoreToCount(saveCount);
                drawPoint(tempRan);
                drawEqPass(tempRan);
                canvas.drawBitmap(bitmapCache,0,0,null);

            }

        } catch (Exception e) {
            nCout++;
            Log.e("闪屏", "次数" + nCout);
        } finally {
            if (canvas != null) {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Draws the rounded plot background, then one horizontal line per gain label with a half-step
     * line between each pair, then one vertical line per entry of yLin. Labels go in the left
     * margin for gain and in the bottom margin for the marked frequencies.
     */
    private void drawLineXY(Canvas canvas) {

        RectF rect = new RectF();
        rect.left = getPaddingLeft() + mLeftTextWidth;
        rect.top = getPaddingTop() + mTopUnitHeight;
        rect.right = getPaddingLeft() + mLeftTextWidth + xWeith;
        rect.bottom = getPaddingTop() + mTopUnitHeight + yHeight;
        canvas.drawRoundRect(rect, 6, 6, mBackPaint);
        Point startP = new Point();
        Point stopP = new Point();
        int nLineNum = xLineStr.length;
        int nCout = 0;
        // Integer division: with yHeight 400 and 9 labels each step is 50 px (6 dB) and the half
        // lines fall 25 px (3 dB) above each main line; with yHeight 403 the top line sits 3 px
        // below the plot top.
        mGridHeight = yHeight / (nLineNum - 1);
        for (int i = 0; i < nLineNum; i++) {
            startP.x = getPaddingLeft() + mLeftTextWidth;
            startP.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i;
            stopP.x = getWidth() - getPaddingRight() - mRightTextWidth;
            stopP.y = startP.y;
            canvas.drawLine(startP.x, startP.y, stopP.x, stopP.y, paintXy);
            String val = xLineStr[i];
            Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
            // Integer arithmetic on the font metrics gives an offset added to the line's y, so the
            // label sits roughly centred on its line.
            float baseline = ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.bottom) / 2 - 2;
            float baseLineAll = startP.y + baseline;
            // Centres the label horizontally in the left margin.
            canvas.drawText(val, getPaddingLeft() + mLeftTextWidth / 2 - paintText.measureText(val) / 2, baseLineAll, paintText);

            if (i != nLineNum - 1) {
                startP.x = getPaddingLeft() + mLeftTextWidth;

                startP.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i - mGridHeight / 2;
                stopP.x = getWidth() - getPaddingRight() - mRightTextWidth;
                stopP.y = startP.y;
                canvas.drawLine(startP.x, startP.y, stopP.x, stopP.y, paintXy);
            }
        }

        // Offsets are relative to the plot's left edge, so the plot's left x is added to each.
        double[] verticalXs = calcYlin(xWeith);
        for (int i = 0; i < verticalXs.length; i++) {
            startP.x = (int) (getPaddingLeft() + mLeftTextWidth + verticalXs[i]);
            startP.y = getPaddingTop() + mTopUnitHeight;
            stopP.x = startP.x;
            stopP.y = getHeight() - mBottomTextHeight - getPaddingBottom();
            canvas.drawLine(startP.x, startP.y, stopP.x, stopP.y, paintXy);
            // These yLin indices hold 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000 and 20000,
            // which match yLineStr entry by entry through nCout; changing yLin means changing this
            // list too.
            if (i == 0 || i == 3 || i == 8 || i == 9 || i == 12 || i == 17 || i == 18 || i == 21 || i == 26 || i == 27) {
                String val = yLineStr[nCout];
                Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
                float baseline = ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.bottom) / 2 - 2;
                float baseLineY = getHeight() - getPaddingBottom() - mBottomTextHeight / 2 + baseline;
                canvas.drawText(val, startP.x - paintText.measureText(val) / 2, baseLineY, paintText);
                nCout++;
            }

        }
    }

    /**
     * 241 samples per curve. freqX/freqY hold the main curve and eqX/eqY the selected band's
     * curve, and the y arrays hold pixel positions once UpdatePoint has filled them.
     */
    private double[] freqX = new double[241];
    private double[] freqY = new double[241];
    private double[] eqX = new double[241];
    private double[] eqY = new double[241];
    private boolean isDrawWrap = true;
    private boolean isDrawHLPF = false;

    /**
     * Fills the area between the selected band's curve (eqY) and the 0 dB line. The clip set here
     * is restored by draw only after the curve, so it also limits the curve drawn next.
     */
    private void drawWrap(Canvas canvas) {
        canvas.clipRect(new RectF(getPaddingLeft() + mLeftTextWidth, 0,
                getWidth() - getPaddingRight() - mRightTextWidth, getHeight() - getPaddingBottom() - mBottomTextHeight));
        Path path = new Path();
        // The path starts on the 0 dB line, follows the band curve, returns to 0 dB past the
        // plot's right edge and closes. The fill therefore covers the area between the curve and 0
        // dB, and the clip trims the overhang.
        path.moveTo((float) eqX[0], (float) calcPointY(0));
        for (int i = 0; i < eqX.length; i++) {
            path.lineTo((float) eqX[i], (float) eqY[i]);
        }
        path.lineTo(getWidth() - getPaddingRight(), (float) calcPointY(0));
        path.close();
        mWrapPaint.setColor(Color.parseColor("#71c2bbbb"));
        canvas.drawPath(path, mWrapPaint);
    }


    /**
     * Clips to the padded view rather than drawWrap's grid clip, so markers and labels near the
     * grid edge are not cut off.
     */
    private void drawPoint(Canvas canvas) {
        canvas.clipRect(new RectF(getPaddingLeft(), 0,
                        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        // Nothing is drawn until UpdatePoint or InitEq has set a filter.
        if (filter != null) {
            // Held for the whole loop so UpdatePoint cannot clear the lists while markers are
            // being drawn from them.
            lockList.lock();
            try {
                // The side-square lists get entries only for bands not typed 8 or 9, so indexing
                // them with i relies on those entries coming after all the others in the filter.
                for (int i = 0; i < pointsList.size(); i++) {
                    EqParam eqParam = filter.getFilter(i);
                    if (eqParam == null) {
                        continue;
                    }
                    // Entries typed 8 and 9 are drawn as plain circles labelled H and L in the
                    // normal colour; only the selected one shows its frequency.
                    if (eqParam.getType() == 8) {
                        mPaintPoint.setColor(pointColor[0]);
                        canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y, dp2px(15), mPaintPoint);
                        canvas.drawText("H", pointsList.get(i).x, pointsList.get(i).y + 5, mPaintTextPoint);
                        if (nCurEQ == i)
                            canvas.drawText(String.format("F:%dHz", eqParam.getFreq()), pointsList.get(i).x, pointsList.get(i).y
                                    + 25, mPaintTextPoint);
                    } else if (eqParam.getType() == 9) {
                        mPaintPoint.setColor(pointColor[0]);
                        canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y, dp2px(15), mPaintPoint);
                        canvas.drawText("L", pointsList.get(i).x, pointsList.get(i).y + 5, mPaintTextPoint);
                        if (nCurEQ == i)
                            canvas.drawText(String.format("F:%dHz", eqParam.getFreq()), pointsList.get(i).x, pointsList.get(i).y
                                    + 25, mPaintTextPoint);
                    } else {
                        // The selected band is drawn in the accent colour with its two Q squares.
                        // Its caption goes below the marker when the marker is in the upper half
                        // and above it otherwise, so the text stays inside the plot.
                        if (nCurEQ == i) {
                            mPaintPoint.setColor(pointColor[1]);
                            canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y, dp2px(15), mPaintPoint);
                            canvas.drawText(String.format("%d", i + 1), pointsList.get(i).x, pointsList.get(i).y + 5, mPaintTextPoint);
                            canvas.drawRect(pointsLeftList.get(i), mPaintPoint);
                            canvas.drawRect(pointsRightList.get(i), mPaintPoint);
                            if (pointsList.get(i).y < yHeight / 2) {
                                canvas.drawText(String.format("EQ %d", i + 1), pointsList.get(i).x, pointsList.get(i).y
                                        + 30, mPaintTextPoint);
                                // Q is shown by looking up the stored Q step in EqParam.m_nQ, not
                                // by printing the step itself.
                                canvas.drawText(String.format("F:%dHz Q:%.3f G:%.2f", eqParam.getFreq(), EqParam.m_nQ[eqParam.getQ()],
                                        eqParam.getGaindB()), pointsList.get(i).x,
                                        pointsList.get(i).y + 50, mPaintTextPoint);
                            } else {
                                canvas.drawText(String.format("EQ %d", i + 1), pointsList.get(i).x,
                                        pointsList.get(i).y - 40, mPaintTextPoint);
                                canvas.drawText(String.format("F:%dHz Q:%.3f G:%.2f", eqParam.getFreq(), EqParam.m_nQ[eqParam.getQ()],
                                        eqParam.getGaindB()), pointsList.get(i).x,
                                        pointsList.get(i).y - 20, mPaintTextPoint);
                            }
                        } else {
                            mPaintPoint.setColor(pointColor[0]);
                            canvas.drawCircle(pointsList.get(i).x, pointsList.get(i).y, dp2px(15), mPaintPoint);
                            canvas.drawText(String.format("%d", i + 1), pointsList.get(i).x, pointsList.get(i).y + 5, mPaintTextPoint);
                        }
                    }
                }
            } finally {
                lockList.unlock();
            }
        }
    }

    /**
     * Any nonzero value set by setEq shows the bypass text over the graph.
     */
    private byte passByte = 0;
    private String passText = "EQ BYPASS";

    private void drawEqPass(Canvas canvas) {
        if (passByte == 0) {
            return;
        }
        float wText = mPaintPass.measureText(passText);
        // Centred horizontally; the baseline sits 20dp below the vertical middle, half the 40dp
        // used for the text's size, so the text appears roughly centred.
        canvas.drawText(passText, getWidth()/2 - wText/2,
                getHeight()/2 + dp2px(40)/2,mPaintPass);
    }

    /**
     * Strokes the main curve in orange while drawWrap's clip is still active, so parts above or
     * below the plot are cut off.
     */
    private void drawFrequencyCurve(Canvas canvas) {
        Path path = new Path();
        path.moveTo((float) freqX[0], (float) freqY[0]);
        for (int i = 1; i < freqX.length; i++) {
            path.lineTo((float) freqX[i], (float) freqY[i]);
        }
        mPaintCurve.setColor(Color.rgb(244, 111, 42));
        mPaintCurve.setStrokeWidth(dp2px(2));
        mPaintCurve.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaintCurve);
    }

    //根据频点数计算频率曲线的横坐标
    private void freqCurve() {
        // Spreads 241 samples evenly in pixels. With xWeith 964 the step is 4 px, and the last
        // sample lands at left + 960, one step short of the plot's right edge.
        double step = xWeith / 241.0;
        freqX[0] = getPaddingLeft() + mLeftTextWidth;
        for (int i = 1; i < freqX.length; i++) {
            freqX[i] = freqX[i - 1] + step;
        }
    }

    /**
     * Returns the first entry of Constants.LHFP_freq, capped at 20000 Hz.
     */
    private float calcHLPFFreq(FILTER filter) {
        float freq = (float) (1 * Constants.LHFP_freq[0]);
        if (freq > 20000)
            freq = 20000;
        return freq;
    }

    /**
     * Inverse of calcPointY: the distance above the plot bottom as a fraction of yHeight, spread
     * over 48 dB from -24. With yHeight 400, a touch 100 px above the bottom gives 100/400*48-24 =
     * -12 dB. The result is rounded to 0.1 dB and clamped to -20..12 dB, so a touch at the top
     * yields 12.
     */
    private float calcYToGain(int y) {
        float yPos = getHeight() - getPaddingBottom() - mBottomTextHeight - y;
        float gain = yPos / yHeight * 48 - 24f;
        BigDecimal big = new BigDecimal(gain);
        gain = big.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        if (gain > 12)
            gain = 12;
        else if (gain < -20)
            gain = -20;
        return gain;
    }

    /**
     * Inverse of calcPointX: the fraction across the plot times 3 decades, added to log10(20).
     * Halfway across gives 20*10^1.5 ≈ 632.5 Hz. The result is rounded to 0.1 Hz and clamped to
     * 20..20000, which keeps the caller's short cast in range.
     */
    private float calcXToFreq(int x) {
        double xVar = getPaddingLeft() + mLeftTextWidth;
        double fVar = (logarithm(20000, 10) - logarithm(20, 10));
        double xPad = (1.0 * (x - xVar)) / xWeith;
        double freqI = fVar * xPad;
        float freq = (float) Math.pow(10, freqI + logarithm(20, 10));
        BigDecimal bigDecimal = new BigDecimal(freq);
        freq = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        if (freq < 20)
            freq = 20;
        else if (freq > 20000)
            freq = 20000;
        return freq;
    }

    /**
     * Maps a pixel offset from the plot's left edge to a frequency, with one third of the width
     * per decade. With width 900, an offset of 300 gives 200 Hz. The result is clamped to
     * 20..20000 and truncated to a whole number.
     */
    double WidthToDoc(double usX, double temWidth) {
        double tempW = temWidth / 3;
        double nFreq;
        double freqLog = usX / tempW;
        nFreq = 20 * Math.pow(10, freqLog);
        if (nFreq > 20000)
            nFreq = 20000;
        else if (nFreq < 20)
            nFreq = 20;
        return (int) nFreq;
    }

    /**
     * Inverse of WidthToDoc without clamping: with width 900, 2000 Hz gives 300*log10(100) = 600
     * px from the plot's left edge. A frequency below 20 Hz gives a negative offset.
     */
    double DocToWidthF(double fFreq, double templWidth) {
        double tempW = templWidth / 3;
        double fBaseFreq = fFreq / 20;
        double fPassX = tempW * Math.log10(fBaseFreq);
        return fPassX;
    }

    /**
     * Turns a side-square drag into a Q step and writes it to DefData. For the left square, the
     * width is the number of octaves from the finger's frequency up to the band's; for the right
     * square, from the band's up to the finger's. The width is clamped to 0.05..3 octaves and
     * stored as (octaves-0.05)/0.01+0.05, truncated. For a 1000 Hz band dragged to 500 Hz that is
     * 1 octave and step 95, which UpdatePoint reads back as 0.01*95+0.05 = 1.0 octave. Every path
     * returns true.
     */
    boolean PointToBW(Point pt) {
        if (isLeftFoucus && filter != null) {
            EqParam eqParam = filter.getFilter(nCurEQ);
            if (eqParam == null)
                return true;
            double curPosFreq = WidthToDoc(pt.x - (getPaddingLeft() + mLeftTextWidth), xWeith);

            double fQ = Math.log10(1.0 * eqParam.getFreq() / curPosFreq) / Math.log10(2.0);
            if (fQ > 3.0)
                fQ = 3.0;
            if (fQ < 0.05)
                fQ = 0.05;
            fQ = (fQ - 0.05) / 0.01 + 0.05;
            short q = (short) (int) fQ;
            // Direction 1 writes the input filter; any other direction writes the output filter.
            if (1 == nCurDir) {
                DefData.InFilter[nCurCH].setFilterQ(nCurEQ, q);
                DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
            } else {
                DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, q);
                DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
            }
        } else if (isRightFoucus && filter != null) {
            EqParam eqParam = filter.getFilter(nCurEQ);
            if (eqParam == null)
                return true;
            short fCurEqFreq = eqParam.getFreq();
            double FX = WidthToDoc(pt.x - (getPaddingLeft() + mLeftTextWidth), xWeith);
            double fQ = Math.log10(FX / (fCurEqFreq * 1.0)) / Math.log10(2.0);
            if (fQ > 3.0)
                fQ = 3.0;
            if (fQ < 0.05)
                fQ = 0.05;
            fQ = (fQ - 0.05) / 0.01 + 0.05;
            short q = (short) (int) fQ;
            if (1 == nCurDir) {
                DefData.InFilter[nCurCH].setFilterQ(nCurEQ, q);
                DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
            } else {
                DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, q);
                DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
            }
        } else {
            return true;
        }
        return true;

    }

    /**
     * Truncates both pixel coordinates to int.
     */
    private Point calcPoint(float gain, float freq) {
        return new Point((int) (calcPointX(freq)), (int) (calcPointY(gain)));
    }

    // 得到y在画布中的坐标
    private double calcPointY(double gain) {
        int total = getHeight() - getPaddingBottom() - mBottomTextHeight;
        return total - (gain - -24) * yHeight / 48;
    }

    // 得到x在画布中的坐标
    private double calcPointX(double freq) {
        double fLog = logarithm(20000, 10) - logarithm(20, 10);
        return getPaddingLeft() + mLeftTextWidth + (logarithm(freq, 10) - logarithm(20, 10)) / fLog * xWeith;
    }

    private double logarithm(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * Called on touch-down on a marker or square and after each drag update, with the entry that
     * was touched or changed.
     */
    public interface OnEQSurfaceChangedListener {
        void onEQSurfaceChange(View view, EqParam r);
    }

    private Point mDownPoint = new Point();
    /**
     * Set by UpdatePoint from DefData or by InitEq; drawPoint and the touch handlers read band
     * settings from it.
     */
    private FILTER filter = null;
    /**
     * 1 selects DefData.InFilter (channels 0..17) and 4 selects DefData.OutFilter (channels 0..8).
     * The starting 0 is rejected by UpdatePoint.
     */
    private int nCurDir = 0;
    private int nCurCH = 0;
    private int nCurEQ = 0;

    /**
     * Under lockList, picks the filter for the direction and channel; an invalid pair unlocks and
     * returns with nothing changed. Otherwise it stores the selection, converts both response
     * curves to pixel y, and rebuilds one marker per entry plus two Q squares per band not typed 8
     * or 9.
     */
    public void UpdatePoint(int nCurDir, int nCurCH, int nCurEQ) {
        lockList.lock();
        if (1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
            this.filter = DefData.InFilter[nCurCH];
        } else if (4 == nCurDir && nCurCH >= 0 && nCurCH < 9) {
            this.filter = DefData.OutFilter[nCurCH];
        } else {
            lockList.unlock();
            return;
        }
        this.nCurDir = nCurDir;
        this.nCurCH = nCurCH;
        this.nCurEQ = nCurEQ;
        // New arrays are filled and then assigned, rather than rewriting the ones the draw thread
        // is reading. getPoint and getFilterPoint must return at most 241 samples, since that is
        // the size of these arrays.
        double[] freqY = new double[241];
        double[] eqY = new double[241];
        double[] freq = filter.getPoint();
        double[] eq = filter.getFilterPoint(nCurEQ);

        for (int i = 0; i < freq.length; i++) {
            freqY[i] = calcPointY(freq[i]);
            eqY[i] = calcPointY(eq[i]);
        }
        this.freqY = freqY;
        this.eqY = eqY;

        pointsList.clear();
        //左边宽和右边宽
        pointsRightList.clear();
        pointsLeftList.clear();
        float gaindB = 0;
        int nLen = filter.getFilterSize();
        for (int i = 0; i < nLen; i++) {
            EqParam eqParam = filter.getFilter(i);
            gaindB = eqParam.getGaindB();
            short freqA = eqParam.getFreq();
            // A stored Q step becomes a width in octaves, the inverse of PointToBW: step 95 gives
            // 1.0 octave.
            double q = (0.01 * eqParam.getQ() + 0.05);
            if (eqParam.getType() == 8) {
                // Entries typed 8 and 9 sit at a fixed -15 dB at their own frequency and get no Q
                // squares.
                Point point = calcPoint(-15, freqA);
                pointsList.add(point);
            } else if (eqParam.getType() == 9) {
                Point point = calcPoint(-15, freqA);
                pointsList.add(point);
            } else {
                Point point = calcPoint(gaindB, freqA);
                pointsList.add(point);
                // The right square starts 10dp past the frequency one Q-width above the band's.
                // The left square mirrors that distance to the left of the marker: with the marker
                // at x 600 and rectB.left at 700, rectL.right is 500.
                double freqFolor = freqA * Math.pow(2, q);
                double rightWith = DocToWidthF(freqFolor, xWeith)
                        + (getPaddingLeft() + mLeftTextWidth);
                // Squares go just below the marker's y when it is in the upper half and just above
                // it otherwise, matching where drawPoint puts the caption.
                if (point.y < yHeight / 2) {//点在上半部分时，方块画在点的下方
                    RectF rectB = new RectF();
                    rectB.left = (float) rightWith + dp2px(10);
                    rectB.right = rectB.left + dp2px(15);
                    rectB.top = point.y;
                    rectB.bottom = rectB.top + dp2px(15);
                    pointsRightList.add(rectB);

                    RectF rectL = new RectF();
                    rectL.right = point.x - Math.abs(rectB.left - point.x);
                    rectL.left = rectL.right - dp2px(15);
                    rectL.top = point.y;
                    rectL.bottom = rectL.top + dp2px(15);
                    pointsLeftList.add(rectL);
                } else {
                    RectF rectB = new RectF();
                    rectB.left = (float) rightWith + dp2px(10);
                    rectB.right = rectB.left + dp2px(15);
                    rectB.top = point.y - dp2px(15);
                    rectB.bottom = rectB.top + dp2px(15);
                    pointsRightList.add(rectB);
                    RectF rectL = new RectF();
                    rectL.right = point.x - Math.abs(rectB.left - point.x);
                    rectL.left = rectL.right - dp2px(15);
                    rectL.top = point.y - dp2px(15);
                    rectL.bottom = rectL.top + dp2px(15);
                    pointsLeftList.add(rectL);
                }
            }
        }
        lockList.unlock();
    }

    /**
     * Frequencies of the vertical grid lines; xLineStr lists gain labels from the bottom line up,
     * and yLineStr lists the frequency labels drawn at the marked yLin indices.
     */
    private float[] yLin = {20, 30, 40, 50, 60, 70, 80, 90
            , 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000,
            2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 20000};
    private String[] xLineStr = {"-24", "-18", "-12", "-6", "0dB", "6", "12", "18", "24"};
    private String[] yLineStr = {"20", "50", "100", "200", "500", "1k", "2k", "5k", "10k", "20k"};

    /**
     * Returns pixel offsets from the plot's left edge; with width 900, 100 Hz gives log10(5)/3*900
     * ≈ 209.7.
     */
    private double[] calcYlin(int weigth) {
        double fLog = (logarithm(20000, 10) - logarithm(20, 10));// 求频率（以对数为单位）总共的
        double[] dPos = new double[yLin.length];
        for (int i = 0; i < yLin.length; i++) {
            dPos[i] = (logarithm(yLin[i], 10) - logarithm(20, 10)) / fLog * weigth;
        }
        return dPos;
    }

    /**
     * Index 0 is for unselected markers and H/L markers, index 1 for the selected band.
     */
    int[] pointColor = {Color.WHITE, Color.rgb(244, 111, 42)};
    private ArrayList<Point> pointsList = new ArrayList<>();
    private ArrayList<RectF> pointsLeftList = new ArrayList<>();
    private ArrayList<RectF> pointsRightList = new ArrayList<>();

    /**
     * Stores the bypass flag, then copies sample values from entry nId of InitEq's two-element
     * result into freqY in place, and their pixel positions into eqY. nId must be 0 or 1, and that
     * entry's getPoint must have at least 241 samples.
     */
    public void setEq(int nId, EQ[] eq, FILTER hpfFilter, FILTER lpfFilter, byte passByte) {
        this.passByte = passByte;
        EqParam[] eqParams = InitEq(eq, hpfFilter, lpfFilter, 0);
        isDrawHLPF = false;
        isDrawWrap = true;

        for (int i = 0; i < eqY.length; i++) {
            freqY[i] = eqParams[nId].getPoint()[i];
            eqY[i] = calcPointY(freqY[i]);
        }

    }

    public EqParam[] InitEq(EQ[] eq, FILTER hpfFilter, FILTER lpfFilter, int num) {
        // Places the two crossover points at -15 dB at the frequency from calcHLPFFreq, then
        // returns two new EqParam objects whose UpDataPEQ has run.
        hPFPoint = calcPoint(-15, calcHLPFFreq(hpfFilter));
        lPFPoint = calcPoint(-15, calcHLPFFreq(lpfFilter));
        EqParam[] eqParameter = new EqParam[2];
        eqParameter[0] = new EqParam();
        eqParameter[1] = new EqParam();
        eqParameter[0].UpDataPEQ();
        eqParameter[1].UpDataPEQ();
        return eqParameter;
    }

    /**
     * Builds a new FILTER with one entry per EQ band (ids 0..n-1), then the optional high- and
     * low-pass entries (ids n and n+1), typed 8 and 9. A band's own type replaces the type 2 set
     * first.
     */
    public void InitEq(EQ[] eq, Xover hpfFilter, Xover lpfFilter) {
        // Replaces filter without rebuilding the curves or point lists. Those follow the next
        // UpdatePoint, and a successful UpdatePoint swaps in DefData's filter again.
        filter = new FILTER();
        for (int i = 0; i < eq.length; i++) {
            EqParam eqParDilterParameter = new EqParam();
            eqParDilterParameter.setId((byte) (i));
            eqParDilterParameter.setType((byte) 2);
            eqParDilterParameter.setFreq(eq[i].getFreq());
            eqParDilterParameter.setGain(eq[i].getGain());
            eqParDilterParameter.setQ(eq[i].getQ());
            eqParDilterParameter.setShf_db(eq[i].getShf_db());
            eqParDilterParameter.setType(eq[i].getType());
            filter.AddFilter(eqParDilterParameter);
        }
        if (hpfFilter != null) {
            EqParam param = new EqParam();
            param.setId((byte) (eq.length));
            param.setType((byte) 8);
            param.setGain((short) hpfFilter.getLevel());
            param.setFreq(hpfFilter.getFreq());
            filter.AddFilter(param);
        }
        if (lpfFilter != null) {
            EqParam param = new EqParam();
            param.setId((byte) (eq.length + 1));
            param.setType((byte) 9);
            param.setGain((short) lpfFilter.getLevel());
            param.setFreq(lpfFilter.getFreq());
            filter.AddFilter(param);
        }
    }

    private Point hPFPoint = new Point();
    private Point lPFPoint = new Point();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view reports the event as not handled, so no drag can start.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownPoint.x = (int) event.getX();
                mDownPoint.y = (int) event.getY();
                // Hit-tests a 40dp square around each marker in index order, and the first hit
                // selects that band and stops the search. A band's marker is tested before its Q
                // squares.
                for (int i = 0; i < pointsList.size(); i++) {
                    RectF rectFilter = new RectF(pointsList.get(i).x - dp2px(20),
                            pointsList.get(i).y - dp2px(20),
                            pointsList.get(i).x + dp2px(20),
                            pointsList.get(i).y + dp2px(20));
                    if (rectFilter.contains(event.getX(), event.getY())) {
                        isFoucus = true;
                        nCurEQ = i;
                        if (listener != null && this.filter != null) {
                            EqParam eqParam = filter.getFilter(i);
                            if (eqParam != null) {
                                listener.onEQSurfaceChange(this, eqParam);
                            }
                        }
                        break;
                    }
                    // Q squares are tested only for entries typed 2, each with a 40dp hit area
                    // around the square's centre.
                    if (this.filter != null && 2 == this.filter.getFilterType(i)) {
                        //左侧长方形
                        RectF rectF = pointsLeftList.get(i);
                        RectF rectLeft = new RectF(rectF.centerX() - dp2px(20),
                                rectF.centerY() - dp2px(20),
                                rectF.centerX() + dp2px(20),
                                rectF.centerY() + dp2px(20));
                        //右侧长方形
                        RectF rectR = pointsRightList.get(i);
                        RectF rectRight = new RectF(rectR.centerX() - dp2px(20),
                                rectR.centerY() - dp2px(20),
                                rectR.centerX() + dp2px(20),
                                rectR.centerY() + dp2px(20));

                        if (rectLeft.contains(event.getX(), event.getY())) {
                            isLeftFoucus = true;
                            nCurEQ = i;
                            if (listener != null) {
                                EqParam eqParam = filter.getFilter(i);
                                if (eqParam != null) {
                                    listener.onEQSurfaceChange(this, eqParam);
                                }
                            }
                            break;
                        }
                        if (rectRight.contains(event.getX(), event.getY())) {
                            isRightFoucus = true;
                            nCurEQ = i;
                            if (listener != null) {
                                EqParam eqParam = filter.getFilter(i);
                                if (eqParam != null) {
                                    listener.onEQSurfaceChange(this, eqParam);
                                }
                            }
                            break;
                        }

                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isFoucus) {
                    float x = event.getX();
                    float y = event.getY();
                    float gainDp = calcYToGain((int) (event.getY()));
                    float frq = calcXToFreq((int) (event.getX()));
                    // Frequency is always written. Gain is written only for entries not typed 8 or
                    // 9, stored as round((dB+20)/0.1): -20 dB gives 0, 0 dB gives 200 and 12 dB
                    // gives 320. Then DefData's filter is recalculated and the view reloads it
                    // through UpdatePoint.
                    if (1 == nCurDir && nCurCH < 18) {
                        DefData.InFilter[nCurCH].setFilterFreq(nCurEQ, (short) (frq));
                        byte byteFilterTypr = DefData.InFilter[nCurCH].getFilterType(nCurEQ);
                        if (byteFilterTypr != 8 && byteFilterTypr != 9) {
                            DefData.InFilter[nCurCH].setFilterGain(nCurEQ, (short) Math.round((gainDp + 20) / 0.1f));
                        }
                        DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    } else if (4 == nCurDir && nCurCH < 9) {
                        DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ, (short) (frq));
                        byte byteFilterTypr = DefData.OutFilter[nCurCH].getFilterType(nCurEQ);
                        if (byteFilterTypr != 8 && byteFilterTypr != 9) {
                            DefData.OutFilter[nCurCH].setFilterGain(nCurEQ, (short) Math.round((gainDp + 20) / 0.1f));
                        }
                        DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    }

                    UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    if (listener != null && this.filter != null) {
                        EqParam eqParam = filter.getFilter(nCurEQ);
                        if (eqParam != null) {
                            listener.onEQSurfaceChange(this, eqParam);
                        }
                    }
                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                } else if (isLeftFoucus) {
                    // PointToBW receives the current event position. mDownPoint is stored only
                    // after the update below.
                    PointToBW(new Point((int) event.getX(), (int) event.getY()));
                    UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    if (listener != null && this.filter != null) {
                        EqParam eqParam = filter.getFilter(nCurEQ);
                        if (eqParam != null) {
                            listener.onEQSurfaceChange(this, eqParam);
                        }
                    }
                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                } else if (isRightFoucus) {
                    // Same path as the left square; PointToBW reads isRightFoucus to use the
                    // right-hand formula.
                    PointToBW(new Point((int) event.getX(), (int) event.getY()));
                    UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    if (listener != null && this.filter != null) {
                        EqParam eqParam = filter.getFilter(nCurEQ);
                        if (eqParam != null) {
                            listener.onEQSurfaceChange(this, eqParam);
                        }
                    }
                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Clearing all three flags means later moves do nothing until a new ACTION_DOWN
                // hits a marker or square.
                isFoucus = false;
                isLeftFoucus = false;
                isRightFoucus = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                isFoucus = false;
                isLeftFoucus = false;
                isRightFoucus = false;
                break;
            }
        }
        // Asks for a normal View redraw; the surface itself is repainted by the draw loop on its
        // own thread.
        invalidate();
        return true;
    }

    public void setOnStateChangeListener(OnEQSurfaceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the canvas from the most recent lockCanvas on the draw thread, or null if that call
     * returned null.
     */
    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * The draw loop overwrites this field on its next frame.
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
}
