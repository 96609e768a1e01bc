/*
 * Draws an equalizer response plot on a SurfaceView, with a log frequency axis from 20 Hz to 20
 * kHz across the plot width and a linear gain axis from -24 dB to +24 dB up its height.
 * UpdatePoint picks an input or output FILTER from DefData by direction and channel, converts its
 * response points to pixel heights in freqY, pairs them with the evenly spaced columns in freqX
 * and repaints. draw then fills the area between the curve and the 0 dB line and strokes the
 * curve. The layout fields xWeith and yHeight feed every coordinate conversion, so they are
 * recomputed from the view size before each curve rebuild.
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
import android.view.SurfaceView;
import android.view.View;

import com.altalio.struct.DefData;

import java.math.BigDecimal;

public class EQExSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
    private static final String TAG = "SurfaceView";
	private boolean isFoucus = false;
	/**
	 * isLeftFoucus and isRightFoucus choose which bandwidth handle PointToBW moves: the left one
	 * measures from the touch up to the centre frequency, the right one from the centre up to the
	 * touch.
	 */
	private boolean isLeftFoucus = false;
	private boolean isRightFoucus = false;
	private Point mDownPoint = new Point();
	private OnEQSurfaceChangedListener listener = null;

	private FILTER filter = new FILTER();
	private int nCurDir = 0;
	private int nCurCH = 0;
	private int nCurEQ = 0;
	/**
	 * A nonzero passByte makes drawEqPass overlay the bypass text.
	 */
	private byte passByte = 0;
	private Paint mPaintCurve;
	private Paint mPaintPass;
	private Paint mPaintPoint;

	int[] pointColor = { Color.BLUE, Color.RED };

	private Point hPFPoint = new Point();
	private Point lPFPoint = new Point();
	private boolean isDrawWrap = true;
	private boolean isDrawHLPF = false;

	/**
	 * Curve samples are 241 x pixel columns with their matching y pixels; UpdatePoint replaces
	 * freqY with a new array of the same length, and eqX ends up as the same array object as
	 * freqX.
	 */
	private double[] freqX = new double[241];
	private double[] freqY = new double[241];
	private double[] eqX = new double[241];


	// 改左右边距使用 ：绘制方法内的矩形与整个控件的左边距，横坐标的计算
	// 改上下边距使用 ：绘制方法内的矩形与整个控件的上下边距,纵坐标的计算
	// 方格数 是矩形内的方格 最左侧的方格用来绘制纵坐标
	// 底部文字的高 mBottomTextHeight
	// 左侧文字的宽 mLeftTextWidth
	// 上边单位的高 mTopUnitHeight

	private SurfaceHolder mHolder;
	private Canvas canvas; //绘图的画布
	private boolean mIsDrawing; //绘制线程的控制位

	private int mGridHeight; //矩形图中格子的高
	private int mGridWidth; //矩形图中格子的宽

	private int mBottomTextHeight;  //底部文字的高
	private int mLeftTextWidth;  //左侧文字的宽
	private int mTopUnitHeight;  //上侧单位的高
	private Paint paintXy;      //用于数轴画笔
	private int xWeith;//绘制矩形区域的宽
	private int yHeight;//绘制矩形区域的高
	private Paint paintText;    //用于文字画笔
	private Paint mWrapPaint;
	
	private Context mContext;
	/**
	 * Gain labels, drawn at each of the nine horizontal grid lines from bottom (-24dB) to top
	 * (24dB).
	 */
	private String[] xLineStr = new String[] { "-24dB", "-18dB","-12dB", "-6dB", "0dB", "6dB",
			"12dB", "18dB", "24dB" };
	/**
	 * Frequency labels drawn under ten chosen vertical lines; drawLineXY matches them to yLin
	 * entries by index.
	 */
	private String[] yLineStr = new String[] { "20HZ", "50HZ","100HZ", "200HZ", "500HZ", "1kHz",
			"2kHz", "5kHz", "10kHz", "20kHz" };
	/**
	 * Frequencies of the 28 vertical grid lines, which calcYlin converts to log-scaled pixel
	 * offsets.
	 */
	private float[] yLin = new float[] { 20f, 30f, 40f, 50f, 60f, 70f, 80f,
			90f, 100f, 200f, 300f, 400f, 500f, 600f, 700f, 800f, 900f, 1000f,
			2000f, 3000f, 4000f, 5000f, 6000f, 7000f, 8000f, 9000f, 10000f,
			20000f };

	private boolean isFristDraw = false;
	private int nCout =0;

	private String passText = "EQ BYPASS";

	public EQExSurfaceView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public EQExSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public EQExSurfaceView(Context context, AttributeSet attrs,int defStyleAttr,int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		initView();
	}

	private void initView() {
		mHolder = getHolder(); //SurfaceHolder
		mHolder.addCallback(this); //添加SurfaceView的回调
		mBottomTextHeight = 0;   //底部文字的高
		mLeftTextWidth = 0;    //左侧文字的宽
		mTopUnitHeight = 0;  //上侧单位的高

		paintXy = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);   //用于数轴的线画笔
		paintXy.setStrokeWidth(dp2px(1)); //设置画笔的线宽
		paintXy.setColor(Color.parseColor("#71737171")); //设置画笔的颜色

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);  //用于数轴上的文字画笔
		paintText.setColor(Color.GRAY); //设置画笔的颜色
		paintText.setTextSize(sp2px(14)); //设置文字的大小

		mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);  //用于模式绘制
		mPaintPass.setColor(Color.GRAY); //设置画笔的颜色
		mPaintPass.setTextSize(sp2px(40)); //设置文字的大小

		mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaintCurve =  new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaintPoint =  new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

		mPaintPoint.setColor(Color.RED);
		mPaintPoint.setStrokeWidth(dp2px(2));
		mPaintPoint.setStyle(Paint.Style.FILL);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setKeepScreenOn(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,     int height) {
	}

	/**
	 * SurfaceView创建
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Layout must be set before freqCurve because the column spacing is derived from xWeith.
		mIsDrawing = true;
		isFristDraw = true;
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		xWeith = getWidth() - getPaddingLeft()-getPaddingRight() - mLeftTextWidth;
		freqCurve();
		eqX = freqX;
		UpdatePoint(nCurDir, nCurCH);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsDrawing = false;
	}

	public void setCurCH(int dir, int ch)
	{
		nCurDir = dir;
		nCurCH = ch;
	}
	@Override
	public void run() {
		// Repaints every 500 ms until surfaceDestroyed clears mIsDrawing; an interrupt is only
		// printed and the loop continues.
		while (mIsDrawing) {
			draw();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
    private void draw() {
        try {
            // lockCanvas returns null when the surface is not ready, in which case nothing is
            // drawn or posted.
            canvas = mHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawRGB(0, 0, 0);
				// drawWrap leaves its clip rectangle on the canvas, so the curve stroke that
				// follows is clipped to the plot area too.
				drawWrap(canvas);
				drawFrequencyCurve(canvas);
            }
        } catch (Exception e) {
            // Any failure while drawing is swallowed and counted, and the finally block still
            // posts the canvas so the surface is unlocked.
            nCout++;
			Log.e("闪屏","次数"+nCout);
        } finally {
            if (canvas != null) {
                mHolder.unlockCanvasAndPost(canvas);
            }
		}
	}
	/**
	 * 绘制坐标轴
	 */
	private void drawLineXY(Canvas canvas) {
		Point start = new Point();
		Point end = new Point();
		int lineNum = xLineStr.length;
		// Nine labels give eight equal rows of 6 dB each; with yHeight 480 a row is 60 px.
		mGridHeight = yHeight / (lineNum - 1);

		for (int i = 0; i < lineNum; i++) {
			// 画横坐标轴
			start.x = getPaddingLeft() + mLeftTextWidth;
			start.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i;
			end.x = getWidth() - getPaddingRight();
			end.y = start.y ;
			canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			// 画横坐标轴文字
			String text = xLineStr[i];
			Paint.FontMetricsInt fm = paintText.getFontMetricsInt();
			// Half of (text height / 2 + bottom) is added to the line's y so the label sits
			// roughly centred on the line rather than above it.
			int baseline = (fm.bottom - fm.top) / 2 + fm.bottom;
			baseline = baseline/2;
			baseline += start.y;
			canvas.drawText(text, getPaddingLeft()+ mLeftTextWidth /2 - paintText.measureText(text) / 2,
					baseline, paintText);

			// 画中间横坐标线
			if( i != lineNum - 1 ) {
				start.x = getPaddingLeft() + mLeftTextWidth;
				start.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i
						- mGridHeight / 2;
				end.x = getWidth() - getPaddingRight();
				end.y = start.y;
				canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			}
		}
		int index = 0;
		double[] l = calcYlin(xWeith);
		for (int i = 0; i < l.length; i++) {
			start.x = (int)(getPaddingLeft() + mLeftTextWidth + l[i]);
			start.y =  getPaddingTop() + mTopUnitHeight;
			end.x = start.x;
			end.y = getHeight() -mBottomTextHeight - getPaddingBottom() ;
			canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			// These ten indices are the yLin positions of 20, 50, 100, 200, 500, 1000, 2000, 5000,
			// 10000 and 20000 Hz, and they take the ten yLineStr labels in order.
			switch (i) {
			case 0:
			case 3:
			case 8:
			case 9:
			case 12:
			case 17:
			case 18:
			case 21:
			case 26:
			case 27:
				// 画底部文字
				String text = yLineStr[index++];
				Paint.FontMetricsInt fm = paintText.getFontMetricsInt();
				int baseline = (fm.bottom - fm.top) / 2 + fm.bottom;
				baseline = baseline / 2;
				baseline = getHeight() - getPaddingBottom() - mBottomTextHeight / 2 + baseline;
				canvas.drawText(text, start.x - paintText.measureText(text) / 2,
						baseline, paintText);
				break;
			default:
				break;
			}
		}
	}
	private void drawWrap(Canvas canvas) {
		// Clipping to the plot rectangle keeps the fill out of the label margins.
		canvas.clipRect(new RectF(getPaddingLeft() + mLeftTextWidth, 0, getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom() - mBottomTextHeight ));
		Path path = new Path();
		// The polygon starts on the 0 dB line under the first column, runs through every curve
		// point, drops to 0 dB at the right edge and closes, which fills the region between the
		// curve and 0 dB whether the gain is above or below it.
		path.moveTo((float) freqX[0], (float) calcPointY(0));
		for (int i = 0; i < freqX.length; i++) {
			path.lineTo((float) freqX[i], (float) freqY[i]);
		}
		path.lineTo(
				(float) (getWidth() - getPaddingRight()), (float) calcPointY(0));
		path.close();
		mWrapPaint.setStyle(Paint.Style.FILL);
		mWrapPaint.setColor(Color.parseColor("#7ef0f1"));
		canvas.drawPath(path, mWrapPaint);
	}

	private void drawEqPass(Canvas canvas){
		if(passByte == 0)
			return;
		float textLength = mPaintPass.measureText(passText);
		float x = getWidth()/2 - textLength/2;
		float y = getHeight()/2 + dp2px(40)/2;
		canvas.drawText(passText,x,y,mPaintPass);
	}

	private void drawFrequencyCurve(Canvas canvas){
		Path p = new Path();
		p.moveTo((float)freqX[0], (float)freqY[0]);
		for (int i = 1; i < freqX.length; i++) {
			p.lineTo((float)freqX[i], (float)freqY[i]);
		}
		mPaintCurve.setColor(Color.parseColor("#71c2bbbb"));
		mPaintCurve.setStrokeWidth(dp2px(1));
		mPaintCurve.setStyle(Paint.Style.STROKE);
		canvas.drawPath(p, mPaintCurve);
	}

	double WidthToDoc(double w, double width) {
		// The axis gives width/3 pixels per decade over three decades: with width 900, w 300 gives
		// 20 * 10^1 = 200 Hz. The result is clamped to 20..20000 and truncated to whole hertz.
		w = w / (width / 3);
		double doc = 20 * Math.pow(10, w);
		doc = doc > 20000 ? 20000 : doc;
		doc = doc < 20 ? 20 : doc;
		return (int) doc;
	}

	double DocToWidthF(double doc, double width) {
		// Inverse of WidthToDoc: with width 900, 200 Hz gives 300 * log10(10) = 300 px.
		double f = width / 3.0;
		return f * Math.log10(doc / 20.0);
	}

	/**
	 * Turns a drag position into a bandwidth for band nCurEQ, but only when a handle has focus. It
	 * always returns true, and a null band from getFilter leaves everything unchanged.
	 */
	boolean PointToBW(Point point) {
		if (isLeftFoucus) {
			EqParam data = filter.getFilter(nCurEQ);
			if(data!= null) {
				double doc = WidthToDoc(point.x  - (getPaddingLeft() + mLeftTextWidth), xWeith) * 1.0;
				// Octaves from the touch to the centre: fc 1000 Hz and a touch at 500 Hz give
				// log2(2) = 1.
				double b = Math.log10(data.getFreq() * 1.0 / doc)/ Math.log10(2);
				b = b > 3 ? 3 : b;
				b = b < 0.05 ? 0.05 : b;
				// The octave width, clamped to 0.05..3, is stored as 0.05 plus the hundredths
				// above 0.05, cast to short: 1 octave becomes 95.05, stored as 95, and the range
				// ends store as 0 and 295.
				b = 0.05 + (b - 0.05)/0.01;
				data.setQ((short) b);
				filter.setFilter(nCurEQ, data);
			}

		} else if (isRightFoucus) {
			EqParam data = filter.getFilter(nCurEQ);
			if (data != null) {
				short fc = data.getFreq();
				double doc = (WidthToDoc((point.x - (getPaddingLeft() + mLeftTextWidth)), xWeith)) * 1.0;
				// Mirror of the left handle: a touch at 2000 Hz with fc 1000 Hz is also 1 octave.
				double b = Math.log10((doc * 1.0) / fc) / Math.log10(2);
				b = b > 3 ? 3 : b;
				b = b < 0.05 ? 0.05 : b;
				b = 0.05 + (b - 0.05)/0.01;
				data.setQ((short) b);
				filter.setFilter(nCurEQ, data);
			}
		}
		return true;
	}

	// 20, 30, 40, 50, 60, 70, 80, 90, 100, 200, 300, 400, 500, 600,700, 800, 900, 1000,
	// 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 20000

	/**
	 * 计算各频率刻度线在对数横轴上的像素偏移
	 *
	 * @param xWeith 绘制矩形区域的宽
	 */
	private double[] calcYlin(int xWeith) {
		int size = yLin.length;
		double min = logarithm(20, 10);
		double max = logarithm(20000, 10);
		double[] yLin2 = new double[size];
		for( int i = 0 ; i < yLin.length ; i++) {
			// With xWeith 900, 200 Hz sits at (2.301 - 1.301) / 3 * 900 = 300 px from the plot's
			// left edge.
			yLin2[i] = (logarithm(yLin[i],10) - min )/(max-min)*xWeith;
		}
		return yLin2;
	}

	public void SetLayout(int xw, int yh)
	{
		xWeith = xw;
		yHeight = yh;
	}

	public void UpdatePoint(int  nDir, int nCH){

		// Layout and columns are rebuilt on every call, so a resized view gets new coordinates
		// before the points are converted.
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		xWeith = getWidth() - getPaddingLeft()-getPaddingRight() - mLeftTextWidth;
		freqCurve();
		eqX = freqX;
		// Direction 1 reads the input filter bank and 4 the output bank; any other direction only
		// refreshes the layout and draws nothing.
		if(1 == nDir){
			nCurDir = nDir;
			nCurCH = nCH;
			FILTER filter1 = DefData.InFilter[nCH];
			filter = filter1;

			double[] py = new double[241];
			// getPoint must return at most 241 values, the size of py. Unfilled slots stay 0,
			// which is pixel row 0 at the top of the view.
			double[] points = filter1.getPoint();
			for (int i = 0; i < points.length; i++) {
				py[i] = calcPointY(points[i]);
			}
			freqY = py;
			// draw runs on the caller's thread here, not through the run loop.
			draw();
		}else if(4 == nDir){
			nCurDir = nDir;
			nCurCH = nCH;
            FILTER filter1 = DefData.OutFilter[nCH];
            filter = filter1;
			double[] py = new double[241];
			double[] points = filter1.getPoint();
			for (int i = 0; i < points.length; i++) {
				py[i] = calcPointY(points[i]);
			}
			freqY = py;
			draw();
		}
	}

	private void freqCurve() {
		// Columns are spaced xWeith/241 apart, so the last of the 241 stops one step short of the
		// right edge; with xWeith 964 the step is 4 px.
		double pxOff = xWeith/241.0;
		freqX[0] = getPaddingLeft() + mLeftTextWidth;
		for( int i = 1 ; i < freqX.length; i++) {
			freqX[i] = freqX[i - 1] + pxOff;
		}
	}

	private float calcHLPFFreq(FILTER sp) {
		// The passed FILTER is not read; the value comes from Constants.LHFP_freq[0] and is capped
		// at 20000 Hz.
		float freq = (float) (Constants.LHFP_freq[0] * 1);
		if (freq > 20000) {
			freq = 20000;
		}
		return freq;
	}

	@Override
	public boolean onTouchEvent (MotionEvent event){
		// A disabled view returns false, so the touch goes to its parents.
		if (!isEnabled())
			return false;
	 // Only the release triggers a redraw and the listener callback. Returning true for every
	 // other action keeps the gesture's later events coming to this view.
	 if (event.getAction() == MotionEvent.ACTION_UP) {
			draw();
			if( listener != null) {
				listener.onEQSurfaceChange(this);
			}
		}
		return true;
	}

	public void setOnStateChangeListener(
			OnEQSurfaceChangedListener listener) {
		this.listener = listener;
	}

	private Point calcPoint(float gain, float freq) {
		return new Point((int) calcPointX(freq), (int) calcPointY(gain));
	}

	private float calcYToGain(int y) {
		// Inverse of calcPointY: with yHeight 480, a point 300 px above the plot bottom gives
		// 0.625 * 48 - 24 = 6 dB. The result is rounded to 0.1 dB and clamped to ±20 dB, narrower
		// than the ±24 dB axis.
		int off = getHeight() - getPaddingBottom() - mBottomTextHeight - y;
		float per = (float) off / yHeight;
		float gain = per * 48 - 24;
		BigDecimal b = new BigDecimal(gain);
		gain = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		if (gain > 20) {
			gain = 20;
		} else if (gain < -20) {
			gain = -20;
		}
		return gain;
	}

	private float calcXToFreq(int x) {
		double pxOff = x - ( getPaddingLeft() + mLeftTextWidth);
		// Inverse of calcPointX: halfway across gives 10^(1.5 + 1.301), about 632.5 Hz after
		// rounding to 0.1 Hz, then clamped to 20..20000.
		double off = ((pxOff / xWeith) * (logarithm(20000, 10) - logarithm(20, 10))
                + logarithm(20, 10));//某刻度线对应的value
		off = (float) Math.pow(10, off);
		BigDecimal b = new BigDecimal(off);
		off = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		off = off < 20 ? 20 : off;
		off = off > 20000 ? 20000 : off;
		return (float) off;
	}

	private double calcPointY(double gain) {
		// Gain -24 dB maps to the plot bottom and +24 dB to yHeight pixels above it; with yHeight
		// 480, 6 dB lands 300 px up.
		double ret = getHeight() - getPaddingBottom() - mBottomTextHeight;
		ret -= (gain + 24) * yHeight / 48;
		return ret;
	}

	private double calcPointX(double freq) {
		double pxOff = 0;
		double min = logarithm(20, 10);
		double max = logarithm(20000, 10);
		// 20 Hz maps to the plot's left edge and 20000 Hz to xWeith pixels to its right.
		pxOff = (logarithm(freq,10) - min )/(max-min)*xWeith;
		return getPaddingLeft() + mLeftTextWidth + pxOff;
	}

	private double logarithm(double value, double base) {
        double ln = Math.log(value);
        double lnBase = Math.log(base);
        return (ln/lnBase);
    }


	private int dp2px(float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}

	private int sp2px(float spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spVal, getResources().getDisplayMetrics());
	}


	/**
	 * Called from onTouchEvent after each touch release and redraw, passing this view.
	 */
	public interface OnEQSurfaceChangedListener {
		void onEQSurfaceChange(View view);
	}


	/**
	 * Returns the canvas from the latest lockCanvas. The field is not cleared after posting, so it
	 * may refer to a canvas already handed back to the surface.
	 */
	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
}
