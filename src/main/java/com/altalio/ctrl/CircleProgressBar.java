/*
 * Draws a circular dial: a track image scaled to the view's width, a grey arc hiding the part of
 * the ring beyond the current value, a thin black outline, and a filled black centre that leaves
 * only a ring of the image showing, plus a decibel label below that square. setProgress clamps and
 * stores currentValue, then requests a redraw. onDraw derives every size from getWidth() alone, so
 * the label sits below the dial square rather than inside it. setRange changes the scale used by
 * both the sweep angle and the label.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.altalio.demo.R;

public class CircleProgressBar extends View {
	// 最小值
	private int minValue = 0;
	// 最大值
	private int maxValue = 900;
	/**
	 * Together with stepValue this maps currentValue to the label text in drawText; neither
	 * affects the arc.
	 */
	private int middleValue = 80;
	private float stepValue = 10;

	// 当前值
	private int currentValue = 0;
	// 圆弧的宽度
	private int circleWidth;
	/**
	 * Stroke width of the black outline; also the inset of the masking arc and part of the inner
	 * disk's radius.
	 */
	private int circleWidth1;
	/**
	 * Side of the square taken from the top-left of the track image as the drawing source, so a
	 * non-square image is cropped, not stretched.
	 */
	private int size;

	// 渐变颜色
	private int firstColor;
	// 渐变颜色
	private int secondColor;

	private Paint circlePaint;
	private Paint circleBackPaint1;
	private Paint circleBackPaint2;
	private Paint textPaint;
	int[] colorArray = { Color.rgb(0x00, 0xa5, 0x33), Color.rgb(0xfe, 0xf0, 0x29), Color.rgb(0xd9, 0x30, 0x35) };
	float[] position = { 0.0f, 0.5f, 0.8f };

	private float alphaAngle;
	private Paint paint;
	private Bitmap bitmap;
	private int bitmapWidth, bitmapHeight;
	private PorterDuffXfermode xfermode;

	public CircleProgressBar(Context context) {
		super(context);
		initView();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	void initView() {
		firstColor = Color.rgb(0x3f, 0x3f, 0x3f);
		secondColor = Color.BLUE;
		circleWidth = 12;
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setStrokeWidth(circleWidth);

		circleWidth1 = 2;
		circleBackPaint1 = new Paint();
		circleBackPaint1.setAntiAlias(true);
		circleBackPaint1.setDither(true);
		circleBackPaint1.setStrokeWidth(circleWidth1);
		circleBackPaint1.setColor(Color.BLACK);
		circleBackPaint1.setStyle(Paint.Style.STROKE);

		circleBackPaint2 = new Paint();
		circleBackPaint2.setAntiAlias(true);
		circleBackPaint2.setDither(true);
		circleBackPaint2.setColor(Color.BLACK);
		circleBackPaint2.setStyle(Paint.Style.FILL);
		
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);


		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		// Decoded once per view; onDraw scales it each frame into the dial square.
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.rotat_track);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		size = Math.min(bitmapWidth, bitmapHeight);// 独按最小尺寸进行裁剪
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth() / 2;
		// Example: a width of 200 gives center 100 and radius 94 with the default 12px ring.
		int radius = center - circleWidth / 2;// 半径

		Rect src = new Rect(0, 0, size, size);
		Rect dst = new Rect(0, 0, 2 * center, 2 * center);

		// The ring that stays visible is whatever part of the image falls between the outline and
		// the inner disk drawn next.
		canvas.drawBitmap(bitmap, src, dst, paint);

		drawCircle(canvas, center, radius);

		drawText(canvas, center, radius);
	}

	private void drawCircle(Canvas canvas, int center, int radius) {
		circlePaint.setShader(null);
		circlePaint.setColor(firstColor);
		circlePaint.setStyle(Paint.Style.STROKE);
		// Inset by circleWidth1 so the grey stroke stays inside the black outline; with width 200
		// the oval spans 8 to 192, so a 12px stroke on radius 92 covers 86 to 98 from the centre.
		RectF oval = new RectF(center - radius + circleWidth1, center - radius + circleWidth1, center + radius - circleWidth1,
				center + radius - circleWidth1);
		circlePaint.setColor(firstColor);
		// The revealed sweep in degrees; e.g. 450 of 900 gives 180.
		alphaAngle = currentValue * 360.0f / maxValue * 1.0f;
		// Starts where the revealed sweep ends, measured clockwise from 12 o'clock (-90), and
		// covers the rest of the circle back to 12 o'clock; with 180 degrees it starts at 6
		// o'clock and hides the left half, so the image shows only on the right.
		canvas.drawArc(oval, -90 + alphaAngle, 360 - alphaAngle, false, circlePaint);

		canvas.drawCircle(center, center, (center - circleWidth1 / 2), circleBackPaint1);
		// Radius center - 13 (87 for width 200) overlaps the grey stroke's inner edge at 86 by one
		// pixel, so only the image ring between 87 and 99 stays visible.
		canvas.drawCircle(center, center, center - circleWidth - circleWidth1 + 1, circleBackPaint2);
	}


	private Bitmap makeCircle(int size) {
		int targetWidth = size / 2;
		int targetHeight = size / 2;
		Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		Canvas canvas = new Canvas(bitmap);
		RectF oval1 = new RectF(20, 20, targetWidth, targetHeight);
		alphaAngle = currentValue * 360.0f / maxValue * 1.0f;
		canvas.drawArc(oval1, -90, alphaAngle, false, paint);
		return bitmap;
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas, int center, int radius) {
		// With the defaults, currentValue 0 gives 0 / 10 - 80 = "-80.0dB" and 900 gives "10.0dB".
		String strChild = String.format("%.1fdB", currentValue / stepValue - middleValue);

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(22);
		textPaint.setStrokeWidth(0);
		Rect bound = new Rect();
		textPaint.getTextBounds(strChild, 0, strChild.length(), bound);

		Paint.FontMetricsInt Fm = textPaint.getFontMetricsInt();

		int baseline = 2*center + 10 + (Fm.bottom - Fm.top) / 2 - Fm.bottom;
		canvas.drawText(strChild, center, baseline, textPaint);

	}

	/**
	 * 设置圆环的宽度
	 * 
	 * @param px
	 */
	public void setCircleWidth(int px) {
		// The argument is in dp and is stored in pixels; onDraw uses it for the radius and the
		// inner disk, so the ring thickness follows it.
		this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) px,
				this.getResources().getDisplayMetrics());
		circlePaint.setStrokeWidth(circleWidth);
		invalidate();
	}

	/**
	 * 设置第一种颜色
	 * 
	 * @param color
	 */
	public void setFirstColor(int color) {
		this.firstColor = color;
		circlePaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置第二种颜色
	 * 
	 * @param color
	 */
	public void setSecondColor(int color) {
		this.secondColor = color;
		circlePaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置渐变颜色数组
	 * 
	 * @param array
	 */
	public void setColorArray(int[] array) {
		this.colorArray = array;
		invalidate();

	}

	/**
	 * Does not redraw or re-clamp currentValue; the new scale shows on the next draw.
	 */
	public void setRange(int min, int max,int middle, float step) {
		minValue = min;
		maxValue = max;
		middleValue = middle;
		stepValue = step;
	}

	public void setProgress(int progress, boolean ring) {

	}

	/**
	 * 设置进度
	 */
	public void setProgress(int progress) {
		// Clamps to 0..maxValue; e.g. with maxValue 900, an input of 950 stores 900 and -5 stores
		// 0.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > maxValue) {
			progress = maxValue;
		}

		this.currentValue = progress;
		invalidate();
	}
}
