/*
 * Draws a threshold/ratio graph: a dark rounded plot area with seven labelled grid lines each way,
 * running from -48 to 0, overlaid by a shaded shape. The shape runs from the bottom-left corner
 * through a threshold point T and a ratio point R to the bottom-right corner. onDraw recomputes
 * the plot size from the view size, padding and fixed label margins, then draws the grid and the
 * shape. The setters and the point conversions share that size and the stored threshold and ratio
 * fields. The size is zero until the first draw, so drawWrap places both points again each time.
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
import android.view.View;

public class CompressorView extends View {

    private Paint paintXy;
    private Paint paintText;
    /**
     * Margins kept outside the plot area; the left and bottom ones hold the grid labels, while the
     * right and top ones are empty space.
     */
    private int mLeftTextWidth;
    private int mRightTextWidth;
    private int mBottomTextHeight;
    private Paint mPaintCurve;
    private Paint mPaintPoint;
    private int mTopUnitHeight;
    private Paint mPaintPass;
    private Paint mBackPaint;
    private Paint mWrapPaint;

    /**
     * The first colour outlines the T and R rings.
     */
    int pointColor[] =
            { Color.rgb( 0xF4, 0x6F, 0x2A ),
              Color.RED,
            };

    /**
     * Labels for the horizontal lines, from bottom to top; their count sets the number of lines
     * and must be at least two, because the grid step divides by count minus one.
     */
    private String xLineStr[]={"-48","-40","-32","-24","-16","-8","0"};
    /**
     * Labels for the vertical lines, from left to right, with the same two-entry minimum.
     */
    private String yLineStr[]={"-48","-40","-32","-24","-16","-8","0"};

    public CompressorView(Context context) {
        super(context);
        initView();
    }
    public CompressorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public CompressorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public CompressorView(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr,defStyleRes);
        initView();
    }

    /**
     * Converts the margins, strokes and text sizes from dp and sp once, so the layout scales with
     * screen density.
     */
    private  void initView(){
        mLeftTextWidth=dp2px(25);
        mBottomTextHeight=dp2px(25);
        mRightTextWidth=dp2px(20);
        mTopUnitHeight=dp2px(20);
        paintXy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintXy.setStrokeWidth(dp2px(1));
        paintXy.setColor(Color.parseColor("#71737171"));
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(sp2px(14));
        mPaintPass = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPass.setColor(Color.GRAY);
        mPaintPass.setTextSize(sp2px(40));
        mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintCurve=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintPoint.setColor(Color.RED);
        mPaintPoint.setStrokeWidth(dp2px(2));
        mPaintPoint.setStyle(Paint.Style.STROKE);
        mPaintPoint.setTextAlign(Paint.Align.CENTER);

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBackPaint.setColor(Color.rgb(31, 31, 31));
        mBackPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * dp转px
     */
    private int dp2px(float dpValue) {
        // The cast truncates, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
    /**
     * sp转px
     */
    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * Plot area size, recomputed on each onDraw; setters called before the first draw compute
     * points against a zero-sized plot.
     */
    private int xWeith;
    private int yHeight;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRGB(0, 0, 0);
        // For example, height 400 with no padding and margins of 50 and 40 px gives a plot height
        // of 310.
        yHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mBottomTextHeight-mTopUnitHeight;
        xWeith = getWidth() - getPaddingLeft() - getPaddingRight() - mLeftTextWidth-mRightTextWidth;

        // Grid first, then the shape; swapped, the plot background would cover the shape.
        drawLineXY(canvas);
        drawWrap(canvas);
    }

    /**
     * Returns the x offsets of the vertical lines using an integer step, so width 605 with seven
     * labels gives step 100 and offsets 0 to 600, leaving 5 px past the last line.
     */
    private double[] calcYlin(int width){
        double[] ylin=new double[yLineStr.length];
        int forStep=width/(yLineStr.length-1);
        for (int i = 0; i <yLineStr.length ; i++) {
            ylin[i]=i*forStep;
        }
        return ylin;
    }

    private void drawLineXY(Canvas canvas){
        RectF f = new RectF();
        f.left = getPaddingLeft() + mLeftTextWidth;
        f.top = getPaddingTop() + mTopUnitHeight;
        f.right = getPaddingLeft() + mLeftTextWidth + xWeith;
        f.bottom = getPaddingTop() + mTopUnitHeight + yHeight;
        canvas.drawRoundRect(f, 6, 6, mBackPaint);

        Point from=new Point();
        Point to=new Point();
        int xSize=xLineStr.length;
        // Integer step; a height of 310 over 6 gaps gives 51, so the top line sits 4 px below the
        // plot top.
        mGridHeight =yHeight/(xSize-1);
        for(int i=0;i<xSize;i++){
            from.x=getPaddingLeft()+mLeftTextWidth;
            // i = 0 is the bottom edge, labelled "-48"; each step moves one grid up.
            from.y=getHeight()-getPaddingBottom()-mBottomTextHeight- mGridHeight*i;
            to.x=getWidth()-getPaddingRight()-mRightTextWidth;
            to.y=from.y;
            canvas.drawLine(from.x,from.y,to.x,to.y,paintXy);

            String sequence=xLineStr[i];
            Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
            // Offset from the font metrics that moves the label down around its line; the integer
            // division truncates before the float store.
            float baseline= ((fontMetricsInt.bottom-fontMetricsInt.top)/2+fontMetricsInt.bottom)/2;
            float x = getPaddingLeft() + mLeftTextWidth/2 - paintText.measureText(sequence) / 2;
            float y = from.y + baseline;
            canvas.drawText(sequence,x,y,paintText);

            // A half-step line goes above each labelled line except the topmost, which has nothing
            // above it in the plot.
            if(i!=xSize-1){
                from.x=getPaddingLeft()+mLeftTextWidth;
                from.y=getHeight()-getPaddingBottom()-mBottomTextHeight- mGridHeight*i- mGridHeight /2;
                to.x=getWidth()-getPaddingRight()-mRightTextWidth;
                to.y=from.y;
                canvas.drawLine(from.x,from.y,to.x,to.y,paintXy);
            }
        }

        double[] xLines = calcYlin(xWeith);
        for (int i = 0, j = 0; i < xLines.length; i++,j++) {
            from.x= (int) (getPaddingLeft()+mLeftTextWidth+ xLines[i]);
            from.y=getPaddingTop()+mTopUnitHeight;
            to.x=from.x;
            to.y=getHeight()-mBottomTextHeight-getPaddingBottom();
            canvas.drawLine(from.x,from.y,to.x,to.y,paintXy);

            String file=yLineStr[j];
            Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
            float baseline= ((fontMetricsInt.bottom-fontMetricsInt.top)/2+fontMetricsInt.bottom)/2;
            float x = from.x - paintText.measureText(file) / 2;
            // Each label is centred under its line, halfway down the bottom margin.
            float y = getHeight()-getPaddingBottom()-mBottomTextHeight/2+(baseline);
            canvas.drawText(file,x,y,paintText);
        }
    }

    private int mGridHeight;
    private int mGridWidth;

    float m_nMiddleThreshold;
    float m_nStepThreshold;

    private void drawWrap(Canvas canvas){
        // Rebuilds both points from the stored values with the current plot size, replacing
        // anything the setters placed with an older size.
        Threshold2Point( m_nCurThreshold );
        Ratio2Point( m_nCurRatio );

        float x[] = new float[4], y[] = new float[4];
        x[0] = getPaddingLeft() + mLeftTextWidth; //left, bottom
        y[0] = getPaddingTop() + mTopUnitHeight + yHeight;
        x[1] = m_ptCurThreshold.x;
        y[1] = m_ptCurThreshold.y;
        x[2] = m_ptCurRatio.x;
        y[2] = m_ptCurRatio.y;
        x[3] = getPaddingLeft() + mLeftTextWidth + xWeith; //right, bottom
        y[3] = getPaddingTop() + mTopUnitHeight + yHeight;

        Path pathWrap = new Path();
        pathWrap.moveTo( x[0], y[0] );
        for( int i = 1 ; i < 4 ; i ++ )
        {
            pathWrap.lineTo( x[ i ], y[ i ] );
        }
        // Closing joins the bottom-right corner back to the bottom-left, so the fill covers the
        // area under the line through T and R.
        pathWrap.close();
        mWrapPaint.setStyle( Paint.Style.FILL );
        mWrapPaint.setColor(Color.parseColor("#B44c4c4c"));
        canvas.drawPath( pathWrap, mWrapPaint );

        // Only the two movable points get a ring and a letter; the corners stay fixed.
        for( int i = 1 ; i < 3 ; i ++ ) //i=1,2
        {
            String str;
            mPaintPoint.setColor( pointColor[ 0 ] );
            canvas.drawCircle( x[ i ], y[ i ], dp2px(10), mPaintPoint );
            if( i == 1 )
                str = String.format( "T" );
            else
                str = String.format( "R" );
            mPaintPoint.setColor( Color.WHITE );
            mPaintPoint.setTextSize(sp2px(14));
            mPaintPoint.setTextAlign( Paint.Align.CENTER );
            canvas.drawText( str, x[ i ], y[ i ] + 5, mPaintPoint);
        }
    }

    /**
     * m_nCurThreshold holds the threshold inverted (max minus the public value), which is also T's
     * distance down from the plot top in range units; the default of 480 with range 480 puts T at
     * the bottom-left.
     */
    float m_nMinThreshold = 0, m_nMaxThreshold = 480, m_nCurThreshold = 480;
    Point m_ptCurThreshold = new Point( 0, 0 );

    float m_nMinRatio = 0, m_nMaxRatio = 127, m_nCurRatio = 0;
    Point m_ptCurRatio = new Point( 0, 0 );

    public float getThreshold()
    {
        return m_nMaxThreshold - m_nCurThreshold;
    }

    /**
     * Returns the stored value, which SetRatio sets to its clamped input plus one.
     */
    public float getRatio()
    {
        return m_nCurRatio;
    }

    /**
     * Clamps to [min, max] and stores max minus the value; 360 with range 0..480 stores 120,
     * placing T a quarter down and a quarter in from the right.
     */
    public void SetThreshold(float threshold)
    {
        if( threshold > m_nMaxThreshold )
            threshold = m_nMaxThreshold;
        if( threshold < m_nMinThreshold )
            threshold = m_nMinThreshold;
        m_nCurThreshold = m_nMaxThreshold - threshold;
        Threshold2Point( m_nCurThreshold );
        float y0 = 0;
        // Places R on the right edge with the current ratio; drawWrap places it again on the next
        // draw.
        float k = m_nCurThreshold + ( y0 - m_nCurThreshold ) / ( ( m_nCurRatio == 0 ) ? 1 : m_nCurRatio );
        float nY;
        nY = k * yHeight / ( m_nMaxThreshold - m_nMinThreshold );
        nY += getPaddingTop();

        m_ptCurRatio.x = getPaddingLeft() + mLeftTextWidth + xWeith;
        m_ptCurRatio.y = (int) nY;

        invalidate();
    }

    /**
     * The clamped input plus one is stored, while the point placed here uses the input itself
     * until drawWrap repositions it from the stored value.
     */
    public void SetRatio(float ratio)
    {
        if( ratio > m_nMaxRatio )
            ratio = m_nMaxRatio;
        if( ratio < m_nMinRatio )
            ratio = m_nMinRatio;
        m_nCurRatio = ratio + 1;
        Ratio2Point( ratio );
        invalidate();
    }

    /**
     * Inverts Ratio2Point: converts y to range units nY, then ratio = threshold / (threshold -
     * nY); threshold 120 and nY 90 give 4. This float division gives infinity rather than an
     * exception when nY equals the threshold. It also overwrites m_nCurRatio.
     */
    int Point2Ratio(Point pt)
    {
        float y0 = 0;
        float x0 = m_nCurThreshold;
        float nY = ( pt.y - getPaddingTop() - mTopUnitHeight ) * ( m_nMaxThreshold - m_nMinThreshold ) / yHeight;
        m_nCurRatio = ( y0 - x0 ) / ( nY - x0 );
        return (int)m_nCurRatio;
    }

    /**
     * Puts R on the right edge at height threshold * (1 - 1/ratio) in range units, treating ratio
     * 0 as 1. Threshold 120 and ratio 4 give 90, and ratio 1 gives the top-right corner; higher
     * ratios bring R toward T's height.
     */
    Point Ratio2Point(float ratio)
    {
        float y0 = m_nCurThreshold + ( 0 - m_nCurThreshold ) / ( ( ratio == 0 ) ? 1 : ratio );
        float y = y0 * yHeight / ( m_nMaxThreshold - m_nMinThreshold );
        y += getPaddingTop() + mTopUnitHeight;

        m_ptCurRatio.x = getPaddingLeft() + mLeftTextWidth + xWeith;
        m_ptCurRatio.y = (int) y;

        return m_ptCurRatio;
    }

    /**
     * Inverts the y mapping of Threshold2Point and stores the result as the inverted threshold;
     * the returned int is truncated.
     */
    int Point2Threshold(Point pt)
    {
        m_nCurThreshold = ( pt.y - getPaddingTop() - mTopUnitHeight ) * ( m_nMaxThreshold - m_nMinThreshold ) / yHeight;
        return (int)m_nCurThreshold;
    }

    /**
     * Maps the inverted threshold onto the diagonal from top-right (0) to bottom-left (full
     * range), so y grows and x shrinks by the same fraction; 120 of 480 is a quarter down and a
     * quarter in.
     */
    Point Threshold2Point(float threshold)
    {
        float yPos = threshold * yHeight / ( m_nMaxThreshold - m_nMinThreshold );
        m_ptCurThreshold.x = (int)( xWeith + getPaddingLeft() + mLeftTextWidth - xWeith * threshold / ( m_nMaxThreshold - m_nMinThreshold ) );
        m_ptCurThreshold.y = (int)( getPaddingTop() + mTopUnitHeight + yPos );
        return m_ptCurThreshold;
    }

    /**
     * Resets the inverted threshold to min, so getThreshold then returns max minus min; there is
     * no invalidate, so the view changes only on its next redraw.
     */
    public void SetThresholdRange(float min, float max)
    {
        m_nMinThreshold = min;
        m_nMaxThreshold = max;
        m_nCurThreshold = m_nMinThreshold;
    }

    /**
     * Stores min without the +1 that SetRatio adds, and does not request a redraw either.
     */
    public void SetRatioRange(float min, float max)
    {
        m_nMinRatio = min;
        m_nMaxRatio = max;
        m_nCurRatio = m_nMinRatio;
    }

}
