/*
 * Draws an interactive EQ graph: a log-frequency grid from 20 Hz to 20 kHz against gain from -24
 * to 24 dB, one channel's combined response curve, a fill for the selected filter's own response,
 * and a marker per filter. UpdatePoint picks a channel from DefData.InFilter or DefData.OutFilter,
 * converts its response arrays to pixels and rebuilds the markers, which onDraw only reads. Touch
 * drags write frequency, gain or Q back into that DefData filter, call UpdatePoint again and
 * notify the listener. initLayout must run first, since every pixel conversion uses its sizes, and
 * the static lockList guards the marker list.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.Xover;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EQCurveView extends View {

    private static final String TAG = "SurfaceView";
    /**
     * Static, so one lock is shared by every instance; it guards eqPointsList and the filter
     * reference, which UpdatePoint replaces while drawPoint and the ACTION_DOWN hit test iterate
     * them.
     */
    public static Lock lockList = new ReentrantLock();
    // Paint
    private Paint mPaintPass, mWrapPaint, mPaintCurve, mPaintPoint;
    /**
     * Margins in pixels around the grid; initView sets them from dp, and initLayout later rewrites
     * mBottomTextHeight and mRightTextWidth so the grid fills whole steps.
     */
    private int mBottomTextHeight;
    private int mLeftTextWidth;
    private int mRightTextWidth;
    private int mTopUnitHeight;
    /**
     * Pixel height of one of the 16 gain steps; initLayout keeps yHeight an exact multiple of it.
     */
    private int mGridHeight;
    private int mGridWidth;
    private Canvas canvas;
    private SurfaceHolder mHolder;
    private boolean mIsDrawing;
    private OnEQSurfaceChangedListener listener;
    /**
     * ACTION_DOWN sets at most one of these three flags to say what is being dragged: the marker
     * itself, its left Q handle or its right Q handle; ACTION_UP and ACTION_CANCEL clear all
     * three.
     */
    private boolean isFoucus = false;//点击标签是否可滑动
    private boolean isLeftFoucus = false;
    private boolean isRightFoucus = false;
    private Point mDownPoint = new Point();
    private FILTER filter = new FILTER();
    /**
     * 1 selects DefData.InFilter for channel nCurCH; UpdatePoint and PointToBW treat any other
     * value as output, while the drag branch in onTouchEvent only writes for 4.
     */
    private int nCurDir = 0;
    private int nCurCH = 0;
    /**
     * Index of the highlighted filter, or -1 after layout, in which case no marker matches and
     * none is drawn selected.
     */
    private int nCurEQ = 0;
    private float nBarCount = 31;//频谱条的个数
    private int nRtaColor = 0;//当前RTA颜色值
    /**
     * Twelve colour rows indexed by nRtaColor; only columns 0 and 3 feed the vertical gradient
     * built in initView and setRtaBarColor.
     */
    private int[][] RtaColor = {
            {Color.parseColor("#C82E6BE6"), Color.parseColor("#C8c2bbbb"), Color.parseColor("#C8c2bbbb"), Color.parseColor("#C88680d2")},
            {Color.parseColor("#C800994D"), Color.parseColor("#C84a9b73"), Color.parseColor("#C8759c89"), Color.parseColor("#C88f9d96")},
            {Color.parseColor("#C8F2DA00"), Color.parseColor("#C8eee275"), Color.parseColor("#C8f3edb9"), Color.parseColor("#C8f2f0e2")},//黄
            {Color.parseColor("#C8ff0000"), Color.parseColor("#C8fd7070"), Color.parseColor("#C8f9b7b7"), Color.parseColor("#C8f7dada")},//红
            {Color.parseColor("#C8B030F0"), Color.parseColor("#C8c978f1"), Color.parseColor("#C8dfc0ef"), Color.parseColor("#C8eadbf1")},//紫
            {Color.parseColor("#C8522921"), Color.parseColor("#C8522921"), Color.parseColor("#C8522921"), Color.parseColor("#C8522921")},
            {Color.parseColor("#C8c2bbbb"), Color.parseColor("#C8d1caca"), Color.parseColor("#C8e0d8d8"), Color.parseColor("#C8f8f3f3")},//灰
            {Color.parseColor("#C8B37B2D"), Color.parseColor("#C8b0864b"), Color.parseColor("#C8ae9168"), Color.parseColor("#C8b1a697")},
            {Color.parseColor("#C8B85353"), Color.parseColor("#C8b66f6f"), Color.parseColor("#C8b79595"), Color.parseColor("#C8bbafaf")},
            {Color.parseColor("#C808C7C7"), Color.parseColor("#C83fcccc"), Color.parseColor("#C878caca"), Color.parseColor("#C8afcece")},

            {Color.parseColor("#C8BD8484"), Color.parseColor("#C8be9c9c"), Color.parseColor("#C8c1b3b3"), Color.parseColor("#C8c2bdbd")},
            {Color.parseColor("#C8BFBF73"), Color.parseColor("#C8bebe8e"), Color.parseColor("#C8bdbda2"), Color.parseColor("#C8bebeb4")},
    };
    private byte passByte = 0;//非0时显示EQ BYPASS
    LinearGradient linearGradient = null;
    private int yHeight = 0;

    private int xWeith = 0;

    /**
     * Marker colours: entry 0 rings the H and L markers, entry 1 rings the selected marker and its
     * info box and also strokes the response curve.
     */
    int[] pointColor = {0xFFFFFFFF, 0xFFF46F2A, 0xFFFF0000};

    /**
     * Rebuilt as a fresh list by UpdatePoint and swapped in whole under lockList; index i matches
     * filter.getFilter(i).
     */
    private ArrayList<EQPoint> eqPointsList = new ArrayList<>();
    /**
     * Marker positions set by the four-argument InitEq at gain -15 dB.
     */
    private Point hPFPoint = new Point();		// 高频滤波点
    private Point lPFPoint = new Point();		// 低频滤波点

    private boolean isDrawWrap = true;	// 是否绘制填充区域
    private boolean isDrawHLPF = false;// 是否绘制高频滤波

    /**
     * 绘制字符串
     */
    private String[] xLineStr = {"-24", "", "-18", "", "-12", "", "-6", "", "0dB", "", "6", "", "12", "", "18", "", "24"};
    /**
     * xLineStr holds the 17 gain labels written down the left side, one per horizontal line from
     * -24 dB at the bottom to 24 at the top; yLineStr holds the 10 frequency labels written under
     * selected vertical lines.
     */
    private String[] yLineStr = {"20", "50", "100", "200", "500", "1k", "2k", "5k", "10k", "20k"};
    /**
     * Frequencies of the 28 vertical grid lines: steps of 10 Hz up to 100, of 100 Hz up to 1 kHz,
     * of 1 kHz up to 10 kHz, then 20 kHz.
     */
    private float yLin[] = { // 轴上频率的值
            20f, 30f, 40f, 50f, 60f, 70f, 80f, 90f, 100f,
            200f, 300f, 400f, 500f, 600f, 700f, 800f, 900f, 1000f,
            2000f, 3000f, 4000f, 5000f, 6000f, 7000f, 8000f, 9000f, 10000f,
            20000f};
    /**
     * Filled by calcYlin with each grid frequency's offset in pixels from the grid's left edge, so
     * entry 0 is 0 and the last entry equals the width passed in.
     */
    double yJuli[] = new double[yLin.length];    // X轴上频率分界点的像素位置

    private Paint paintXy, paintText;
    /**
     * Response curve in pixels, one entry per point of EqParam.Frequency; freqY holds the
     * channel's combined response, eqY the selected filter alone. initLayout makes eqX refer to
     * the same array as freqX.
     */
    private double freqX[] = new double[241];	// XY坐标上的频率点
    private double freqY[] = new double[241];
    private double eqX[] = new double[241];		// XY坐标上的EQ点
    private double eqY[] = new double[241];
    private String passText = "EQ BYPASS";

    /**
     * Every constructor ends in initView, which only needs resources; sizes that depend on the
     * view's dimensions wait for onLayout.
     */
    public EQCurveView(Context context) {
        super(context);
        initView();
    }

    public EQCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EQCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Margins set here are provisional: initLayout adjusts the bottom and right ones once the view
     * size is known.
     */
    private void initView() {
        mLeftTextWidth = mBottomTextHeight = dp2px(32);
        mRightTextWidth = dp2px(20);
        mTopUnitHeight = dp2px(20);

        paintXy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintXy.setStrokeWidth(dp2px(1));

        paintXy.setColor(0x71737171);
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintText.setColor(0xFFFFFFFF);
        paintText.setTextSize(sp2px(16));

        mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPass.setColor(Color.GRAY);
        mPaintPass.setTextSize(sp2px(40));
        linearGradient = new LinearGradient(0, 0, 0, yHeight, RtaColor[nRtaColor][0], RtaColor[nRtaColor][3], Shader.TileMode.MIRROR);
        mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        mPaintCurve = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        //绘制图片点的
        mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint.setColor(0xFFFFFFFF);
        mPaintPoint.setStrokeWidth(dp2px(2));
        mPaintPoint.setStyle(Paint.Style.STROKE);
        mPaintPoint.setAntiAlias(true);
        mPaintPoint.setTextAlign(Paint.Align.CENTER);
        mPaintPoint.setTypeface(Typeface.DEFAULT);
        mPaintPoint.setTextSize(sp2px(14));
        mPaintPoint.setFakeBoldText(false);
    }

    /**
     * The gain axis is rounded down to a whole number of 16 steps and the leftover goes to the
     * bottom margin: with 405 px available, mGridHeight is 25, yHeight becomes 400 and the bottom
     * margin grows by 5. The frequency axis takes all remaining width, freqX is filled for that
     * width, and mRightTextWidth is recomputed so grid plus margins fill the view.
     */
    void initLayout() {
        yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
        mGridHeight = yHeight / (xLineStr.length - 1);//网格的高度16格
        yHeight = mGridHeight * (xLineStr.length - 1);
        mBottomTextHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mTopUnitHeight - yHeight;//重新计算底部的高度

        xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth - mRightTextWidth;

        calcYlin(xWeith);
        freqCurve(xWeith); // 频率曲线点的像素坐标填充

        // The last yJuli entry is the full width given to calcYlin and the first is 0, so this
        // yields the same width, up to floating-point rounding in the cast.
        xWeith = (int) (yJuli[yJuli.length - 1] - yJuli[0]);
        mRightTextWidth = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth - xWeith;

        // Shares the array rather than copying it, so the filled area uses the same x positions as
        // the combined curve.
        eqX = freqX;
    }

    /**
     * Keeps the size that View.onMeasure chose.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Each layout recomputes the grid and then rebuilds the markers for the current channel with
     * no filter selected (-1), which also clears any highlight.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initLayout();
        UpdatePoint(nCurDir, nCurCH, -1);
    }

    /**
     * Order matters: grid first, then fill and curve inside a clip that save/restore limits to
     * those two, then markers after the restore so they can spill past the grid, then the bypass
     * text on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour 0 is fully transparent, so this clears to transparent rather than painting a
        // background.
        canvas.drawColor(0);
        drawLineXY(canvas);
        canvas.save();
        drawWrap(canvas);

        drawFrequencyCurve(canvas);
        canvas.restore();

        drawPoint(canvas);

        drawEqPass(canvas);
    }

    /**
     * Draws the 17 horizontal gain lines with their left labels, then the 28 vertical frequency
     * lines, labelling ten of them.
     */
    private void drawLineXY(Canvas canvas) {
        Point pt1 = new Point();
        Point pt2 = new Point();

        for (int i = 0; i < xLineStr.length; i++) {
            pt1.x = getPaddingLeft() + mLeftTextWidth;
            // i = 0 is the bottom line (-24 dB) and each step moves up one mGridHeight, so i = 8
            // is 0 dB and i = 16 is the top.
            pt1.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i;
            pt2.x = (int) (getPaddingLeft() + mLeftTextWidth + yJuli[yJuli.length - 1]);
            pt2.y = pt1.y;
            canvas.drawLine(pt1.x, pt1.y, pt2.x, pt2.y, paintXy);
            //计算y轴显示信息
            String xString = xLineStr[i];
            Paint.FontMetricsInt fm = paintText.getFontMetricsInt();//获取文字信息这些，有点难理解
            // Shifts the baseline down from the line by about a quarter of the text height plus
            // half the descent so the label sits roughly centred on it; the arithmetic is integer
            // until the assignment.
            float baseY = pt1.y + ((fm.bottom - fm.top) / 2 + fm.bottom) / 2;
            // Centres the label horizontally within the left margin.
            float baseX = getPaddingLeft() + mLeftTextWidth / 2 - paintText.measureText(xString) / 2;
            paintText.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(xString, baseX, baseY, paintText);
        }
        int count = 0;
        for (int i = 0; i < yJuli.length; i++) {
            pt1.x = (int) (getPaddingLeft() + mLeftTextWidth + yJuli[i]);
            pt1.y = getHeight() - getPaddingBottom() - mBottomTextHeight;
            pt2.x = pt1.x;
            pt2.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * (xLineStr.length - 1);
            canvas.drawLine(pt1.x, pt1.y, pt2.x, pt2.y, paintXy);
            //计算x轴显示信息

            if (i == 0 || i == 3 || i == 8 || i == 9 || i == 12 || i == 17 || i == 18 || i == 21 || i == 26 || i == 27) {
                // Only indices 0, 3, 8, 9, 12, 17, 18, 21, 26 and 27 of yLin are labelled, which
                // are 20, 50, 100, 200, 500, 1k, 2k, 5k, 10k and 20k, so count walks yLineStr in
                // step.
                String xString = yLineStr[count];
                Paint.FontMetricsInt fm = paintText.getFontMetricsInt();//获取文字信息这些，有点难理解
                // Centres the label vertically in the bottom margin with the same baseline offset.
                float baseY = getHeight() - getPaddingBottom() - mBottomTextHeight / 2 + ((fm.bottom - fm.top) / 2 + fm.bottom) / 2;
                float baseX = pt1.x - paintText.measureText(xString) / 2;
                paintText.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(xString, baseX, baseY, paintText);
                count++;
            }
        }
    }

    /**
     * Clips to the grid and fills the region between the selected filter's curve (eqY) and the 0
     * dB line; the clip stays active for drawFrequencyCurve until onDraw restores.
     */
    private void drawWrap(Canvas canvas) {
        canvas.clipRect(new RectF(getPaddingLeft() + mLeftTextWidth, 0,
                getWidth() - getPaddingRight() - mRightTextWidth, getHeight() - getPaddingBottom() - mBottomTextHeight));

        Path path = new Path();
        // Starting and ending on the 0 dB line at the first and last x makes the closed path
        // enclose the area between curve and 0 dB, above it for boosts and below for cuts.
        path.moveTo((float) eqX[0], (float) calcPointY(0.0));

        for (int i = 0; i < eqX.length; i++)
            path.lineTo((float) eqX[i], (float) eqY[i]);

        path.lineTo((float) eqX[eqX.length - 1], (float) calcPointY(0.0));
        path.close();
        mWrapPaint.setStyle(Paint.Style.FILL);
        mWrapPaint.setColor(Color.parseColor("#71c2bbbb"));

        canvas.drawPath(path, mWrapPaint);
    }

    /**
     * Draws every marker from eqPointsList, taking type and values of marker i from
     * filter.getFilter(i), so both must be in the same order. Type 8 and 9 filters get an H or L
     * ring, plus their frequency when selected; other types get their 1-based number, and when
     * selected a coloured ring, Q handles for type 2 and a box with frequency, gain and Q.
     */
    private void drawPoint(Canvas canvas) {
        // Clips to the padded view, the grid clip having been restored, so that points and labels
        // near the grid edges are not cut off.
        canvas.clipRect(new RectF(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        // The catch below lets the unlock after it run even when a marker fails to draw, so a
        // drawing error does not leave lockList held.
        lockList.lock();
        try {
            for (int i = 0; i < eqPointsList.size(); i++) {
                Point pt = eqPointsList.get(i).getPtEQ();
                RectF rc_left = eqPointsList.get(i).getRcLeft();
                RectF rc_right = eqPointsList.get(i).getRcRight();
                EqParam tmpFilter = filter.getFilter(i);
                if (tmpFilter.getType() == 8) {//处理高频文字显示

                    mPaintPoint.setColor(pointColor[0]);
                    canvas.drawCircle(pt.x, pt.y, dp2px(15), mPaintPoint);
                    mPaintPoint.setColor(0xFFFFFFFF);
                    mPaintPoint.setTextSize(sp2px(14));//高频低频文字显示
                    mPaintPoint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("H", pt.x, pt.y, mPaintPoint);
                    if (nCurEQ == i) {
                        String name = String.format("F: %dHz", tmpFilter.getFreq());
                        paintText.setTextAlign(Paint.Align.CENTER);
                        float xPos = pt.x;
                        // Pushes the label right to at least 32 px past the left margin width; the
                        // comparison leaves out the left padding.
                        if (xPos < mLeftTextWidth + 32) {
                            xPos = mLeftTextWidth + 32;
                        }

                        canvas.drawText(name, xPos, pt.y + 30, paintText);
                    }

                } else if (tmpFilter.getType() == 9) {//处理低频文字显示

                    mPaintPoint.setColor(pointColor[0]);
                    canvas.drawCircle(pt.x, pt.y, dp2px(15), mPaintPoint);
                    mPaintPoint.setColor(0xFFFFFFFF);
                    mPaintPoint.setTextSize(sp2px(14));//高频低频文字显示
                    mPaintPoint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("L", pt.x, pt.y, mPaintPoint);
                    if (nCurEQ == i) {
                        String name = String.format("F: %dHz", tmpFilter.getFreq());
                        paintText.setTextAlign(Paint.Align.CENTER);
                        float xPos = pt.x;
                        // Caps the label's centre at xWeith, the grid width, measured without the
                        // left margin.
                        if (xPos > xWeith)
                            xPos = xWeith;

                        canvas.drawText(name, xPos, pt.y + 30, paintText);
                    }

                } else {
                    // Ordinary filters are labelled with their 1-based index.
                    String name = String.format("%d", i + 1);

                    mPaintPoint.setColor(0xFFFFFFFF);
                    mPaintPoint.setTextSize(sp2px(14));//EQ标签文字显示
                    mPaintPoint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(name, pt.x, pt.y + 2, mPaintPoint);

                    if (nCurEQ == i) {
                        mPaintPoint.setColor(pointColor[1]);
                        canvas.drawCircle(pt.x, pt.y, dp2px(15), mPaintPoint);

                        if (tmpFilter.getType() == 2) {
                            canvas.drawRect(rc_left, mPaintPoint);
                            canvas.drawRect(rc_right, mPaintPoint);
                        }

                        // 绘制gain/freq/Q
                        if (pt.y < yHeight / 2) {
                            // A marker in the upper half gets its info box below it, otherwise
                            // above (else branch). The box normally runs from 15 to 104 px right
                            // of the marker; if that would pass xWeith it spans xWeith - 104 to
                            // xWeith instead.
                            float rx0 = pt.x + 15, rx1 = pt.x + 104;
                            if (rx1 > xWeith) {
                                rx1 = xWeith;
                                rx0 = xWeith - 104;
                            }

                            RectF rt = new RectF(rx0, pt.y + 20, rx1, pt.y + 104);
                            canvas.drawRoundRect(rt, 6, 6, mPaintPoint);
                            // Insets the box by 5 px; the three text lines sit 20 px apart from
                            // that inner top.
                            rt.left += 5;
                            rt.top += 5;
                            rt.right -= 5;
                            rt.bottom -= 5;

                            mPaintPoint.setColor(0xFFFFFFFF);
                            mPaintPoint.setTextAlign(Paint.Align.LEFT);
                            paintText.setTextAlign(Paint.Align.LEFT);

                            canvas.drawText(String.format("F: %dHz", tmpFilter.getFreq()), rt.left, rt.top + 20, paintText);
                            canvas.drawText(String.format("G: %.2fdB", tmpFilter.getGaindB()), rt.left, rt.top + 40, paintText);
                            // getQ() is an index into the EqParam.m_nQ table, which supplies the
                            // displayed Q.
                            canvas.drawText(String.format("Q: %.3f", EqParam.m_nQ[tmpFilter.getQ()]), rt.left, rt.top + 60, paintText);
                        } else {
                            float rx0 = pt.x + 15, rx1 = pt.x + 104;
                            if (rx1 > xWeith) {
                                rx1 = xWeith;
                                rx0 = xWeith - 104;
                            }

                            // Same box, placed from 104 to 20 px above the marker.
                            RectF rt = new RectF(rx0, pt.y - 104, rx1, pt.y - 20);
                            canvas.drawRoundRect(rt, 6, 6, mPaintPoint);

                            rt.left += 5;
                            rt.top += 5;
                            rt.right -= 5;
                            rt.bottom -= 5;

                            mPaintPoint.setColor(0xFFFFFFFF);
                            mPaintPoint.setTextAlign(Paint.Align.LEFT);
                            paintText.setTextAlign(Paint.Align.LEFT);

                            canvas.drawText(String.format("F: %dHz", tmpFilter.getFreq()), rt.left, rt.top + 20, paintText);
                            canvas.drawText(String.format("G: %.2fdB", tmpFilter.getGaindB()), rt.left, rt.top + 40, paintText);
                            canvas.drawText(String.format("Q: %.3f", EqParam.m_nQ[tmpFilter.getQ()]), rt.left, rt.top + 60, paintText);
                        }
                    } else {
                        // Unselected ordinary markers get a plain ring in white, the colour set
                        // for their label above.
                        canvas.drawCircle(pt.x, pt.y, dp2px(15), mPaintPoint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockList.unlock();
    }

    //绘制均衡旁路文字
    private void drawEqPass(Canvas canvas) {
        // Draws nothing while passByte is 0; otherwise centres passText horizontally with its
        // baseline 20 dp below the vertical centre.
        if (passByte == 0)
            return;

        float xPos = mPaintPass.measureText(passText);
        canvas.drawText(passText, getWidth() / 2 - xPos / 2, getHeight() / 2 + dp2px(40) / 2, mPaintPass);
    }

    /**
     * Strokes the channel's combined response, freqX against freqY, as a polyline through every
     * point.
     */
    private void drawFrequencyCurve(Canvas canvas) {
        Path path = new Path();
        path.moveTo((float) freqX[0], (float) freqY[0]);
        for (int i = 1; i < freqX.length; i++)
            path.lineTo((float) freqX[i], (float) freqY[i]);

        mPaintCurve.setColor(pointColor[1]);
        mPaintCurve.setStrokeWidth(dp2px(2));
        mPaintCurve.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaintCurve);
    }

    /**
     * Only stores the index; unlike setRtaBarColor it leaves the gradient unchanged.
     */
    private void setRtaColor(int rtaColor) {
        nRtaColor = rtaColor;
    }



    // 根据x轴坐标求频率
    double WidthToDoc(double firstpt, double lastpt) {
        // 每个十倍频程占总宽度的1/3
        firstpt = firstpt / (lastpt / 3);
        double temp = 20 * Math.pow(10, firstpt);
        if (temp > 20000)
            temp = 20000;
        return (int) ((temp < 20) ? 20 : temp);
    }

    // 根据频率求x轴宽度
    double DocToWidthF(double firstpt, double lastpt) {
        // Offset of frequency firstpt from the 20 Hz edge on a grid lastpt wide spanning three
        // decades: 2000 Hz on 600 px gives 200 * 2 = 400.
        return lastpt / 3 * Math.log10(firstpt / 20);
    }

    /**
     * 根据拖动点的X值计算Q值
     *
     * @param point AT_DOWN和AT_MOVE点得到的X值
     * @return
     */
    boolean PointToBW(Point point) {
        // Turns a Q-handle drag into q, the octaves between touched frequency and centre:
        // log2(centre / touched) for the left handle, log2(touched / centre) for the right. It is
        // clamped to 0.05..3 and stored in 0.01 steps above 0.05, the inverse of q = getQ() * 0.01
        // + 0.05 in UpdatePoint; centre 1000 Hz touched at 500 Hz gives q 1 and a stored 95.
        // Dragging past the centre clamps to 0.05. Returns true in every case.
        if (isLeftFoucus) {
            //公式 log(y/x)=log(y)-log(x);
            double q = Math.log10(filter.getFilter(nCurEQ).getFreq() * 1.000 / (WidthToDoc(point.x - (getPaddingLeft() + mLeftTextWidth), xWeith))) / Math.log10(2);
            if (q > 3)
                q = 3;
            q = q < 0.05 ? 0.05 : q;
            // The extra 0.05 before the short cast lifts values just below a whole step: 1.0
            // becomes 95.05 and truncates to 95.
            short qValue = (short) ((q - 0.05) / 0.01 + 0.05);
            // Writes into DefData for the current channel and recomputes that filter's points; the
            // caller then runs UpdatePoint to refresh the pixels.
            if (1 == nCurDir) {
                DefData.InFilter[nCurCH].setFilterQ(nCurEQ, qValue);
                DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
            } else {
                DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, qValue);
                DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
            }
        } else if (isRightFoucus) {
            short freq = filter.getFilter(nCurEQ).getFreq();//获取中心频率
            double q = Math.log10((WidthToDoc(point.x - (getPaddingLeft() + mLeftTextWidth), xWeith) / (freq * 1.000))) / Math.log10(2);
            if (q > 3)
                q = 3;
            q = q < 0.05 ? 0.05 : q;
            short qValue = (short) ((q - 0.05) / 0.01 + 0.05);
            if (1 == nCurDir) {
                DefData.InFilter[nCurCH].setFilterQ(nCurEQ, qValue);
                DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
            } else {
                DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, qValue);
                DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
            }
        }
        return true;
    }

    /**
     * Spaces the grid frequencies logarithmically across width right, so 20 Hz is at 0, 200 Hz at
     * a third, 2 kHz at two thirds and 20 kHz at right.
     */
    private double[] calcYlin(int right) {
        double distance = (logarithm(yLin[yLin.length - 1], 10) - logarithm(yLin[0], 10));//计算最高轴到最低轴换算成画布后宽度

        for (int i = 0; i < yLin.length; i++) {
            yJuli[i] = (logarithm(yLin[i], 10) - logarithm(yLin[0], 10)) / distance * right;
        }

        return yJuli;
    }

    /**
     * Switches to filter set iDir/iCH with marker iID selected and rebuilds all cached pixel data
     * under lockList: the combined response into freqY, the selected filter's own response into
     * eqY, and a new marker list. Needs initLayout to have run, since every conversion uses
     * yHeight and xWeith, and ends with invalidate so onDraw picks up the result.
     */
    public void UpdatePoint(int iDir, int iCH, int iID) {
        lockList.lock();

        nCurDir = iDir;
        nCurCH = iCH;
        nCurEQ = iID;
        if (1 == nCurDir)
            filter = DefData.InFilter[nCurCH];
        else
            filter = DefData.OutFilter[nCurCH];

        double[] _pointY = filter.getPoint();
        double[] _pointYTemp = filter.getFilterPoint(iID);
        // Runs to the length of the filter's point array, which must not exceed the 241 entries of
        // freqY and eqY.
        for (int i = 0; i < (_pointY.length); i++) {
            freqY[i] = calcPointY(_pointY[i]);
            eqY[i] = calcPointY(_pointYTemp[i]);
        }
        ArrayList<EQPoint> eqPointsList_Temp = new ArrayList<>();
        for (int i = 0; i < filter.getFilterSize(); i++) {
            EQPoint point = new EQPoint();

            EqParam tmpFilter = filter.getFilter(i);
            float gaindB = tmpFilter.getGaindB();
            short freq = tmpFilter.getFreq();
            // Decodes the stored Q step; see PointToBW for the encoding.
            double q = tmpFilter.getQ() * 0.01 + 0.05;

            // Type 8 and 9 markers are pinned at -15 dB at their frequency, matching the drag code
            // that changes only their frequency, and keep the empty default handle rectangles.
            if (tmpFilter.getType() == 8) {
                Point ptVertex = calcPoint(-15, freq);
                point.setPtEQ(ptVertex);
            } else if (tmpFilter.getType() == 9) {
                Point ptVertex1 = calcPoint(-15, freq);
                point.setPtEQ(ptVertex1);
            } else {
                Point ptVertex = calcPoint(gaindB, freq);
                point.setPtEQ(ptVertex);
                // x of the right Q handle: the frequency q octaves above the centre, so 1 kHz with
                // q 1 gives the 2 kHz position.
                double xPos = DocToWidthF(freq * Math.pow(2, q), xWeith) + (getPaddingLeft() + mLeftTextWidth);
                // Handles sit just below a marker in the upper half and just above one in the
                // lower half; each is a 15 dp square, the right one 10 dp past the q-octave point
                // and the left one mirrored the same distance to the marker's left.
                if (ptVertex.y < yHeight / 2) {
                    RectF rcRight = new RectF();
                    rcRight.left = (float) xPos + dp2px(10);
                    rcRight.right = rcRight.left + dp2px(15);
                    rcRight.top = ptVertex.y;
                    rcRight.bottom = rcRight.top + dp2px(15);
                    point.setRcRight(rcRight);

                    RectF rcLeft = new RectF();
                    rcLeft.right = ptVertex.x - Math.abs(rcRight.left - ptVertex.x);
                    rcLeft.left = rcLeft.right - dp2px(15);
                    rcLeft.top = ptVertex.y;
                    rcLeft.bottom = rcLeft.top + dp2px(15);
                    point.setRcLeft(rcLeft);
                } else {
                    RectF rcRight = new RectF();
                    rcRight.left = (float) xPos + dp2px(10);
                    rcRight.right = rcRight.left + dp2px(15);
                    rcRight.top = ptVertex.y - dp2px(15);
                    rcRight.bottom = rcRight.top + dp2px(15);
                    point.setRcRight(rcRight);

                    RectF rcLeft = new RectF();
                    rcLeft.right = ptVertex.x - Math.abs(rcRight.left - ptVertex.x);
                    rcLeft.left = rcLeft.right - dp2px(15);
                    rcLeft.top = ptVertex.y - dp2px(15);
                    rcLeft.bottom = rcLeft.top + dp2px(15);
                    point.setRcLeft(rcLeft);
                }
            }

            eqPointsList_Temp.add(point);
        }

        // Replaces the list in one assignment so drawPoint and the touch hit test never see it
        // half built.
        eqPointsList = eqPointsList_Temp;
        lockList.unlock();
        // Runs after unlocking; invalidate only schedules a redraw.
        invalidate();
    }

    /**
     * Rebuilds the gradient only when the index changes; iColor must be a row of RtaColor, 0 to
     * 11.
     */
    public void setRtaBarColor(int iColor) {
        if (nRtaColor != iColor) {
            nRtaColor = iColor;
            linearGradient = new LinearGradient(0, 0, 0, yHeight, RtaColor[nRtaColor][0], RtaColor[nRtaColor][3], Shader.TileMode.MIRROR);
        }
    }

    /**
     * Fills both freqY and eqY with the response of one of the two EqParam objects InitEq creates,
     * so whichOne must be 0 or 1 and getPoint() must return at least 241 values. It neither takes
     * lockList nor calls invalidate, so the new curve shows on the next redraw.
     */
    public void setEq(int whichOne, EQ[] eq, FILTER lhpf, FILTER rhpf, byte b) {
        EqParam[] filters = InitEq(eq, lhpf, rhpf, 0);

        isDrawHLPF = false;
        isDrawWrap = true;

        for (int i = 0; i < eqY.length; i++) {
            double tmpY = filters[whichOne].getPoint()[i];
            freqY[i] = calcPointY(tmpY);
            eqY[i] = calcPointY(tmpY);
        }
    }

    /**
     * Sets the H and L marker positions at -15 dB from calcHLPFFreq and returns two new EqParam
     * objects, each with UpDataPEQ already called.
     */
    public EqParam[] InitEq(EQ[] eq, FILTER lhpf, FILTER rhpf, int whichOne) {
        hPFPoint = calcPoint(-15, calcHLPFFreq(lhpf));
        lPFPoint = calcPoint(-15, calcHLPFFreq(rhpf));

        EqParam[] filter = new EqParam[2];
        filter[0] = new EqParam();
        filter[1] = new EqParam();

        filter[0].UpDataPEQ();
        filter[1].UpDataPEQ();

        return filter;
    }

    /**
     * Appends one EqParam per EQ band to the set filter refers to, then optional high- and
     * low-pass entries with ids eq.length and eq.length + 1. filter starts as its own FILTER, but
     * after any UpdatePoint it is the DefData channel set, so entries are added there.
     */
    public void InitEq(EQ[] eq, Xover hpf, Xover lpf) {
        for (int i = 0; i < eq.length; i++) {
            EqParam peq = new EqParam();
            peq.setId((byte) i);
            peq.setType((byte) 2);
            peq.setFreq(eq[i].getFreq());
            peq.setGain(eq[i].getGain());
            peq.setQ(eq[i].getQ());
            peq.setShf_db(eq[i].getShf_db());
            peq.setType(eq[i].getType());
            filter.AddFilter(peq);
        }
        if (hpf != null) {
            EqParam filter_hpf = new EqParam();
            filter_hpf.setId((byte) eq.length);
            filter_hpf.setType(hpf.getFilter());
            filter_hpf.setShf_db(hpf.getLevel());
            filter_hpf.setFreq(hpf.getFreq());
            filter.AddFilter(filter_hpf);
        }
        if (lpf != null) {
            EqParam filter_lpf = new EqParam();
            filter_lpf.setId((byte) (eq.length + 1));
            filter_lpf.setType(lpf.getFilter());
            filter_lpf.setShf_db(lpf.getLevel());
            filter_lpf.setFreq(lpf.getFreq());
            filter.AddFilter(filter_lpf);
        }
    }

    /**
     * Maps each EqParam.Frequency point onto width right on the grid's log scale, with
     * Frequency[0] and Frequency[240] as the ends, and adds left padding and margin so freqX holds
     * absolute x positions. The table must have 241 entries to match freqX.
     */
    private void freqCurve(int right) {
        double distance = (logarithm(EqParam.Frequency[240], 10)
                - logarithm(EqParam.Frequency[0], 10));

        for (int i = 0; i < EqParam.Frequency.length; i++) {
            freqX[i] = right
                    * ((logarithm(EqParam.Frequency[i], 10)
                    - logarithm(EqParam.Frequency[0], 10)) / distance);

            freqX[i] = getPaddingLeft() + mLeftTextWidth + freqX[i];

        }
    }

    /**
     * 计算高频/低频滤波频率
     */
    private float calcHLPFFreq(FILTER eqFilter) {
        // Returns the first entry of Constants.LHFP_freq, capped at 20000 Hz.
        float freq = (float) (Constants.LHFP_freq[0] * 1);
        if (freq > 20000) freq = 20000;
        return freq;
    }

    /**
     * ACTION_DOWN picks what to drag, ACTION_MOVE applies it, ACTION_UP or ACTION_CANCEL ends it.
     * Every event on an enabled view returns true, so the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) { // 如果未使能 直接返回false。
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: { // button Press

                mDownPoint.x = (int) event.getX();
                mDownPoint.y = (int) event.getY();
                // Hit tests run under lockList so the list cannot be swapped mid-search. Each
                // marker is tried in order with a 40 dp square around it, then, for type 2
                // filters, its two Q handles with 40 dp squares around their centres; the first
                // hit sets the flag and nCurEQ and stops the search.
                lockList.lock();
                int i = 0;
                while (i < eqPointsList.size()) {
                    RectF rcPoint = new RectF(eqPointsList.get(i).getPtEQ().x - dp2px(20),
                            eqPointsList.get(i).getPtEQ().y - dp2px(20),
                            eqPointsList.get(i).getPtEQ().x + dp2px(20),
                            eqPointsList.get(i).getPtEQ().y + dp2px(20)
                    );
                    if (rcPoint.contains(event.getX(), event.getY())) {
                        isFoucus = true;
                        nCurEQ = i;
                        invalidate();

                        if (listener != null) {
                            EqParam tmpFilter = filter.getFilter(i);
                            listener.onEQSurfaceChange(this, tmpFilter);
                        }
                        break;
                    } else {
                        if (2 == filter.getFilterType(i)) {
                            RectF rectFLeft = eqPointsList.get(i).getRcLeft();
                            RectF rc_left_ = new RectF(rectFLeft.centerX() - dp2px(20), rectFLeft.centerY() - dp2px(20),
                                    rectFLeft.centerX() + dp2px(20), rectFLeft.centerY() + dp2px(20));

                            RectF rectFRight = eqPointsList.get(i).getRcRight();
                            RectF rc_right_ = new RectF(rectFRight.centerX() - dp2px(20), rectFRight.centerY() - dp2px(20),
                                    rectFRight.centerX() + dp2px(20), rectFRight.centerY() + dp2px(20));

                            if (rc_left_.contains(event.getX(), event.getY())) {
                                isLeftFoucus = true;
                                nCurEQ = i;
                                invalidate();
                                if (listener != null) {
                                    EqParam tmpFilter = filter.getFilter(i);
                                    listener.onEQSurfaceChange(EQCurveView.this, tmpFilter);
                                }
                                break;
                            } else if (rc_right_.contains(event.getX(), event.getY())) {
                                isRightFoucus = true;
                                nCurEQ = i;
                                invalidate();
                                if (listener != null) {
                                    EqParam tmpFilter = filter.getFilter(i);
                                    listener.onEQSurfaceChange(EQCurveView.this, tmpFilter);
                                }
                                break;
                            }
                        }
                    }
                    i++;
                }
                lockList.unlock();
                return true;
            }
            case MotionEvent.ACTION_MOVE: { // button Move
                // Converts the touch position back to gain and frequency and writes both to the
                // selected filter; types 8 and 9 only take the frequency.
                if (isFoucus) {
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();

                    float tmpY = calcYToGain(moveY);
                    float tmpX = calcXToFreq(moveX);

                    // Only nCurDir 1 (input) and 4 (output) are written here; for any other value
                    // the marker snaps back on the UpdatePoint below.
                    if (1 == nCurDir) {
                        DefData.InFilter[nCurCH].setFilterFreq(nCurEQ, (short) tmpX);
                        byte solpType = DefData.InFilter[nCurCH].getFilterType(nCurEQ);
                        if (solpType != 8 && solpType != 9) {
                            // Gain is stored in 0.1 dB steps offset by 20 dB: 6.0 dB becomes
                            // round(26 / 0.1) = 260, and the clamped range -20..12 dB maps to
                            // 0..320.
                            DefData.InFilter[nCurCH].setFilterGain(nCurEQ, (short) Math.round((tmpY + 20) / 0.1f));
                        }
                        DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    } else if (4 == nCurDir) {
                        DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ, (short) tmpX);
                        byte solpType = DefData.OutFilter[nCurCH].getFilterType(nCurEQ);
                        if (solpType != 8 && solpType != 9) {
                            DefData.OutFilter[nCurCH].setFilterGain(nCurEQ, (short) Math.round((tmpY + 20) / 0.1f));
                        }
                        DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    }

                    // Rebuilds pixel data and schedules a redraw; the listener then receives the
                    // updated EqParam.
                    UpdatePoint(nCurDir, nCurCH, nCurEQ);

                    if (listener != null) {
                        EqParam tmpFilter = filter.getFilter(nCurEQ);
                        listener.onEQSurfaceChange(EQCurveView.this, tmpFilter);
                    }
                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                } else if (isLeftFoucus) {  // 移动Q值
                    // PointToBW receives the current event position. mDownPoint is stored only
                    // after the update below.
                    PointToBW(new Point((int) event.getX(), (int) event.getY()));
                    UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    if (listener != null) {
                        EqParam tmpFilter = filter.getFilter(nCurEQ);
                        listener.onEQSurfaceChange(EQCurveView.this, tmpFilter);
                    }

                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                } else if (isRightFoucus) {
                    PointToBW(new Point((int) event.getX(), (int) event.getY()));
                    UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    if (listener != null) {
                        EqParam tmpFilter = filter.getFilter(nCurEQ);
                        listener.onEQSurfaceChange(EQCurveView.this, tmpFilter);
                    }

                    mDownPoint.x = (int) event.getX();
                    mDownPoint.y = (int) event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Clearing all three flags ends any drag; the marker stays highlighted because
                // nCurEQ is kept.
                isFoucus = false;
                isLeftFoucus = false;
                isRightFoucus = false;
                return true;
            }
            default:
                return true;
        }
    }


    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns
     * notifications off.
     */
    public void setOnStateChangeListener(OnEQSurfaceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Converts gain and frequency to a pixel point, truncating both coordinates.
     */
    private Point calcPoint(float gain, float freq) {
        double posX = calcPointX(freq);
        double posY = calcPointY(gain);

        return new Point((int) posX, (int) posY);
    }

    /**
     * Inverts calcPointY: the fraction of yHeight above the bottom grid line maps onto -24..24 dB,
     * is rounded half up to 0.1 dB and clamped to -20..12, narrower than the drawn range. Touching
     * three quarters up gives 0.75 * 48 - 24 = 12 dB.
     */
    private float calcYToGain(int y) {
        float gainTemp0 = ((float) (getHeight() - getPaddingBottom() - mBottomTextHeight) - y) / yHeight; //计算gain值
        float gainTemp1 = gainTemp0 * 48 - 24;
        float gain = (new BigDecimal(gainTemp1)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (gain > 12)
            gain = 12;
        else if (gain < -20)
            gain = -20;

        return gain;
    }

    /**
     * Inverts calcPointX: the fraction of xWeith right of the grid edge is spread over three
     * decades from 20 Hz, rounded to 0.1 Hz and clamped to 20..20000. Halfway across gives 20 *
     * 10^1.5, about 632.5 Hz.
     */
    private float calcXToFreq(int x) {
        double pcrWidth = (double) (x - (getPaddingLeft() + mLeftTextWidth));

        double minus0 = (logarithm(20000, 10) - logarithm(20, 10));//计算20到20000的距离值  低频到高频的距离
        double optimalWidth = pcrWidth / xWeith;
        float freq = (float) Math.pow(10, optimalWidth * minus0 + (logarithm(20, 10)));//实际需要在这个轴上移动的距离，和对应的频率
        freq = (new BigDecimal(freq)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (freq < 20)
            freq = 20;
        else if (freq > 20000)
            freq = 20000;

        return freq;
    }

    /**
     * Maps -24 dB to the bottom grid line and +24 dB to the top, linearly; with yHeight 400, 6 dB
     * lands 30 * 400 / 48 = 250 px above the bottom line. Curve and fill beyond ±24 dB are cut by
     * the drawWrap clip.
     */
    private double calcPointY(double gain) {
        // 根据Gain计算point Y轴坐标
        int topPos = getHeight() - getPaddingBottom() - mBottomTextHeight;
        int summit = 24;
        int depth = -24;
        double posY = topPos - (gain - depth) * yHeight / (summit - depth);
        return posY;
    }

    /**
     * Absolute x for freq on the grid's log scale: 20 Hz at the left grid edge, 20 kHz xWeith
     * beyond it, 200 Hz a third of the way.
     */
    private double calcPointX(double freq) {
        double distance = (logarithm(20000, 10) - logarithm(20, 10));//计算20-到20000 的距离值  低频到高频的距离
        double freqOrigin = (logarithm(20, 10));//在轴上面20-20000频率的像素距离

        return getPaddingLeft() + mLeftTextWidth + (logarithm(freq, 10) - freqOrigin) / distance * xWeith;
    }

    /**
     * Logarithm of n in the given base; every call here uses base 10.
     */
    private double logarithm(double n, double base) {
        return Math.log(n) / Math.log(base);
    }

    /// 事件回调接口
    public interface OnEQSurfaceChangedListener {
        /**
         * Called from touch handling with this view and the EqParam being selected or dragged.
         */
        void onEQSurfaceChange(View v, EqParam mFilter);
    }

    /**
     * Cached pixel geometry of one marker: its centre and, for ordinary filters, the two Q handle
     * squares; types 8 and 9 keep the empty default rectangles.
     */
    class EQPoint {
        Point ptEQ = new Point();
        RectF rcLeft = new RectF();
        RectF rcRight = new RectF();

        public Point getPtEQ() {
            return ptEQ;
        }

        public void setPtEQ(Point ptEQ) {
            this.ptEQ = ptEQ;
        }

        public RectF getRcLeft() {
            return rcLeft;
        }

        public void setRcLeft(RectF rcLeft) {
            this.rcLeft = rcLeft;
        }

        public RectF getRcRight() {
            return rcRight;
        }

        public void setRcRight(RectF rcRight) {
            this.rcRight = rcRight;
        }
    }

    /**
     * dp 转化成 px
     *
     * @param dp dp值
     * @return px值
     */
    private int dp2px(float dp) {
        // The result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * sp 转化成 px
     *
     * @param sp 字体的尺寸
     * @return px值
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Holds a Canvas handed in from outside; onDraw draws on the Canvas it receives, not this one.
     */
    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Only sets mIsDrawing.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDrawing = true;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


}
