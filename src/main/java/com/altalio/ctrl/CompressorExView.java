/*
 * Draws a compressor curve editor: a grey background, a translucent shape from the bottom-left
 * corner through a threshold point and a ratio point to the bottom-right corner, and circles on
 * the two points. The threshold is held inverted in m_nCurThreshold and the ratio in m_nCurRatio.
 * Threshold2Point and Ratio2Point turn these into pixels inside a plot area whose size onDraw
 * recomputes, and Point2Threshold and Point2Ratio turn a y coordinate back into them. The
 * threshold point lies on the diagonal from bottom-left to top-right, and the ratio point lies on
 * the right edge.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * <p>
 * 关于压缩设置的控件
 *
 */
public class CompressorExView extends View {
	/**
	 * Margins in pixels around the plot area, each 5dp from initView; the plot starts at
	 * paddingLeft + mLeftTextWidth, paddingTop + mTopUnitHeight.
	 */
	private int mTopUnitHeight, mBottomTextHeight, mLeftTextWidth, mRightTextWidth;
	private Paint paintXy;

	private Paint paintText;

	private Paint mPaintPass;

	private Paint mPaintCurve;// 曲线画笔
	
	private int mGridWidth;
	private int mGridHeight;
	
	/**
	 * Plot height and width, set in onDraw; the conversion methods read them, so any result
	 * computed before the first draw uses zero.
	 */
	private int yHeight;
	private int xWeith;

	private Paint mPaintPoint;

	private Paint mWrapPaint;
	
	/**
	 * drawWrap uses the first colour for both points.
	 */
	int[] pointColor={
		Color.rgb(0xf4, 0x6f, 0x2a),
		Color.RED
	};
	
	private String[] xLineStr = new String[]{"-48", "-40", "-32", "-24", "-16", "-8", "0"};
	private String[] yLineStr = new String[]{"-48","-40","-32","-24","-16","-8","0"};


	public CompressorExView(Context context) {
		super(context);
		initView();
	}

	public CompressorExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CompressorExView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public CompressorExView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {

		// 设置底部坐标文字的所占的高度
		mLeftTextWidth = mBottomTextHeight = dp2px(5);
		mRightTextWidth = dp2px(5);
		mTopUnitHeight = dp2px(5);
		// 设置坐标线画笔（去锯齿）
		paintXy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paintXy.setStrokeWidth(dp2px(1));// 设置画笔宽度
		paintXy.setColor(Color.parseColor("#71737171"));// 设置画笔颜色
		paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);// 文字画笔
		paintText.setColor(Color.WHITE);// 设置画笔颜色
		paintText.setTextSize(sp2px(14));// 设置画笔字体大小

		mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);// 文字画笔
		mPaintPass.setColor(Color.GRAY);// 设置画笔颜色
		mPaintPass.setTextSize(sp2px(40));// 设置画笔字体大小

		mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);// 封面区域画笔

		mPaintCurve = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		//画笔颜色
		mPaintPoint.setColor(Color.RED);
		//粗细大小
		mPaintPoint.setStrokeWidth(dp2px(2));
		//设置 画笔为空心
		mPaintPoint.setStyle(Paint.Style.STROKE);
		//设置字体居中
		mPaintPoint.setTextAlign(Paint.Align.CENTER);
	}

	private int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private int sp2px(float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
	//计算Y轴参考线
	private double[] calcYlin(int width) {
		// Integer division happens before widening, so the spacing is truncated; with 7 labels and
		// width 605 the lines fall at 0, 100, ..., 600.
		double init = width/(yLineStr.length-1);
		double[] mYlin = new double[yLineStr.length];
		for (int i = 0; i <yLineStr.length; i++) {
			mYlin[i]=init*i;
		}
		return mYlin;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fills the whole canvas, padding included.
		canvas.drawRGB(102, 102, 102);
		//y轴的高度
		yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight - mTopUnitHeight;
		//x轴的宽度
		xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth - mRightTextWidth;
		//画笔封面区域
		drawWrap(canvas);
	}
	
	private void drawLineXY(Canvas canvas) {
		Point start = new Point();
		Point end = new Point();

		int xLineCount = xLineStr.length;
		// Six gaps for seven labels; row i is i grid steps above the plot bottom, so "-48" sits at
		// the bottom and "0" at the top.
		mGridHeight=yHeight/(xLineCount-1);
		for (int i = 0; i < xLineCount; i++) {
			// 横向
			start.x = getPaddingLeft() + mLeftTextWidth;
			start.y = (getHeight() - getPaddingBottom() - mBottomTextHeight )- mGridHeight*i;
			end.x = getWidth() - getPaddingRight() - mRightTextWidth;
			end.y = start.y;
			canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			//画横向直线及定值
			String strength= xLineStr[i];//标识名
			Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
			// 文字在y轴的的基线坐标
			float y_baseline = start.y + ((fontMetrics.bottom - fontMetrics.top ) / 2 + fontMetrics.bottom) / 2;
			canvas.drawText(strength, getPaddingLeft() + mLeftTextWidth / 2 - paintText.measureText(strength) / 2 , y_baseline, paintText);

			// Adds a half-step line between each pair of labelled rows, skipped above the top row.
			if (i != xLineCount-1) {
				// 横向
				start.x = getPaddingLeft() + mLeftTextWidth;
				start.y = (getHeight() - getPaddingBottom() - mBottomTextHeight) - mGridHeight * i - mGridHeight/2;
				end.x = getWidth() - getPaddingRight() - mRightTextWidth;
				end.y = start.y;

				canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			}
		}
		
		double[] mYlin = calcYlin(xWeith);
		for (int i = 0,j=0; i < mYlin.length; i++,j++) {

			// Vertical lines at the calcYlin offsets, each labelled by the matching yLineStr entry
			// centred under it in the bottom margin.
			start.x = (int) (getPaddingLeft() + mLeftTextWidth + mYlin[i]);
			start.y = getPaddingTop() + mTopUnitHeight;
			end.x=start.x;
			end.y = getHeight()  - mBottomTextHeight - getPaddingBottom();
			canvas.drawLine(start.x, start.y, end.x, end.y, paintXy);
			//画纵向直线及定值
			String strength= yLineStr[j];//标识名
			Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
			// 文字在y轴的的基线坐标
			float y_baseline = getHeight()  - getPaddingBottom() - mBottomTextHeight / 2 + ((fontMetrics.bottom - fontMetrics.top ) / 2 + fontMetrics.bottom) / 2;
			canvas.drawText(strength, start.x - (paintText.measureText(strength) / 2) , y_baseline, paintText);
		}

	}
	
	private void drawWrap(Canvas canvas){
		//x,y坐标画笔封面区域
		float[] colorX=new float[4];
		float[] colorY=new float[4];
		colorX[0]=getPaddingLeft() + mLeftTextWidth;
		colorY[0]=getPaddingTop() + mTopUnitHeight+yHeight;
		// Both points are recomputed from the stored values on every draw, so a point computed
		// earlier by a setter is replaced here.
		Threshold2Point(m_nCurThreshold);
		colorX[1]=m_ptCurThreshold.x;
		colorY[1]=m_ptCurThreshold.y;
		Ratio2Point(m_nCurRatio);
		colorX[2]=m_ptCurRatio.x;
		colorY[2]=m_ptCurRatio.y;
		colorX[3]=getPaddingLeft() + mLeftTextWidth + xWeith;
		colorY[3]=getPaddingTop() + mTopUnitHeight+yHeight;
		mWrapPaint.setStyle(Paint.Style.FILL);
		mWrapPaint.setColor(Color.parseColor("#71474747"));
		Path path = new Path();
        // The outline runs from bottom-left up to the threshold point, across to the ratio point,
        // down to bottom-right, and closes along the bottom.
        path.moveTo(colorX[0], colorY[0]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(colorX[i], colorY[i]);
        }
        path.close();
		canvas.drawPath(path, mWrapPaint);

		mPaintPoint.setColor(pointColor[0]);
		canvas.drawCircle(colorX[1], colorY[1], dp2px(4), mPaintPoint);
		
		mPaintPoint.setColor(pointColor[0]);
		canvas.drawCircle(colorX[2], colorY[2], dp2px(4), mPaintPoint);

	}

	float m_nMinThreshold = 0f;
	float m_nMaxThreshold = 480f;
	float m_nCurThreshold = 480f;
	Point m_ptCurThreshold = new Point(0,0);
	public float getThreshold(){
		// Undoes the inversion, returning the value last given to SetThreshold.
		return m_nMaxThreshold-m_nCurThreshold;
	}
	/**
	 * Clamps to the range and stores max - val; with the defaults, 480 stores 0, which
	 * Threshold2Point puts at the top-right corner, and 0 stores 480, the bottom-left.
	 */
	public void SetThreshold(float val){
		if(val>m_nMaxThreshold) val = m_nMaxThreshold;
		if(val<m_nMinThreshold) val = m_nMinThreshold;
		m_nCurThreshold = m_nMaxThreshold-val;

		Threshold2Point(m_nCurThreshold);

		float pp = 0.0f-m_nCurThreshold;
		pp /= (m_nCurRatio==0?1:m_nCurRatio);
		pp = pp+m_nCurThreshold;
		float fY = yHeight*pp/(m_nMaxThreshold-m_nMinThreshold);
		fY += getPaddingTop();
		m_ptCurRatio.x=getPaddingLeft() + mLeftTextWidth+xWeith;
		m_ptCurRatio.y=(int)fY;
		invalidate();
	}

	public float getRatio(){
		return m_nCurRatio;
	}

	float m_nMinRatio = 0f;
	float m_nMaxRatio = 127f;
	float m_nCurRatio = 0f;
	Point m_ptCurRatio = new Point(0,0);
	public void SetRatio(float val){
		if(val>m_nMaxRatio) val = m_nMaxRatio;
		if(val<m_nMinRatio) val = m_nMinRatio;
		// Stored as val + 1, so an input of 0 gives ratio 1, which Ratio2Point places at the
		// top-right corner on the diagonal; getRatio returns 1 more than was set.
		m_nCurRatio = 1.0f+val;

		Ratio2Point(val);
		invalidate();
	}

	/** 坐标与比率、阈值之间的相互换算 */
	int Point2Ratio(Point clickPt){
		// Inverse of Ratio2Point: solving pp = cur * (1 - 1/r) gives r = cur / (cur - yCur); e.g.
		// threshold 240 and a click a quarter of the way down (yCur 120) give 2. Stores the float
		// and returns it truncated, without redrawing.
		float yCur = (clickPt.y-getPaddingTop()-mTopUnitHeight)*(m_nMaxThreshold-m_nMinThreshold)/(float)yHeight;
		m_nCurRatio = (0.0f-m_nCurThreshold)/(yCur-m_nCurThreshold);
		return (int) m_nCurRatio;
	}
	Point Ratio2Point(float ratio){
		// pp = cur * (1 - 1/ratio) is the drop of the ratio point below the top in threshold
		// units; e.g. threshold 240 and ratio 2 give 120, a quarter of yHeight down, while the
		// threshold point is halfway down. A ratio of 0 is treated as 1.
		float pp = 0.0f-m_nCurThreshold;
		pp /= (ratio==0?1:ratio);
		pp = pp+m_nCurThreshold;
		float fY = yHeight*pp/(m_nMaxThreshold-m_nMinThreshold);
		fY += (getPaddingTop()+mTopUnitHeight);
		m_ptCurRatio.x=getPaddingLeft() + mLeftTextWidth+xWeith;
		m_ptCurRatio.y=(int)fY;

		return m_ptCurRatio;
	}
	int Point2Threshold(Point clickPt){
		// Stores the inverted form directly from the click height (the top gives 0, the bottom
		// gives the full range when min is 0) and does not redraw.
		m_nCurThreshold = (clickPt.y-getPaddingTop()-mTopUnitHeight)*(m_nMaxThreshold-m_nMinThreshold)/(float)yHeight;
		return (int)m_nCurThreshold;
	}
	Point Threshold2Point(float threshold){
		int w = xWeith;
		// Both offsets scale by threshold / (max - min), so the point moves along the plot
		// diagonal from top-right (0) to bottom-left (full range).
		float y_real = yHeight*threshold/(m_nMaxThreshold-m_nMinThreshold);
		float x_real = w*threshold/(m_nMaxThreshold-m_nMinThreshold);
		m_ptCurThreshold.x=(int) (w+getPaddingLeft()+mLeftTextWidth-x_real);
		m_ptCurThreshold.y=(int) (getPaddingTop() + mTopUnitHeight+y_real);

		return m_ptCurThreshold;
	}

	/**
	 * Neither range setter redraws; with min 0 the threshold starts at 0, the top-right corner.
	 */
	public void SetThresholdRange(float min,float max){
		m_nMinThreshold = min;
		m_nMaxThreshold = max;
		m_nCurThreshold = min;
	}
	/**
	 * Stores min directly, without the + 1 that SetRatio adds.
	 */
	public void SetRatioRange(float min,float max){
		m_nMinRatio = min;
		m_nMaxRatio = max;
		m_nCurRatio = min;
	}
}
