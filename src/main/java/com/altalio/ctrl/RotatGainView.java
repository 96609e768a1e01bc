/*
 * Shows a gain knob: a round background drawable plus an indicator drawable rotated by the current
 * angle, swapped for lit variants while focused, with a text label below. setProgress maps a value
 * from minVelue..maxValue onto 60..300 degrees and labels it relative to middleVelue; setViewText
 * replaces only the label. Touches do not turn this knob; they only report a finger lift or cancel
 * to the listener. init fixes the control's width from dimension resources, and onMeasure forces
 * both dimensions to it.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altalio.demo.R;

public class RotatGainView extends View {
	/**
	 * Gap in pixels between the circle and the indicator margin on each side.
	 */
	private static final int SPACING = 4;

	public interface OnRotateChangedListener {
		public void onRotateChange(View v, float degrees);
		public void onRotateClickedUp(View v);
		public void onRotateClickedDown(View v);
	}

	private Drawable mCircel;
	private Drawable mCircelPressed;
	private Drawable mDot;
	private Drawable mDotLight;
	/**
	 * Starts at minClockwise, the angle that corresponds to minVelue in setProgress.
	 */
	private int degrees = 60;// 当前度数

	private Point mDownPoint;

	private OnRotateChangedListener listener;
	private int width;// 控件宽度
	private int minVelue = 0;		//最小值
	private int maxValue = 52;		//最大值
	private int middleVelue = 12;	//实际显示值是按照中间的0开始
	private float stepValue = 1;		//一格步长之间的值

	private int minClockwise = 60;
	private int maxClockwise = 300;
	private int minAnticlockwise = -300;
	private int maxAnticlockwise = -60;
	//视图显示的文字信息
	private String strText = "40dB";
	//是否被选中
	private boolean isFoucus;
	public RotatGainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		mDownPoint = new Point();
		mCircel = getResources().getDrawable(R.drawable.rotat_gain_back_off);
		mCircelPressed = getResources().getDrawable(R.drawable.rotat_gain_back_on);
		mDot = getResources().getDrawable(R.drawable.rotat_gain_off);
		mDotLight = getResources().getDrawable(R.drawable.rotat_gain_on);
		int i = getResources().getDimensionPixelSize(R.dimen.circle_thumb_size);
		int j = getResources().getDimensionPixelSize(R.dimen.indicator_size);
		// Example: circle 100 px and indicator 20 px give 2*20+100+2*4 = 148.
		width = 2 * j + i + 2 * SPACING;
		mCircel.setBounds(0, 0, i, i);
		mDot.setBounds(0, 0, i, i);
		// getBounds returns the drawable's own rectangle, so offsetting it shifts the drawable
		// right by j+SPACING, which centres the circle horizontally in width. The lit variants
		// copy these bounds afterwards, so they must come after the offset.
		mCircel.getBounds().offset(j + SPACING, 0);
		mDot.getBounds().offset(j + SPACING, 0);
		mCircelPressed.setBounds(mCircel.copyBounds());
		mDotLight.setBounds(mDot.copyBounds());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Pivot is the horizontal centre of the view and the vertical centre of the circle;
		// getWidth()/2 is integer division.
		float xIniti = getWidth() / 2;
		float yIniti = mCircel.getBounds().height() / 2;
		canvas.save();
		canvas.rotate(0, xIniti, xIniti);

		if(isFoucus)
		{
			mCircelPressed.draw(canvas);
			// Rotating after drawing the background turns only the indicator; restore undoes the
			// rotation before the label is drawn.
			canvas.rotate(degrees, xIniti, yIniti);
			mDotLight.draw(canvas);
		}
		else
		{
			mCircel.draw(canvas);
			canvas.rotate(degrees, xIniti, yIniti);
			mDot.draw(canvas);
		}
		canvas.restore();

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);//设置抗锯齿
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);//设置画笔的颜色
		mPaint.setTextSize(20);//设置文字大小
		mPaint.setTextAlign(Paint.Align.CENTER);//设置文字对齐方式，取中
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float ftop = fontMetrics.top;
		float fbottom = fontMetrics.bottom;
		// yIniti*2 is the circle height, so the baseline sits 18 px below the bottom of the
		// circle.
		int textY = (int) (yIniti*2 + 18);//计算文字基线位置
		canvas.drawText(strText, xIniti, textY, mPaint);

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled lets the touch pass to other views.
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onRotateClickedUp(this);
			}
			break;
		}
		invalidate();
		return true;
	}

	// 以(xIniti, yIniti)为中心，两点所成的带符号夹角（度）
	public static int angle(float xIniti, float yIniti, float xPoint1,
			float yPoint1, float xPoint2, float yPoint2) {
		// The angle between the vectors from the centre comes from acos of their normalised dot
		// product (0..180), and its sign from the 2D cross product. Example: centre (0,0), points
		// (1,0) and (0,1) give dot 0, so 90, and cross +1, so +90. If either point is on the
		// centre, -180 is returned.
		float cx = xPoint1 - xIniti;
		float cy = yPoint1 - yIniti;
		float bx = xPoint2 - xIniti;
		float by = yPoint2 - yIniti;
		float mod = (float) Math.sqrt(cx * cx + cy * cy)
				* (float) Math.sqrt(bx * bx + by * by);
		if (mod == 0) {
			return -180;
		}
		// If rounding pushes the ratio just past ±1, acos gives NaN, and the int cast turns it
		// into 0.
		float radian = (float) Math.acos((cx * bx + cy * by) / mod);
		float degrees = (float) Math.toDegrees(radian);
		PointF a = new PointF(cx, cy);
		PointF b = new PointF(bx, by);
		return (int) (a.x * b.y - a.y * b.x < 0 ? -degrees : degrees);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions are set exactly to width, whatever the parent asks, so the view is
		// square.
		int measurespec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		super.onMeasure(measurespec, measurespec);
	}

	/**
	 * Neither the angle nor the view is updated here; the new range applies from the next
	 * setProgress.
	 */
	public void setValueRange(int minVelue, int maxValue, int middleVelue, float stepValue)
	{
		this.minVelue = minVelue;
		this.maxValue = maxValue;
		this.middleVelue = middleVelue;
		this.stepValue = stepValue;
	}
	public void setViewText(String str)
	{
		this.strText = str;
		invalidate();
	}
	
	public void  setFocus(boolean bFoucs)
	{
		this.isFoucus = bFoucs;
		invalidate();
	}
	
	public void setProgress(double progress)
	{
		int a;
		// Example with the defaults (0..52, middle 12): progress 26 gives a label of 14 dB and
		// degrees 240*26/52+60 = 180.
		a=(int) (progress-middleVelue);
		degrees = (int) ((maxClockwise-minClockwise)*(progress-minVelue)/(maxValue-minVelue))+minClockwise;
		strText=String.format("%d dB", a);
		invalidate();
	}
	
	public void setOnRotateChangedListener(OnRotateChangedListener listener) {
		this.listener = listener;
	}
}
