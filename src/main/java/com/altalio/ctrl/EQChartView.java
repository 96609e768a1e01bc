/*
 * Draws an equalizer response chart: a log-frequency axis from 20 Hz to 20 kHz against a linear
 * gain axis from -24 dB to +24 dB, with the selected channel's curve filled against the 0 dB line
 * and then stroked. UpdatePoint picks a direction and channel and invalidates. Each onDraw then
 * calls UpdatePointEx, which recomputes the plot size, spaces 241 x positions across it and maps
 * the channel FILTER's gains to y pixels before drawWrap and drawFrequencyCurve paint them.
 * calcPointX, calcPointY, calcXToFreq and calcYToGain convert between values and pixels, and
 * PointToBW turns a touch x into a bandwidth for the current band.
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
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.altalio.struct.DefData;

import java.math.BigDecimal;

public class EQChartView extends View {	
	private Context mContext;
	private static final String TAG = "SurfaceView";
	
	private SurfaceHolder mHolder;
	
	private Canvas canvas;
	
	private Paint paintXy;
	
	private Paint paintText;
	
	private Paint mPaintPass;
	
	private Paint mWrapPaint;

	private Paint mPaintCurve;
	
	private Paint mPaintPoint;

	/**
	 * isLeftFoucus and isRightFoucus choose which side of the current band PointToBW measures
	 * from; isFoucus is set only by the four-argument constructor.
	 */
	private boolean mIsDrawing, isFoucus = false,
			 isLeftFoucus = false, isRightFoucus = false;

	private Point mDownPoint = new Point();

	// 底部文字区域高度
	private int mBottomTextHeight;
	// 左边文字区域宽度
	private int mLeftTextWidth;
	// 顶部单位区域高度
	private int mTopUnitHeight;
	// 格子宽度
	private int mGridWidth;
	// 格子的高度
	private int mGridHeight;
	// 不绘制外边距时的x轴长度
	private int xWeith;
	// 不绘制外边距时的y轴高度
	private int yHeight;

	public interface OnEQChartSurfaceChangedListener {
		public void onEQChartSurfaceChange(View v);
	}

	private OnEQChartSurfaceChangedListener listener = null;

	/**
	 * For directions 1 and 4 this is replaced on every draw by the channel's FILTER from DefData,
	 * so calls made through it act on that object.
	 */
	private FILTER filter = new FILTER();
	/**
	 * nCurDir and nCurCH change only through UpdatePoint after its range check; nCurEQ selects the
	 * band PointToBW edits.
	 */
	private int nCurDir = 0, 
			nCurCH = 0, 
			nCurEQ = 0;
	/**
	 * Any nonzero value makes drawEqPass draw passText.
	 */
	private byte passByte = 0;
	int[] pointColor = new int[] { Color.BLUE, Color.RED };
	private Point hPFPoint = new Point(), lPFPoint = new Point();

	private boolean isDrawWrap = true, // 是否绘制内容
					isDrawHLPF = false; // 是否绘制高低通的频区

	// 频路线的x坐标点
	private double[] freqX = new double[241];

	// 频路线的y坐标点
	private double[] freqY = new double[241];

	// EQ曲线的x坐标点
	private double[] eqX = new double[241];

	// 左边文字说明
	private String[] xLineStr = { "-24dB", "-18dB", "-12dB", "-6dB", "0dB", "6dB", "12dB", "18dB", "24dB" };

	// 横坐标数据
	private String[] yLineStr = { "20HZ", "50HZ", "100HZ", "200HZ", "500HZ", "1kHz", "2kHz", "5kHz", "10kHz", "20kHz" };

	// 横坐标数据
	private float yLin[] = { 20, 30, 40, 50, 60, 70, 80, 90, 100, 200, 300, 400, 500, 600, 700, 800, 900,
							 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000,
							 10000, 20000 };
	
	private String passText = "EQ BYPASS";

	public EQChartView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	public EQChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}
	
	public EQChartView(Context context, AttributeSet attrs, int defStyle, boolean isFoucus) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.isFoucus = isFoucus;
		initView();
	}
	
	// 实例化相关数据
	private void initView() {

		// y轴
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		// x轴
		xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth;
		// The sizes above come from a view not yet laid out, where getWidth and getHeight return
		// 0; onMeasure and UpdatePointEx compute them again before anything is drawn.
		freqCurve();
		// eqX now refers to the same array as freqX, not a copy, so later freqCurve results show
		// through it.
		eqX = freqX;
		
		// These text margins stay 0, so the plot fills the padded area and every formula that
		// subtracts them is unaffected.
		mBottomTextHeight = 0;
		mLeftTextWidth = 0;
		mTopUnitHeight = 0;
		
		/**
		 * 坐标系画笔
		 */
		paintXy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paintXy.setStrokeWidth(dp2px(1));
		paintXy.setColor(Color.parseColor("#71737171"));

		/**
		 * 字体画笔
		 */
		paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paintText.setColor(Color.GRAY);
		paintText.setTextSize(sp2px(14));
		
		mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaintPass.setColor(Color.GRAY);
		mPaintPass.setTextSize(sp2px(40));
		
		mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaintCurve = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

		mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaintPoint.setColor(Color.RED);
		mPaintPoint.setStrokeWidth(dp2px(2));
		mPaintPoint.setStyle(Paint.Style.FILL);

		/**
		 * View获得焦点
		 */
		setFocusable(true);
		setFocusableInTouchMode(true);
		/**
		 * 保持屏幕常亮
		 */
		setKeepScreenOn(true);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the size super.onMeasure chose; the plot sizes and x positions below are refreshed
		// here and again at each draw.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth;
		freqCurve();
		eqX = freqX;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Must run before painting: it refreshes sizes, x positions and freqY from the current
		// channel's filter.
		UpdatePointEx(nCurDir, nCurCH);

		/**
		 * 画背景图
		 */
		canvas.drawRGB(50, 50, 50);

		// drawWrap clips the canvas without restoring it, so the curve drawn next is clipped to
		// the same plot area.
		drawWrap(canvas);

		// 画曲线
		drawFrequencyCurve(canvas);
	}

	private void drawLineXY(Canvas canvas) {
		Point p0 = new Point(), p1 = new Point();

		// 计算每个格子的高度
		int lineLen = xLineStr.length;
		// Eight rows for nine labels; integer division drops the remainder, so with yHeight 485
		// each row is 60 and the top line sits 480 pixels above the bottom.
		mGridHeight = yHeight / (lineLen - 1);

		for (int i = 0; i < lineLen; i++) {
			p0.x = getPaddingLeft() + mLeftTextWidth;
			p0.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i;

			p1.x = getWidth() - getPaddingRight();
			p1.y = p0.y;

			// 画横线
			canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paintXy);

			// 画文字
			String str = xLineStr[i];
			Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
			float baseline = ((fontMetrics.bottom - fontMetrics.top) / 2
					+ fontMetrics.bottom) / 2;
			baseline += p0.y;
			canvas.drawText(str, getPaddingLeft() + mLeftTextWidth / 2
					- paintText.measureText(str) / 2, baseline, paintText);

			// 画中线
			if (i != lineLen - 1) {
				p0.x = getPaddingLeft() + mLeftTextWidth;
				p0.y = getHeight() - getPaddingBottom() - mBottomTextHeight - mGridHeight * i - mGridHeight / 2;

				p1.x = getWidth() - getPaddingRight();
				p1.y = p0.y;

				// 画横线
				canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paintXy);
			}
		}

		// 计算纵坐标点
		double[] yLin = calcYlin(xWeith);

		// con walks yLineStr and advances only on the ten listed indexes, which are the positions
		// in yLin of 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000 and 20000 Hz, keeping labels
		// paired with their lines.
		int con = 0;

		for (int i = 0; i < yLin.length; i++) {
			p0.x = (int) (getPaddingLeft() + mLeftTextWidth + yLin[i]);
			p0.y = getPaddingTop() + mTopUnitHeight;

			p1.x = p0.x;
			p1.y = getHeight() - mBottomTextHeight - getPaddingBottom();

			canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paintXy);

			if (i == 0 || i == 3 || i == 8 || i == 9 || i == 12 || i == 17
					|| i == 18 || i == 21 || i == 26 || i == 27) {
				// 画文字
				String str = yLineStr[con];
				con++;
				Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
				float baseline = ((fontMetrics.bottom - fontMetrics.top) / 2
						+ fontMetrics.bottom) / 2;

				baseline = getHeight() - getPaddingBottom()
						- mBottomTextHeight / 2 + baseline;
				canvas.drawText(str, p0.x - paintText.measureText(str) / 2,
						baseline, paintText);
			}
		}

	}

	/**
	 * 为什么会直接将最后一个点和第一个点连起来呢？原因是：Path,连线默认是从上一个点到下一个点
	 */
	private void drawWrap(Canvas canvas) {
		// Clips to the plot: right of the label column and above the bottom text, with the top at
		// 0 rather than the padding.
		canvas.clipRect(new RectF(getPaddingLeft() + mLeftTextWidth, 0, 
				getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - mBottomTextHeight));
		Path path = new Path();
		// Starting on the 0 dB line below the first point, then the jump at the right edge and
		// close(), bound the fill by the curve on one side and the 0 dB line on the other, whether
		// gains are above or below 0.
		path.moveTo((float) freqX[0], (float) calcPointY(0.0f));
		for (int i = 0; i < freqX.length; i++) {
			float x = (float) freqX[i];
			float y = (float) freqY[i];
			path.lineTo(x, y);
		}
		
		path.lineTo(getWidth() - getPaddingRight(), (float) calcPointY(0.0f));
		path.close();
		
		mWrapPaint.setStyle(Paint.Style.FILL); // 填充
		mWrapPaint.setColor(Color.parseColor("#714f4f4f"));
		
		// 画图吧
		canvas.drawPath(path, mWrapPaint);
	}
	
	private void drawEqPass(Canvas canvas) {
		if (passByte == 0) return;
		
		float tlen = mPaintPass.measureText(passText);
		// Centred horizontally; the baseline is half of 40 dp below the vertical centre.
		canvas.drawText(passText, getWidth() / 2 - tlen / 2, getHeight() / 2 + dp2px(40) / 2, mPaintPass);
	}

	/**
	 * 画x坐标上的频率曲线
	 */
	private void drawFrequencyCurve(Canvas canvas) {	
		Path path = new Path();

		// Traces the same 241 points as the fill, stroked on top of it.
		path.moveTo((float) freqX[0], (float) freqY[0]);
		// 绘制效果：注意画曲线的范围
		for (int j = 1; j < freqX.length; j++) {
			path.lineTo((float) freqX[j], (float) freqY[j]);
		}

		mPaintCurve.setColor(Color.parseColor("#71c2bbbb"));
		mPaintCurve.setStrokeWidth(dp2px(1));
		mPaintCurve.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, mPaintCurve);
	}
	
	/**
	 * Maps a pixel offset x in a plot N pixels wide onto three decades: x = 0 gives 20 Hz, x = N/3
	 * gives 200 Hz, x = N gives 20000 Hz, clamped to that range and truncated to whole hertz.
	 */
	double WidthToDoc(double x, double N) {
		double doc = Math.pow(10, (x)/(N/3)) * 20;

		if (doc > 20000.0)
			doc = 20000.0;
		else
			if (doc < 20.0)
				doc = 20.0;

		return (int)doc;
	}

	/**
	 * Inverse of WidthToDoc before clamping: 2000 Hz in a 600-pixel plot gives 200 * log10(100) =
	 * 400.
	 */
	double DocToWidthF(double freq, double N) {
		return (N/3)*Math.log10(freq/20);
	}
	
	/**
	 * The touch frequency and the band's centre give a ratio, centre over touch on the left and
	 * touch over centre on the right, whose base-2 log is the width in octaves, stored in 0.01
	 * steps. A 1000 Hz band touched at 500 Hz on the left gives 1 octave, so (1 - 0.05) / 0.01 +
	 * 0.05 = 95.05, stored as 95. With neither flag set nothing changes; the result is always
	 * true.
	 */
	boolean PointToBW(Point point)
	{
		if (isLeftFoucus) {
			EqParam eq = filter.getFilter(nCurEQ);
			if (eq != null) {
				double a0, a, b = (double)point.x - (getPaddingLeft() + mLeftTextWidth);
				a0 = eq.getFreq();
				a = a0 / WidthToDoc(b, xWeith);
				a = Math.log10(a) / Math.log10(2);
				if (a > 3) a = 3;
				// A touch on the other side of the centre gives a ratio below 1 and a negative
				// log, which lands on the 0.05 floor and stores 0.
				if (a < 0.05) a = 0.05;
				eq.setQ((short)((a - 0.05) / 0.01 + 0.05));
				filter.setFilter(nCurEQ, eq);
			}
		} else if (isRightFoucus) {
			EqParam eq = filter.getFilter(nCurEQ);
			if (eq != null) {
				double a0, a, b = (double)point.x - (getPaddingLeft() + mLeftTextWidth);
				a0 = eq.getFreq();
				a = WidthToDoc(b, xWeith) / a0;
				a = Math.log10(a) / Math.log10(2);
				if (a > 3) a = 3;
				if (a < 0.05) a = 0.05;
				eq.setQ((short)((a - 0.05) / 0.01 + 0.05));
				filter.setFilter(nCurEQ, eq);
			}
		}

		return true;
	}
	
	/**
	 * 计算各条纵线相对于原点的x距离（对数刻度）
	 */
	private double[] calcYlin(int width) {
		// Span of three decades; with width 600, 1000 Hz lies 600 * (3 - 1.301) / 3, about 340
		// pixels, from the origin.
		double temp = logarithm(20000.0d, 10) - logarithm(20.0d, 10);

		double[] yLinResult = new double[yLin.length];

		for (int i = 0; i < yLin.length; i++) {
			double temp02 = logarithm(yLin[i], 10) - logarithm(20.0f, 10);
			// 如果玩屏幕上面画，那需要计算一下比例
			temp02 = temp02 / temp * width;
			// temp02为相对于原点的距离
			yLinResult[i] = temp02;
		}
		return yLinResult;
	}
	
	public void UpdatePoint(int dir, int ch) {
		// Any other pair leaves the selection unchanged and triggers no redraw.
		if (dir < 0 || ch < 0) return;
		if ((dir == 1) && (ch < 18) || // dir : 1 ( input ), ch : 0 ~ 17
			(dir == 4) && (ch < 9)) { // dir : 4 ( output ), ch : 0 ~ 8
			nCurDir = dir;
			nCurCH = ch;
			// Schedules onDraw, which loads the chosen channel through UpdatePointEx.
			invalidate();
		}	
	}

	public void UpdatePointEx(int dir, int ch) {
		// Only a negative channel returns early; an unknown direction still refreshes sizes and x
		// positions but keeps the previous freqY.
		if (ch < 0) return;
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		// x轴
		xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth;
		freqCurve();
		eqX = freqX;
		
		// INPUT, 18 CHs
		if (1 == dir) {
			if (nCurCH < 18) {
				// Each gain the channel's filter reports is mapped to the pixel row of the x
				// position with the same index, and freqY is replaced by the new array.
				filter = DefData.InFilter[ch];
				double[] yTemp = new double[241];
				double[] point = filter.getPoint();
				for (int i = 0; i < point.length; i++)
					yTemp[i] = calcPointY(point[i]);
				freqY = yTemp;
			}
		// OUTPUT, 9CHs
		} else if (4 == dir) {
			if (nCurCH < 9) {
				filter = DefData.OutFilter[ch];
				double[] yTemp = new double[241];
				double[] point = filter.getPoint();
				for (int i = 0; i < point.length; i++)
					yTemp[i] = calcPointY(point[i]);
				freqY = yTemp;	
			}
		} else if (7 == dir) {
			// Flattens the curve onto the 0 dB line, writing into the existing array.
			for (int i = 0; i < 241; i++)
				freqY[i] = calcPointY(0.0);
		}
	}

	/**
	 * 计算频率曲线各点的x坐标
	 */
	private void freqCurve() {
		// The 241 points step by xWeith / 241, so the last lands one gap short of the right edge:
		// a width of 482 gives gap 2 and points from left to left + 480.
		double gap = xWeith / 241.0;

		// 第一个值
		freqX[0] = getPaddingLeft() + mLeftTextWidth;
		for (int i = 1; i < freqX.length; i++) {
			freqX[i] = freqX[i - 1] + gap;
		}
	}
	
	private float calcHLPFFreq(FILTER filter) {
		// Reads only the first entry of Constants.LHFP_freq.
		float thefrq = (float) (Constants.LHFP_freq[0]*1);
		
		// 不能大于20Khz
		if (thefrq > 20000) {
			thefrq = 20000;
		}
		return thefrq;
	}
	
	public void setOnStateChangeListener(
			OnEQChartSurfaceChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled lets the event go to other views.
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// 选中它
			if (listener != null) {
				listener.onEQChartSurfaceChange(this);
			}
			break;
		}
		// Other actions are consumed so the gesture keeps arriving here until ACTION_UP, the only
		// action that notifies the listener.
		return true;
	}
	
	/**
	 * 将增益和频率转换为屏幕坐标
	 * @param x 增益
	 * @param y 频率
	 * @return
	 */
	private Point calcPoint(float x,float y) {
		double nx = calcPointX(y);
		double ny = calcPointY(x);
		return new Point((int)nx,(int)ny);
	}
	
	/**
	 * 根据Y坐标得到增益
	 * @param y
	 * @return
	 */
	private float calcYToGain(int y){
		// Inverse of calcPointY: with yHeight 480 and the plot bottom at row 490, y = 130 gives
		// 360 / 480 * 48 - 24 = 12.0.
		float gain = (float) (getHeight() - getPaddingBottom() - mBottomTextHeight - y)/yHeight*48 - 24;
		
		// 保留小数
		BigDecimal k = new BigDecimal(gain);
		// 一个小数
		BigDecimal k2 = k.setScale(1,BigDecimal.ROUND_HALF_UP);
		float gainValue = k2.floatValue();
		// The clamp is ±20 dB, narrower than the ±24 dB axis.
		if(gainValue > 20){
			gainValue = 20;
		}else if(gainValue < -20){
			gainValue = -20;
		}
		return gainValue;
	}
	
	/**
	 * 根据x坐标得到频率
	 * @param x
	 * @return
	 */
	private float calcXToFreq(int x){
		// The width fraction becomes a log10 value between log10(20) and log10(20000); half the
		// width gives 10^(1.301 + 1.5), about 632.5 Hz.
		double freqv = (double)(x - (getPaddingLeft() + mLeftTextWidth))/(double)xWeith;
		
		freqv = (logarithm(20000.0d, 10) - logarithm(20.0d, 10)) * freqv + logarithm(20.0d, 10);
		
		float freq = (float) Math.pow(10,freqv);
		
		// 保留小数
		BigDecimal k = new BigDecimal(freq);
		// 一个小数 bigDecimal.ROUND_HALF_UP
		BigDecimal k2 = k.setScale(1,BigDecimal.ROUND_HALF_UP);
		float freqValue = k2.floatValue();
		
		// Points left of or beyond the plot clamp to the axis ends.
		if(freqValue < 20){
			freqValue = (float) 20;
		}else if(freqValue > 20000){
			freqValue = 20000;
		}
		
		return freqValue;
	}

	/**
	 * 将频率转换成坐标
	 * @param d 赫兹
	 * @return 该坐标在屏幕上面的距离
	 */
	private double calcPointX(double d) {
		// 20 - 20000
		// 计算比例
		double temp = logarithm(20000.0d, 10) - logarithm(20.0d, 10);
		// Example: 1000 Hz gives (3 - 1.301) / 3, about 0.566 of xWeith, roughly 340 pixels in a
		// 600-pixel plot, before the left offset is added.
		double temp02 = (logarithm(d, 10) - logarithm(20.0f, 10));

		temp02 = temp02 / temp;

		// 相对于原点的距离
		temp02 = temp02 * xWeith;
		temp02 += getPaddingLeft() + mLeftTextWidth;
		return temp02;
	}

	
	/**
	 * 将增益，转换成屏幕上面所画的y值
	 * @param yValue【-24， 24】
	 * @return 相对于屏幕的距离
	 */
	private double calcPointY(double yValue) {
		// -24 dB maps to the plot bottom and +24 dB to yHeight above it; with bottom row 490 and
		// yHeight 480, 0 dB lands at row 250. Gains outside ±24 fall outside the plot.
		return  getHeight() - getPaddingBottom() - mBottomTextHeight - ((yValue - (-24)) * yHeight / 48);
	}
	
	/**
	 * 换底公式：logc (b) = logn(b)/ logn(c)
	 * @param value 被换底数的数据
	 * @param newBase 新的底数
	 * @return
	 */
	private double logarithm(double value, double newBase) {
		// Math.log of 0 gives negative infinity and of a negative value NaN, so callers pass
		// positive frequencies.
		return Math.log(value) / Math.log(newBase);
	}

	/**
	 * 换成sp（单位）
	 * 
	 * @param spValue
	 * @return
	 */
	private int sp2px(float spValue) {
		// The cast truncates, so fractional pixel sizes round down.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, getResources().getDisplayMetrics());
	}

	/**
	 * 换成dp（单位）
	 * 
	 * @param dipValue
	 * @return
	 */
	private int dp2px(float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, getResources().getDisplayMetrics());
	}
}
