/*
 * Draws a vertical level bar: a dark grey rounded rectangle filling the view, then a rounded
 * rectangle in clrProgress hanging from the top, whose height is the progress fraction of
 * nMin..nMax. setProgress clamps and posts a redraw, so it can be called from a non-UI thread.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * @apiNote 扩展的进度条控件
 */
public class CmpProgressBar extends View 
{
	// 控件绘制 Paint

	private Paint paint;

	// 控件的宽高
	private int width;
	private int height;

	private int clrProgress;

	// 进度值
	private int progress;
	// 最大值最小值
	private float nMin = 0;
	private float nMax = 18;

	public CmpProgressBar(Context context) {
		super(context);
		clrProgress = Color.rgb(0x88, 0x00, 0x15);
		init();
	}

	public CmpProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		clrProgress = Color.rgb(0x88, 0x00, 0x15);
		init();
	}

	public CmpProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clrProgress = Color.rgb(0x88, 0x00, 0x15);
		init();
	}

	private void init() {
		paint = new Paint();
	}

	public void setProgressColor(int clr)
	{
		clrProgress = clr;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached here and read by onDraw as the far edges of both rectangles.
		width = getMeasuredWidth() - 1;
		height = getMeasuredHeight() - 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(0x26, 0x26, 0x26));
		canvas.drawRoundRect(0, 0, width, height, 5, 5, paint);

		paint.setColor(clrProgress);
		// The fraction is computed in float because nMin and nMax are float; e.g. progress 9 in
		// 0..18 fills the top half, and 0 draws a zero-height bar.
		canvas.drawRoundRect(0, 0, width, (height)*((progress-nMin)/(nMax-nMin)), 5, 5, paint);
		super.onDraw(canvas);
	}

	private int getTextWidth(String str) {
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}


	public void setProgress(int progress) {
		// Clamps into nMin..nMax; e.g. 25 stores 18.
		if(progress<nMin){
			progress = (int) nMin;
		}else if(progress>nMax){
			progress = (int) nMax;
		}
		
		this.progress = progress;
		this.postInvalidate();

	}

}
