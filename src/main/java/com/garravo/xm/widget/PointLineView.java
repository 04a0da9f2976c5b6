/*
 * Draws a progress route through catalog entries as a snake of dashed lines and points: eight
 * points to a row, rows running right then left, with an arc at each turn. setPointsList copies
 * the entries and asks for a new layout and draw. measureHeight sizes the view from the row count,
 * and onDraw resets the cursors and row counters before drawLine and drawContentPointAndText walk
 * the same route. Each point is blue or grey depending on whether its done count equals its
 * required count, and its shortened name sits above or below it according to index parity.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.garravo.xm.bean.CloudClassProgressInfo;

import java.util.ArrayList;
import java.util.List;

public class PointLineView extends View{
    private float mDensity;
    private float mRadius;//绘制点的半径
    private float mTextSize;//展示文字
    private float mSpace;//点空心处到实心处距离
    private float mTextSpace;//文字到点的距离
    private float pointDistance;//点之间的水平距离
    private float lineDistance;//点之间的垂直(斜)距离
    private float mStokeWidth;//虚线宽度

    private Context context;


    private Paint paint,pointPaint,textPaint,tlPaint,innerPaint;

    /**
     * The view's own list; setPointsList replaces its contents rather than the list object.
     */
    private List<CloudClassProgressInfo.DoneInfoBean> pointsList = new ArrayList<CloudClassProgressInfo.DoneInfoBean>();//提供点坐标的集合。。

    private float[] mXAxis = new float[10];



    /**
     * Row counters: lineCount1 for the line pass and lineCount2 for the point pass, each starting
     * at 1, where odd rows run right and even rows run left.
     */
    private int lineCount1=1;
    private int lineCount2=1;
    /**
     * x, y are the line cursor and px, py the point cursor; onDraw puts both at the same start so
     * the two passes meet at every vertex.
     */
    private float x=0;
    private float y=0;
    private float px=0;
    private float py=0;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public PointLineView(Context context) {
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public PointLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public PointLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measureWidth gives back the spec size in every mode, so only the height depends on the
        // entries.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        if (specMode == MeasureSpec.EXACTLY){//该属性一般表示，当view的宽或高属性被指定为某一个值时，即精确值，或match_parent属性
            result = specSize;
        }else if (specMode == MeasureSpec.AT_MOST){//当view的宽或高为wrap_content时会走这里，即自适应状态
            result = Math.min(result, specSize);

        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        if (specMode == MeasureSpec.EXACTLY){//该属性一般表示，当view的宽或高属性被指定为某一个值时，即精确值，或match_parent属性
            result = specSize;
        }else {
            // ye is the row count rounded up: 20 entries give 2.5, so 3 rows, and on a 1920 px
            // tall screen the height is 3 * (320 - 19) = 903 px. Up to eight entries take a sixth
            // of the screen.
            double zhi = pointsList.size()/8.0;
            int ye =(int)Math.ceil(zhi);
            if (pointsList.size()<=8) {
                result =getScreenHeight()/6;
            } else {
                result =ye*(getScreenHeight()/6-19);
            }
            if (specMode == MeasureSpec.AT_MOST) {//当view的宽或高为wrap_content时会走这里，即自适应状态
                result = Math.min(result, specSize);
            }
        }


        return result;
    }
    /**
     * 初始化
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void init(){
        float mDensityText = getResources().getDisplayMetrics().scaledDensity;
        mDensity = getResources().getDisplayMetrics().density;

        mRadius = 5*mDensity;
        mSpace  = 3*mDensity;
        mTextSpace = 15*mDensity;
        mStokeWidth = 2*mDensity;
        // Sizes are dp times density; the text size uses scaledDensity so it follows the font
        // scale, and it is cut to whole pixels.
        mTextSize = (int)(11*mDensityText);
        lineDistance=80*mDensity;
        //基础画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mStokeWidth);
        paint.setColor(Color.parseColor("#dddddd"));
        paint.setStyle(Paint.Style.STROKE);
        //基础点画笔
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2*mDensity);
        //点内核画笔
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPaint.setColor(Color.WHITE);
        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //文字引线画笔
        tlPaint = new Paint();
        tlPaint.setAntiAlias(true);
        tlPaint.setStyle(Paint.Style.STROKE);
        tlPaint.setColor(Color.parseColor("#dddddd"));
        tlPaint.setStrokeWidth(mStokeWidth);
        tlPaint.setPathEffect(new DashPathEffect(new float[]{2*mDensity,2*mDensity},0));
    }

    public void setPointsList(List<CloudClassProgressInfo.DoneInfoBean> pointsLists) {
        x=0;
        px=0;
        y=0;
        py=0;
        lineCount1=1;
        lineCount2=1;
        // Entries are copied in, so later edits to the caller's list show only after another call.
        pointsList.clear();
        pointsList.addAll(pointsLists);
        // The height depends on the number of rows, so a new list is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * The row counters advance while drawing; onDraw, setPointsList and this call reset them.
     */
    public void setCount(){
        lineCount1=1;
        lineCount2=1;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion: a 1080 px canvas gives 98, so the
        // first point is at 196 and the eighth at 196 + 7 * 98 = 882, leaving about two gaps of
        // margin on each side.
        pointDistance = canvas.getWidth()/11;
        x=pointDistance*2;
        px=pointDistance*2;
        y=50*mDensity;
        py=50*mDensity;
        lineCount1=1;
        lineCount2=1;
        // Positions and row counters are reset before the empty check, so every draw starts from
        // the origin.
        if (pointsList == null || pointsList.isEmpty()) {
            return;
        }
        // Lines are drawn first so the rings and white cores drawn later cover the line ends.
        drawLine(canvas);//先画线
        drawContentPointAndText(canvas);//再画点
    }


    private void drawLine(Canvas canvas)
    {
        //画折线，点对点连接，换行处画弧
        paint.setPathEffect(new DashPathEffect(new float[]{2*mDensity,2*mDensity},0));

        Path path = new Path();
        path.moveTo(x,y);



        // This is the same walk as drawContentPointAndText: on a straight step the path extends to
        // the cursor and x moves one gap along the row. When i equals lineCount1 * 8, a turn is
        // drawn instead, so i = 8 ends row one.
        for (int i = 0; i < pointsList.size(); i++) {//向左位移
            if (lineCount1%2==0){
                if (i < lineCount1 * 8) {
                    path.lineTo(x, y);
                    canvas.drawPath(path, paint);
                    x = x - pointDistance;
                }
                if (i==(lineCount1*8)){
                    // Moving left, x is one gap past the row's last point, so this oval is centred
                    // on that point; from -105 sweeping -175 degrees the arc bends round its left
                    // side to the row below, where the pen restarts directly under the last point.
                    RectF rectF = new RectF(x,y,x+pointDistance*2,y+lineDistance);
                    path.arcTo(rectF,-105,-175);
                    path.moveTo(x+pointDistance,y+lineDistance);
                    canvas.drawPath(path, paint);
                    // x ends one gap right of the turn point, which is the next row's first
                    // straight step.
                    x = x + pointDistance * 2;
                    y = y + lineDistance;
                    lineCount1 = lineCount1 + 1;
                }
            }else {//向右位移
                if (i<lineCount1*8) {
                    path.lineTo(x,y);
                    canvas.drawPath(path,paint);
                    x=x+pointDistance;
                }
                if (i==(lineCount1*8)){
                    // This mirrors the left turn: x is one gap past the last point, the oval is
                    // centred on that point, and a +175 degree sweep from -85 bends round its
                    // right side.
                    RectF rectF = new RectF(x-pointDistance*2,y,x,y+lineDistance);
                    path.arcTo(rectF,-85,175);
                    path.moveTo(x-pointDistance,y+lineDistance);
                    canvas.drawPath(path, paint);
                    x=x-pointDistance*2;
                    y =y+lineDistance;
                    lineCount1=lineCount1+1;
                }
            }
        }
        canvas.drawPath(path,paint);
    }


    private void drawContentPointAndText(Canvas canvas){

        // Mirrors drawLine's walk with px, py and lineCount2, so each point lands on a line
        // vertex; index lineCount2 * 8 is drawn one row down, directly below the previous point,
        // and opens the next row.
        for (int i = 0; i < pointsList.size(); i++) {//向左位移
                if (lineCount2%2==0){
                    if (i < lineCount2 * 8) {
                        drawPoint(i, canvas, px, py);
                        drawText(canvas, textPaint, i, px, py);
                        px = px - pointDistance;
                    }
                    if (i==(lineCount2*8)){
                        //点的位置为之前的y坐标基础往下一个高度，px向右一个间隔
                        drawPoint(i,canvas,px+pointDistance,py+lineDistance);
                        drawText(canvas,textPaint,i,px+pointDistance,py+lineDistance);
                        // After a turn, px sits one gap beyond the turn point in the new
                        // direction, just like x in drawLine.
                        px=px + pointDistance * 2;
                        py = py + lineDistance;
                        lineCount2 = lineCount2 + 1;
                    }
                }else {//向右位移
                    if (i<lineCount2*8){
                        drawPoint(i,canvas,px,py);
                        drawText(canvas,textPaint,i,px,py);
                        px =px + pointDistance;
                    }
                    if (i==(lineCount2*8)){
                        drawPoint(i,canvas,px-pointDistance,py+lineDistance);
                        drawText(canvas,textPaint,i,px-pointDistance,py+lineDistance);
                        px=px - pointDistance * 2;
                        py =py + lineDistance;
                        lineCount2 =lineCount2 + 1;
                    }
                }
            }

    }

    private void drawPoint(int i, Canvas canvas, float px, float py){
        // Blue only when the required and done counts compare equal; any other pair, including
        // more done than required, gives grey.
        if(pointsList.get(i).getCatalogRequireNum()==pointsList.get(i).getDoneRequireNum()){
            pointPaint.setColor(Color.parseColor("#10c4ee"));
        }
        else {
            pointPaint.setColor(Color.parseColor("#dddddd"));
        }
        canvas.drawCircle(px,py,mRadius,pointPaint);
        // The white 3dp disc fills the 5dp ring so that only the ring's stroke shows, as the
        // point's outline.
        canvas.drawCircle(px,py,3*mDensity,innerPaint);
    }

    private void drawText(Canvas canvas, Paint textPaint, int i, float px, float py){
        Path path =new Path();
        // Odd indexes are labelled above the point and even ones below, so neighbouring labels
        // alternate sides.
        if (i%2!=0){
            // Names longer than four characters keep the first four plus an ellipsis; a null name
            // throws here.
            if (pointsList.get(i).getCatalogName().length() <= 4) {
                canvas.drawText(pointsList.get(i).getCatalogName(), px, py - mRadius - mTextSpace - 5, textPaint);

            }else {
                String str = pointsList.get(i).getCatalogName();
                String str1 = str.substring(0,4);
                canvas.drawText(str1+"…", px, py - mRadius - mTextSpace - 5, textPaint);
            }

            // The dashed leader rises mTextSpace from the ring's top edge and stops 5 px short of
            // the text baseline.
            path.moveTo(px,py - mRadius);
            path.lineTo(px,py-mRadius-mTextSpace);
            canvas.drawPath(path,tlPaint);
        }
        else {
            if (pointsList.get(i).getCatalogName().length() <= 4) {
                canvas.drawText(pointsList.get(i).getCatalogName(), px, py + mRadius * 2 + getBaseline()*3 + mTextSpace+23, textPaint);
            }else {
                String str = pointsList.get(i).getCatalogName();
                String str1 = str.substring(0,4);
                canvas.drawText(str1+"…", px, py + mRadius * 2 + getBaseline()*3 + mTextSpace+23, textPaint);
            }
            // Below the point, the leader runs from the ring's bottom edge down a length of
            // mRadius + mTextSpace.
            path.moveTo(px,py + mRadius);
            path.lineTo(px,py+mRadius*2+mTextSpace);
            canvas.drawPath(path,tlPaint);
        }
    }

    public  void setLocation(int x ,int y){
        int a = y;
        this.y = a+100;
        this.py = a+100;
        invalidate();
    }

    public int dp2px(int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 2.75, 11 dp gives 30.25 and so 30 px.
        return (int) (dpValue * density);
    }

    private int getScreenHeight() {
        // Full height of the default display in pixels, whatever this view's size; measureHeight
        // bases its row height on it.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
