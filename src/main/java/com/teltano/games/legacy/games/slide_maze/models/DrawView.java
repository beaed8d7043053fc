/*
 * Draws a path as thick stroked segments from a flat coordinate array, with an optional second
 * path in the right-button color laid over it, and adds round dots at segment ends and at the
 * start so joints look smooth. Callers set the arrays and stroke width, and onDraw reads them as
 * they are stored.
 */
package com.teltano.games.legacy.games.slide_maze.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teltano.games.R;

public class DrawView extends View {

    /**
     * Flat drawLines arrays: four floats per segment, x0, y0, x1, y1.
     */
    float[] ptsLines;
    float[] coachPtsLines;

    Paint paint = new Paint();
    Paint coachPaint = new Paint();

    float strokeWidth;

    public DrawView(Context context){
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        strokeWidth = 50f;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        coachPaint.setColor(getResources().getColor(R.color.buttons_right));
        coachPaint.setStrokeWidth(strokeWidth);
        coachPaint.setStyle(Paint.Style.STROKE);
    }

    public void setPtsLines(float[] ptsLines){
        this.ptsLines = ptsLines;
    }

    public void setCoachPtsLines(float[] coachPtsLines){
        this.coachPtsLines = coachPtsLines;
    }

    /**
     * Updates both paints together so lines and the strokeWidth/2 dots keep matching sizes.
     */
    public void setStrokeWidth(float strokeWidth){
        this.strokeWidth = strokeWidth;
        this.paint.setStrokeWidth(strokeWidth);
        this.coachPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas)  {

        if (ptsLines != null) {
            canvas.drawLines(ptsLines, paint);

            if (coachPtsLines!=null) {
                canvas.drawLines(coachPtsLines, coachPaint);
            }

            // Draw circles on the end point of each segment
            for (int i = 2; i < ptsLines.length; i+=4) {
                // Starting at 2 and stepping by 4 visits each segment's end x, y; a length of 8
                // gives i = 2 and 6. A radius of half the stroke makes each dot as wide as the
                // line.
                canvas.drawCircle(ptsLines[i], ptsLines[i+1], strokeWidth/2, paint);
            }
            // The second path is only drawn when a main path is set.
            if (coachPtsLines != null)
                for (int i = 2; i < coachPtsLines.length; i += 4)
                    canvas.drawCircle(coachPtsLines[i],coachPtsLines[i+1],strokeWidth/2,coachPaint);

            // Draw the start point
            canvas.drawCircle(ptsLines[0], ptsLines[1], strokeWidth/2, paint);
            if (coachPtsLines != null ) canvas.drawCircle(coachPtsLines[0], coachPtsLines[1], strokeWidth/2, coachPaint);
        }
    }


}
