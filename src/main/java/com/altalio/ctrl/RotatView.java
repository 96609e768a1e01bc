/*
 * Implements a rotary knob the user turns by dragging: a background drawable plus an indicator
 * drawable rotated by the current angle, with focused variants. Each drag step adds the signed
 * angle swept around the knob centre to degrees, clamps it, and reports that angle mapped linearly
 * onto minVelue..maxValue. mDownPoint carries the previous touch point between events, so
 * ACTION_DOWN must come first to seed it. setProgress runs the inverse mapping to place the knob
 * from code without notifying the listener.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altalio.demo.R;

public class RotatView extends View {
	private static final int SPACING = 4;

	/**
	 * onRotateDown fires on touch down; onRotateChange receives the mapped value on each move.
	 */
	public interface OnRotateChangedListener {
		public void onRotateChange(float x);
		public void onRotateDown();
	}

	private Drawable mCircel;
	private Drawable mCircelPressed;
	private Drawable mDot;
	private Drawable mDotLight;
	private int degrees = 60;// 当前度数

	private Point mDownPoint;

	private OnRotateChangedListener listener;
	private int width;// 控件宽度
	private int minVelue = 0;		//最小值
	private int maxValue = 480;		//最大值

	private int minClockwise = 60;
	private int maxClockwise = 300;
	private int minAnticlockwise = -300;
	private int maxAnticlockwise = -60;
	//视图显示的文字信息
	private String strText = "";
	//是否被选中
	private boolean isFoucus;
	public RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		mDownPoint = new Point();
		mCircel = getResources().getDrawable(R.drawable.rotary_back_normal);
		mCircelPressed = getResources().getDrawable(R.drawable.rotary_back_focus);
		mDot = getResources().getDrawable(R.drawable.rotary_normal);
		mDotLight = getResources().getDrawable(R.drawable.rotary_focus);
		int i = getResources().getDimensionPixelSize(R.dimen.circle_size);
		int j = getResources().getDimensionPixelSize(R.dimen.indicator_size);
		// Example: circle 100 px and indicator 20 px give 2*20+100+2*4 = 148.
		width = 2 * j + i + 2 * SPACING;
		mCircel.setBounds(0, 0, i, i);
		mDot.setBounds(0, 0, i, i);
		// Offsetting the drawable's own bounds centres the circle horizontally; the focused
		// variants copy these bounds afterwards.
		mCircel.getBounds().offset(j + SPACING, 0);
		mDot.getBounds().offset(j + SPACING, 0);
		mCircelPressed.setBounds(mCircel.copyBounds());
		mDotLight.setBounds(mDot.copyBounds());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		float xIniti = getWidth() / 2;
		float yIniti = mCircel.getBounds().height() / 2;
		canvas.save();
		canvas.rotate(0, xIniti, xIniti);

		if(isFoucus)
		{
			mCircelPressed.draw(canvas);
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

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Seeds the reference point so the first move measures from where the finger landed.
			mDownPoint.x = (int) event.getX();
			mDownPoint.y = (int) event.getY();
			if (listener != null) {
				listener.onRotateDown();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Adds the angle swept since the last event around the centre. The centre matches
			// the pivot used in onDraw. The total is then clamped to 60..300.
			degrees += angle(width / 2, mCircel.getBounds().height() / 2, mDownPoint.x, mDownPoint.y,
					event.getX(), event.getY());
			if (degrees >= maxClockwise) {
				degrees = maxClockwise;
			}
			if (degrees <= minClockwise) {
				degrees = minClockwise;
			}
			// Integer arithmetic truncates. Example: degrees 180 with range 0..480 gives
			// 120*480/240 = 240, so 240 is reported.
			int i = (degrees - minClockwise) * (maxValue-minVelue) / (maxClockwise-minClockwise);
			if (listener != null) {
				listener.onRotateChange(i + minVelue);
			}
			// Moving the reference point to the current position makes each step add only the new
			// increment. Measuring from the down point instead would add the whole sweep again on
			// every event.
			mDownPoint.x = (int) event.getX();
			mDownPoint.y = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		invalidate();
		return true;
	}

	// 以(xIniti, yIniti)为中心，两点所成的带符号夹角（度）
	public static int angle(float xIniti, float yIniti, float xPoint1,
			float yPoint1, float xPoint2, float yPoint2) {
		// Same vector-angle method as in the gain knob, but a point on the centre yields 0 here,
		// so such a step adds nothing.
		float cx = xPoint1 - xIniti;
		float cy = yPoint1 - yIniti;
		float bx = xPoint2 - xIniti;
		float by = yPoint2 - yIniti;
		float mod = (float) Math.sqrt(cx * cx + cy * cy)
				* (float) Math.sqrt(bx * bx + by * by);
		if (mod == 0) {
			return 0;
		}
		float radian = (float) Math.acos((cx * bx + cy * by) / mod);
		float degrees = (float) Math.toDegrees(radian);
		PointF a = new PointF(cx, cy);
		PointF b = new PointF(bx, by);
		return (int) (a.x * b.y - a.y * b.x < 0 ? -degrees : degrees);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measurespec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		super.onMeasure(measurespec, measurespec);
	}

	public void setValueRange(int minVelue, int maxValue)
	{
		this.minVelue = minVelue;
		this.maxValue = maxValue;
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
		// Inverse of the drag mapping: progress 240 in 0..480 gives 240*240/480+60 = 180. The
		// result is not clamped, and the listener is not called.
		degrees = (int) ((progress-minVelue)*(maxClockwise-minClockwise)/(maxValue-minVelue))+minClockwise;
		invalidate();
	}
	
	public void setOnRotateChangedListener(OnRotateChangedListener listener) {
		this.listener = listener;
	}
}
