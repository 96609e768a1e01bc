/*
 * Draws a vertical level bar that fills upward from the bottom in proportion to an integer
 * progress clamped to a fixed range. onMeasure builds a top-to-bottom gradient over the whole
 * height. onDraw paints a grey rounded background and then the filled part using that gradient, so
 * the top of a fuller bar shows red and yellow.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VerticalProgressBar extends View
{
	
	private int width;	//宽度
	private int height;	//高度
	private Paint paint;

	private int progress; //进度
	private float nMin = 41; //最小值
	private float nMax = 119;	//最大值
	LinearGradient linearGradient = null; 
	
	public VerticalProgressBar(Context context) {
		super(context);
		init();
	}
	
	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){

		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Dimensions are one pixel smaller than measured so the rounded rectangles fit inside the
		// view.
		width = getMeasuredWidth() -1; 
		height = getMeasuredHeight() -1;
		
		int[] mColors = null;  
		float[] position = null;
        // Red at the top, yellow at one quarter, green from the middle down; the gradient spans
        // the full height, so colours stay fixed in place rather than stretching with progress.
        mColors = new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ff00};    
        position = new float[] {0.0f,0.25f,0.5f,1.0f};
        linearGradient = new LinearGradient(0,0,0, height, mColors, position,Shader.TileMode.MIRROR); 
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setColor(Color.rgb(64, 64, 64)); 
		canvas.drawRoundRect(0, 0, width, height, 5, 5, paint); //绘制圆角矩形背景

		paint.setColor(Color.rgb(0, 255, 0)); 
        //设置渲染对象为线性渐变    
		paint.setShader(linearGradient);
		// Top of the fill is height minus the fraction of the range covered. With height 78 and
		// range 41..119, progress 80 covers 39/78 of the range, so the fill starts at y=39.
		canvas.drawRoundRect(0, height-(progress-nMin)*height/(nMax-nMin), width, height, 5, 5, paint);//绘制圆角矩形，进度

		paint.setShader(null);  
		super.onDraw(canvas);
		
	}

	  /**
     * 获取文本的长度
     * @param text
     * @return
     */
	private int getTextWidth(String text)
	{
		Rect bound = new Rect();
		paint.getTextBounds(text, 0, text.length(), bound);
		return bound.width();
	}
	
	// 设置进度条进度，超出范围时取边界值
	public void setProgress(int progress){
		if (progress > nMax)
		{
			progress = (int) nMax; //不大于最大值
		}
		
		if (progress < nMin)
		{
			progress = (int) nMin; //不小于最小值
		}
		this.progress = progress;
		// postInvalidate queues a redraw, so it can be called from a non-UI thread.
		postInvalidate();
	}
	
};
