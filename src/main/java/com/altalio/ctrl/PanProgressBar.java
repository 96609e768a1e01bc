/*
 * Draws a horizontal bar split at the current progress: an orange left bitmap is stretched across
 * the progress width and a right bitmap fills the rest of the inner rectangle. The remaining
 * amount is printed at the left edge and the progress value at the right. setProgress, setRange
 * and setFocus only store state that onDraw reads; setProgress and setFocus request a redraw, but
 * setRange does not, so a range change appears on the next redraw. onDraw recomputes the inner
 * rectangle from the measured size before drawBackground reads it, so that order matters.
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.altalio.demo.R;

public class PanProgressBar extends View{
	private static final String TAG = "PanProgressBar";
	private boolean bFocus = false;
	/**
	 * Cached measured size, refreshed at the start of every onDraw and used for the outer rounded
	 * rectangle.
	 */
	int w = 0,h = 0;
	private float mRadius;
	private float progress;
	private float fMin = 0;		//进度条的最小值，默认为0
	private float fMax = 100;	//进度条的最大值，默认为100
	private float maxCount = 100;
	/**
	 * Inner drawing rectangle, recomputed on each draw as 25 px inset horizontally and 2 px
	 * vertically.
	 */
	private float sLeft,sRight,sTop,sBottom,sWidth,sHeight;
	float sWMiddle = 0;
    private Paint paintText = new Paint();
    private Paint paint = new Paint();
    private Paint mPaintPoint = new Paint();
    private float x,y;
    private LinearGradient linearGradient;
	public PanProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public PanProgressBar(Context context) {
		this(context, null);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = h = getMeasuredHeight();
		int width = w = getMeasuredWidth();
		// Example: width 300 and height 40 give sLeft 25, sRight 275, sWidth 250 and sHeight 36.
		sLeft = 25;
		sRight = width-25;
		sTop = 2;
		sBottom = height-2;
		
		sWMiddle = 4;
		
		sWidth = sRight-sLeft;
		sHeight = sBottom-sTop;
		// Both states draw a rounded rectangle with radius 5, inset 1 px; the focused one adds a 2
		// px outline on top of its fill.
		if(bFocus)
		{
			paint.setColor(Color.parseColor("#FF000000"));//填充黑色
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(1, 1, w-1, h-1, 5, 5, paint);
			paint.setColor(Color.parseColor("#FFf46f2a"));//描边深橙色
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawRoundRect(1, 1, w-1, h-1, 5, 5, paint);
		}
		else
		{
			paint.setColor(Color.parseColor("#FF323232"));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(1, 1, w-1, h-1, 5, 5, paint);
		}
		drawBackground(canvas);
	}
	
	private void drawBackground(Canvas canvas) {
		if(paintText == null){
			paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			paintText.setAntiAlias(true);
			paintText.setDither(true);
		}
		paintText.setColor(Color.WHITE);
		paintText.setTextAlign(Paint.Align.LEFT);
		paintText.setTextSize(sp2px(14));
		// Baselines sit at two thirds of sHeight. With progress 30 and fMax 100 the left text is
		// 70, and the right-aligned text ends at sLeft+sRight-1, which equals width-1.
		canvas.drawText(String.format("%d",(int)(fMax-progress)), 0, sHeight*2/3 , paintText);
		paintText.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(String.format("%d",(int)(progress)), (sLeft+sRight-1), sHeight*2/3 , paintText);
		
		// Maps progress linearly into 0..sWidth; with fMin 0, fMax 100, progress 30 and sWidth 250
		// this gives 75. A progress outside fMin..fMax gives posx outside that span.
		float posx = (progress-fMin)*sWidth/(fMax-fMin);
		// The resource is decoded again on every draw and scaled to exactly posx by sHeight
		// through the matrix.
		Bitmap bm0 = BitmapFactory.decodeResource(getResources(),  
                R.drawable.pan_orange_left);  
    	int ici = bm0.getWidth();
    	int icj = bm0.getHeight();
    	//计算缩放比例  
        float scaleWidth = posx / ici;  
        float scaleHeight = sHeight / icj; 
		// Skips the left piece when it would be under one pixel wide or tall, so the scaled bitmap
		// is never given an empty size.
		if(posx >= 1 && sHeight >= 1)
		{
			Matrix matrix0 = new Matrix(); 
	        matrix0.postScale(scaleWidth, scaleHeight);
			Bitmap bitmap0=Bitmap.createBitmap(bm0, 0, 0, bm0 .getWidth(), bm0 .getHeight(),  
	                matrix0, true);
			canvas.drawBitmap(bitmap0, sLeft, 0, null);
		}
		Bitmap bm1 = BitmapFactory.decodeResource(getResources(),  
                R.drawable.pan_orange_right);  
    	ici = bm1.getWidth();
    	icj = bm1.getHeight();
    	//计算缩放比例  
        scaleWidth = (sWidth-posx) / ici;  
        scaleHeight = sHeight / icj;
		// The right piece covers sWidth-posx; at progress equal to fMax this is 0 and the piece is
		// skipped.
		if((sWidth-posx) >= 1 && sHeight >= 1)
		{
			Matrix matrix0 = new Matrix(); 
	        matrix0.postScale(scaleWidth, scaleHeight); 
			Bitmap bitmap1=Bitmap.createBitmap(bm1, 0, 0, bm1 .getWidth(), bm1 .getHeight(),  
	                matrix0, true); 
			// Starts where the left piece ends, so the two pieces together span sLeft to sRight.
			canvas.drawBitmap(bitmap1, sLeft+posx, 0, null);
		}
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
	 * Consumes every touch, but only a finger lift acts: it reports the unchanged progress,
	 * because touches never move the bar.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			if(onpanStateChangeListener != null){
				onpanStateChangeListener.onPanStopTrackingTouch(this, progress);
			}
			invalidate();
		}
		return true;
	}

	
	protected OnPanStateChangeListener onpanStateChangeListener;

	public void setOnPanStateChangeListener(
			OnPanStateChangeListener onpanStateChangeListener) {
		this.onpanStateChangeListener = onpanStateChangeListener;
	}

	/**
	 * onPanStopTrackingTouch is the callback invoked from onTouchEvent on ACTION_UP.
	 */
	public interface OnPanStateChangeListener {
		void onPanStopTrackingTouch(View v, float progress);
		void OnPanStateChangeListener(View v, float progress);
	}

	/**
	 * Stored as given, without clamping to fMin..fMax.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}
	
	public void setRange(float fMin, float fMax)
	{
		this.fMin = fMin;
		this.fMax = fMax;
	}
	public void  setFocus(boolean bFocus)
	{
		this.bFocus = bFocus;
		invalidate();
	}
}
