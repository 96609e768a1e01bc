/*
 * Draws a vertical slider from a thumb bitmap and optional background bitmaps, and lets the user
 * drag a float progress value between a minimum and a maximum. onDraw maps the current progress to
 * a vertical thumb position, with the maximum at the top. It then draws the backgrounds and the
 * thumb, and stores the thumb bounds for hit testing. onTouchEvent turns vertical drag distance
 * back into progress, clamps it, reports it to the listener and redraws.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altalio.demo.R;

/**
 * 颜色值拖动条
 * 
 *
 */
public class VerticalColorSeekBar extends View {
	private static final String TAG = "VerticalColorSeekBar";
	private float sLeft;
	private float sTop;
	private float sRight;
	private float sBottom;
	private float sWidth;
	private float sHeight;
	private float sWthumb;
	/**
	 * Drawn thumb size, recalculated on every draw from the bitmap scaled to fit the view width.
	 */
	private float sHthumb;
	private float mRadius;
	/**
	 * Thumb anchor; y is reused as the raw touch y in onTouchEvent and overwritten again on the
	 * next draw.
	 */
	private float x, y;
	private int startColor = Color.BLACK;
	private int middleColor  = Color.WHITE;
	private int endColor  = Color.GRAY;
	private int thumbColor = Color.BLACK;
	private int thumbBorderColor = Color.GREEN;
	private int[] colorArray = new int[]{startColor, middleColor, endColor};
	private Bitmap bitmapThumb = null;
	private Paint thumbPaint = null;
	private float progress = 0;
	/**
	 * Progress and touch y captured on ACTION_DOWN, so a drag is measured relative to where it
	 * started rather than from absolute coordinates.
	 */
	private float progressDown = 0;
	private float fMin = 0;
	private float fMax = 100;
	private float maxCount = 100;
	private Paint paint = new Paint();
	private Rect thumbRect = new Rect();
    private Bitmap bitmapThumbBack = null;
	private Bitmap bitmapThumbBackEx = null;
    private float xDown, yDown;
	protected OnStateChangeListener onStateChangeListener;
    private LinearGradient linearGradient; 
    //滑动的角度
    private final float SLIDE_ANGLE = 45;  
	private float downX, downY; // 点击处坐标
	//判断手势移动是否有效
	private boolean isMoveEffective = false;
	//滑动条中心点击有效
	private boolean isClickCenter = false;

	public VerticalColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);
		thumbPaint = new Paint();
	}

	public VerticalColorSeekBar(Context context) {
		this(context, null);
		bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);
		thumbPaint = new Paint();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}
	/**
	 * 设置背景图片
	 * @param back 背景图片（不包含滑动条）
	 * @param backEx 背景图片（不包含滑动条），用来显示滑动块划过的背景
	 * @param thumb 滑动块
	 */
	public void setBackgroundBitmap(int back,int backEx,int thumb)
	{
		if(back>0)
			bitmapThumbBack = BitmapFactory.decodeResource(getResources(), back);
		if(backEx>0)
			bitmapThumbBackEx = BitmapFactory.decodeResource(getResources(), backEx);
		if(thumb>0)
			bitmapThumb = BitmapFactory.decodeResource(getResources(), thumb);
		else
			bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);
	}
	/**
	 * 设置颜色
	 * @param startColor 起始颜色
	 * @param middleColor 中间颜色
	 * @param endColor 结束颜色
	 * @param thumbColor 滑块颜色
	 * @param thumbBorderColor 滑块边框颜色
	 */
	public void setColor(int startColor,int middleColor,int endColor,int thumbColor,int thumbBorderColor)
	{
		this.startColor = startColor;
		this.middleColor = middleColor;
		this.endColor = endColor;
		this.thumbColor = thumbColor;
		this.thumbBorderColor = thumbBorderColor;
		colorArray[0] = startColor;
		colorArray[1] = middleColor;
		colorArray[2] = endColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();

		// Scale the thumb down to fit the view width but never enlarge it; a 60px-wide thumb in a
		// 40px view gets scale 0.667, in a 100px view it stays 1.
		float thumbScale = width/(float)bitmapThumb.getWidth();
		if(thumbScale > 1)
			thumbScale = 1;
		sWthumb = bitmapThumb.getWidth()*thumbScale;
		sHthumb = bitmapThumb.getHeight()*thumbScale;
		
		mRadius = width/2.0f;
		sLeft = 0;
		sRight = width;
		// Inset the track by half a thumb at each end so a thumb centred on sTop or sBottom stays
		// fully inside the view.
		sTop = sHthumb/2.0f;
		sBottom = height - sHthumb/2.0f;
		sWidth = sRight - sLeft;
		sHeight = sBottom - sTop;
		
		x = mRadius;
		// Linear map from progress to y with a negative slope: fMax lands on sTop and fMin on
		// sBottom. With height 200, thumb 20 and range 0..100, sTop=10, sBottom=190, sPercent is
		// about -0.556 and rPercent about 105.56, so progress 50 gives y=100.
		float sPercent = (fMax-fMin)/(sTop-sBottom);
		float rPercent = (fMax-sTop*sPercent);
		y = (progress-rPercent)/sPercent;
		
		drawBackground(canvas);
		drawCircle(canvas);
		// Reset the shared paint so state from this frame does not carry into the next.
		paint.reset();
	}

	private void drawBackground(Canvas canvas)
	{
		int h = getMeasuredHeight(); 
		int w = getMeasuredWidth();
		if(bitmapThumbBack != null)
		{
			float scaleWidth = ((float)w) / bitmapThumbBack.getWidth();
			float scaleHeight = ((float) h) / bitmapThumbBack.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// A new scaled copy is created on every draw so the image fills the whole measured
			// view.
			Bitmap bmpTemp = Bitmap.createBitmap(bitmapThumbBack, 0, 0, bitmapThumbBack.getWidth(), bitmapThumbBack.getHeight(), matrix, true);
			canvas.drawBitmap(bmpTemp,0,0,null);
		}
		if(bitmapThumbBackEx != null)
		{
			float scaleWidth = ((float)w) / bitmapThumbBackEx.getWidth();
			// The secondary background is stretched only over the track height and drawn from
			// sTop, so it lines up with the thumb travel.
			float scaleHeight = sHeight / bitmapThumbBackEx.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap bmpTemp = Bitmap.createBitmap(bitmapThumbBackEx, 0, 0, bitmapThumbBackEx.getWidth(), bitmapThumbBackEx.getHeight(), matrix, true);
			canvas.drawBitmap(bmpTemp,0,sTop,null);
		}
	}
	/**
	 * 绘制拖动滑块
	 * @param canvas
	 */
	private void drawCircle(Canvas canvas) {
		if(bitmapThumb != null)
		{
			int w = bitmapThumb.getWidth(); //获取的位图的宽；
			int h = bitmapThumb.getHeight(); //获取的位图的高；

			float scale = sHthumb / h;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			// Shift up by half the thumb height so the computed y becomes the thumb centre rather
			// than its top edge.
			y = y-sHthumb/2;
			Bitmap bmpTemp = Bitmap.createBitmap(bitmapThumb, 0, 0, bitmapThumb.getWidth(), bitmapThumb.getHeight(), matrix, true);
			canvas.drawBitmap(bmpTemp,(sWidth-sWthumb)/2,y,null);
			// Stored bounds are what ACTION_DOWN tests against when center-only dragging is
			// enabled.
			thumbRect = new Rect((int)((sWidth-sWthumb)/2),(int)y,(int)((sWidth-sWthumb)/2+sWthumb),(int)(y+sHthumb));
		
		}
	}
    
    /**
     * After this call, a drag only starts when the press lands on the thumb; otherwise any press
     * on the view starts one.
     */
    public void setClickCenter()
    {
    	this.isClickCenter = true;
		invalidate();
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (!isEnabled())
	        return true;
		// Record the touch y first, because the MOVE and UP branches compute progress from it.
		y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				downX = event.getX(); // 设置点击处坐标
				downY = event.getY();
				yDown = downY;
				progressDown = progress;
				// Without center-only mode every press is accepted, so the value jumps relative to
				// wherever the finger moves.
				if (!isClickCenter)
				{
					isMoveEffective = true;
					return true;
				}
				// 只有点在滑块中心区域内才开始拖动
				if (thumbRect.contains((int) downX, (int) (downY)))
				{
					// Also requires the x to lie strictly inside the thumb's horizontal span;
					// thumbRect alone uses inclusive int bounds.
					if ((sWidth - sWthumb) / 2 < downX && downX < (sWidth - (sWidth - sWthumb) / 2))
					{
						isMoveEffective = true;
						return true;
					}
				}
				isMoveEffective = false;
				// Returning false declines the gesture, so this view receives no further events
				// for it.
				return false;
			}
			case MotionEvent.ACTION_MOVE:{
				if (!isMoveEffective)
				{
					return false;
				}
				// Same slope as onDraw: moving up (y smaller than yDown) increases progress. With
				// the slope near -0.556, dragging up 36px adds 20.
				progress = progressDown + ((fMax-fMin)/(sTop-sBottom))*(y-yDown);
				if(progress>fMax)
					progress = fMax;
				if(progress<fMin)
					progress = fMin;
				
				if(onStateChangeListener!=null)
					onStateChangeListener.OnStateChangeListener(this, progress);
				
				// Keeps a scrolling parent from taking over the gesture while the thumb is being
				// dragged.
				if(getParent()!=null)
					getParent().requestDisallowInterceptTouchEvent(true);
				invalidate();
				return true;
			}
			case MotionEvent.ACTION_UP:{
				if (!isMoveEffective)
				{
					return false;
				}
				// Final value computed the same way as in MOVE, but reported through
				// onStopTrackingTouch instead.
				progress = progressDown + ((fMax-fMin)/(sTop-sBottom))*(y-yDown);
				if(progress>fMax)
					progress = fMax;
				if(progress<fMin)
					progress = fMin;
				
				if(onStateChangeListener!=null)
					onStateChangeListener.onStopTrackingTouch(this, progress);
				invalidate();
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnStateChangeListener(OnStateChangeListener l)
	{
		this.onStateChangeListener = l;
	}
	
	public void setProgress(float p)
	{
		// Not clamped here; an out-of-range value is drawn off the track until a drag clamps it.
		this.progress = p;
		invalidate();
	}
	
	public float getProgress()
	{
		return this.progress;
	}
	
	public void setRange(float min,float max)
	{
		// Takes effect on the next draw or drag; the current progress is not re-clamped.
		this.fMin = min;
		this.fMax = max;
	}
	public interface OnStateChangeListener
    {
        /**
         * Called on every accepted move with the clamped progress; onStopTrackingTouch is called
         * once on release.
         */
        void OnStateChangeListener(View v, float f);
        void onStopTrackingTouch(View v,float f);
    }
}
