/*
 * Draws a chart of nine rounded vertical bars, one per level, each with a numeric label from
 * levelLabels above it and an "LV" label below, with one level highlighted. Bar heights follow 1 -
 * cos(i·10°), so they rise faster at higher levels. A curve with an arrowhead passes above the
 * labels, and a marker sits on the curve over the highlighted level. init converts every dp and sp
 * size to pixels once. onMeasure uses those sizes for the default height, and onDraw splits the
 * width into nine equal columns, rebuilds the points list and draws the curve from it.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.LogUtil;

import java.util.ArrayList;

public class MasterGrowthLevelView extends View {


    /**
     * Level to highlight, counted from 1. onDraw reads points.get(currentLevel - 1), so values
     * outside 1 to 9 throw there. The colours of the bars, the labels and the marker all depend on
     * this value.
     */
    int currentLevel = 5;

    Paint textPaint;
    Paint shadowPaint;
    /**
     * Width and height of "LV1" at the text size, measured once in init. The height sets the
     * vertical layout, and the bottom row uses this width to centre every LV label.
     */
    int textWidth;
    int textHeight;
    int barWidth;
    int barHeight;
    int gap;
    int labelGap;
    int topPadding;
    int bottomPadding;
    int extraPadding;
    /**
     * One label per level, at index i-1 for level i. onDraw indexes levels 1 to 9, so the array
     * must hold at least nine entries.
     */
    String[] levelLabels = new String[]{
            "1",
            "600",
            "1800",
            "3600",
            "7200",
            "14400",
            "28800",
            "57600",
            "100000"};

    Paint strokePaint;
    Paint fillPaint;
    /**
     * Points are cleared and added again on every onDraw, so they follow the current width.
     */
    ArrayList<Point> points = new ArrayList<>();

    public MasterGrowthLevelView(Context context) {
        super(context);
        init();
    }

    public MasterGrowthLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MasterGrowthLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MasterGrowthLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts all sizes to pixels once, so onMeasure and onDraw work only in pixels. textPaint
     * starts in the muted colour, and onDraw switches it for each label.
     */
    private void init(){
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#9B9B9B"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,getResources().getDisplayMetrics()));
        Rect textBound = new Rect();
        textPaint.getTextBounds("LV1",0,3,textBound);
        textHeight = textBound.height();
        textWidth = textBound.width();
        barWidth = DensityUtils.dpToPx(getContext(),8);
        barHeight = DensityUtils.dpToPx(getContext(),261);
        gap = DensityUtils.dpToPx(getContext(),7);
        labelGap = DensityUtils.dpToPx(getContext(),13);
        topPadding = DensityUtils.dpToPx(getContext(),38);
        bottomPadding = DensityUtils.dpToPx(getContext(),16);
        extraPadding = DensityUtils.dpToPx(getContext(),38);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(Color.parseColor("#E2E2E2"));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(4);
        fillPaint.setColor(Color.parseColor("#E2E2E2"));
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The shadow layer blurs around whatever shadowPaint fills. onDraw reuses this paint for
        // both marker circles and changes only its colour.
        shadowPaint.setShadowLayer(5,0,0, Color.parseColor("#222A00E0"));
        shadowPaint.setStrokeWidth(4);
        shadowPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int expectWidth = MeasureSpec.getSize(widthMeasureSpec);
        int expectHeight= MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.debugMessage("width:"+expectWidth);
        LogUtil.debugMessage("width:"+ DensityUtils.getScreenWidth(getContext()));
        // Width falls back to the full screen width under AT_MOST and UNSPECIFIED. The default
        // height equals onDraw's innerTop plus barHeight, gap and one text height, which leaves
        // room for the LV row whose baseline is the view's bottom edge.
        int myWidth = modeWidth == MeasureSpec.EXACTLY ? expectWidth : DensityUtils.getScreenWidth(getContext());
        int myHeight = modeHeight == MeasureSpec.EXACTLY ? expectHeight
                : textHeight + gap + barHeight + labelGap + textHeight + topPadding + bottomPadding + extraPadding;
        setMeasuredDimension(myWidth,myHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.debugMessage("width:"+getWidth());
        // Y of the tallest bar's top. Above it sits room for a numeric label (labelGap +
        // textHeight), the curve's lift (topPadding) and extra space (bottomPadding +
        // extraPadding). Every bar's bottom is at innerTop + barHeight.
        int innerTop = labelGap + textHeight + topPadding + bottomPadding + extraPadding;
        points.clear();
        for (int i = 1; i <= 9; i++) {
            int cosX = i * 10;
            // Fraction of barHeight that bar i fills. Level 9 gives 1 - cos 90° = 1, the full
            // height. Level 1 gives about 0.015, so with barHeight 261dp its body is about 4dp
            // before the caps.
            double heightRait = 1 - Math.cos(cosX * Math.PI / 180.0);
            LogUtil.debugMessage("heightRait:" + heightRait);
            // Each bar is a capsule of three shapes. An upper half-circle sits in a barWidth
            // square ending at the bar top. A rectangle starts at that circle's centre line,
            // barWidth/2 lower. A lower half-circle closes the bottom. Arc angles start at 3
            // o'clock and run clockwise, so (180,180) is the upper half and (0,180) the lower.
            ShapeDrawable circle = new ShapeDrawable(new ArcShape(180, 180));
            circle.getPaint().setColor(Color.parseColor(currentLevel == i ? "#2A00E0" : "#F2F1F6"));
            Rect topRect = new Rect();
            topRect.top = (int) (barHeight * (1 - heightRait)) + innerTop-barWidth;
            topRect.left = columnLeft(i);
            topRect.bottom = (int) (barHeight * (1 - heightRait)) + innerTop;
            topRect.right = columnRight(i);
            circle.setBounds(topRect);
            circle.draw(canvas);

            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            shape.getPaint().setColor(Color.parseColor(currentLevel == i ? "#2A00E0" : "#F2F1F6"));
            Rect middleRect = new Rect();
            middleRect.top = (int) (barHeight * (1 - heightRait)) + innerTop-barWidth/2;
            middleRect.left = columnLeft(i);
            middleRect.bottom = barHeight + innerTop-barWidth/2;
            middleRect.right = columnRight(i);
            shape.setBounds(middleRect);
            shape.draw(canvas);

            ShapeDrawable circle1 = new ShapeDrawable(new ArcShape(0,180));
            circle1.getPaint().setColor(Color.parseColor(currentLevel == i ? "#2A00E0" : "#F2F1F6"));
            Rect bottomRect = new Rect();
            bottomRect.top = barHeight + innerTop-barWidth;
            bottomRect.left = columnLeft(i);
            bottomRect.bottom = barHeight + innerTop;
            bottomRect.right = columnRight(i);
            circle1.setBounds(bottomRect);
            circle1.draw(canvas);

            //level文字
            Rect textRect = new Rect();
            // Measures this level's number so labelX can centre it, or right-align it in the
            // column when it is wider than the column. This local textWidth applies only inside
            // this loop.
            textPaint.getTextBounds(levelLabels[i-1],0,levelLabels[i-1].length(),textRect);
            int textWidth = textRect.width();
            // The paint is shared by all labels, so its colour must be set before every drawText.
            if(currentLevel==i){
                textPaint.setColor(Color.parseColor("#4A4A4A"));
            }else{
                textPaint.setColor(Color.parseColor("#9B9B9B"));
            }
            // The baseline sits labelGap above the bar's top edge.
            canvas.drawText(levelLabels[i-1],labelX(i,textWidth),innerTop + (float) (barHeight * (1 - heightRait) - labelGap),textPaint);
            if(points.size()<i) {
                // Curve point for level i: the column centre (labelX with width 0), raised
                // topPadding + textHeight above the label baseline.
                Point p1 = new Point(labelX(i, 0), (int) (barHeight * (1 - heightRait)) + innerTop - labelGap - topPadding - textHeight );
                points.add(p1);
            }
        }

        Path path = new Path();
        Path commonPath = new Path();

        // This expects exactly nine points, which the loop above adds on each draw.
        for (int i = 0; i < 9; i++) {
            Point p1 = points.get(i);
            if (i != points.size() - 1) {
                Point p2 = points.get(i + 1);
                Point p1To = new Point();
                Point p2To = new Point();
                p1To.y = p1.y;
                // The control points pull each segment 20px right of its start and 20px below its
                // end, which bows every step.
                p1To.x = p1.x + 20;
                p2To.y = p2.y + 20;
                p2To.x = p2.x;
                if (i == 0) {
                    path.moveTo(p1.x, p1.y);
                }
                path.cubicTo(p1To.x, p1To.y, p2To.x, p2To.y, p2.x, p2.y);
            }else{
                // At the last point, builds a filled triangle. Its right edge runs 1.1 × arrow
                // straight down from the point, and its third corner lies arrow pixels (10dp) to
                // the left.
                int arrow = DensityUtils.dpToPx(getContext(),10);
                Point arrowPoint = points.get(i);
                commonPath.moveTo(arrowPoint.x-arrow, arrowPoint.y + (arrow/2) );
                commonPath.lineTo(arrowPoint.x,arrowPoint.y+ arrow*1.1f);
                commonPath.lineTo(arrowPoint.x,arrowPoint.y);
                commonPath.lineTo(arrowPoint.x-arrow,arrowPoint.y + (arrow/2));
                commonPath.close();
            }
        }

        canvas.drawPath(path,strokePaint);
        canvas.drawPath(commonPath,fillPaint);

        // Marker on the highlighted level's point: a white 10dp disc with the shadow, then a 4dp
        // disc in the highlight colour on top. The draw order keeps the small disc visible.
        shadowPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(points.get(currentLevel - 1).x,points.get(currentLevel - 1).y,DensityUtils.dpToPx(getContext(),10),shadowPaint);
        shadowPaint.setColor(Color.parseColor("#2A00E0"));
        canvas.drawCircle(points.get(currentLevel - 1).x,points.get(currentLevel - 1).y,DensityUtils.dpToPx(getContext(),4),shadowPaint);

        for(int i=1;i<=9;i++){
            if(currentLevel ==i){
                textPaint.setColor(Color.parseColor("#4A4A4A"));
            }else{
                textPaint.setColor(Color.parseColor("#9B9B9B"));
            }
            // Baselines are at the view's bottom edge, inside the gap + textHeight that onMeasure
            // reserves below the bars. Every label is centred with the width of "LV1".
            canvas.drawText("LV"+i,labelX(i,textWidth),getHeight(),textPaint);
        }
    }

    /**
     * Left x for text of the given width in the column for level, where w = view width / 9. For a
     * 1080px view, w is 120. A 40px label at level 2 starts at 120 + 60 - 20 = 160, and a 130px
     * label is right-aligned to end at 240. Width 0 gives the column centre.
     */
    private int labelX(int level,int width){
        int w = getWidth()/9;
        if(width>=w){
            return level*w-width;
        }else {
            return (level - 1) * w + w / 2 - width / 2;
        }
    }

    private int labelRight(int level,int width){
        int w = getWidth()/9;
        return (level -1)*w + w/2 + width / 2;
    }

    /**
     * Left edge of the bar, with barWidth centred in its column. columnRight returns the matching
     * right edge.
     */
    private int columnLeft(int level){
        int w = getWidth()/9;
        return (level -1)*w + w/2 - barWidth / 2;
    }

    private int columnRight(int level){
        int w = getWidth()/9;
        return (level -1)*w + w/2 + barWidth / 2;
    }
}
