/*
 * Keeps an off-screen bitmap the size of the screen in pixels and paints shapes, dots and closed
 * outlines onto it through a canvas wrapped around that bitmap, all with one shared paint. onDraw
 * then copies the whole bitmap into the view, scaled to the screen-sized bounds. Drawing calls
 * only change the bitmap, so their results appear the next time the view is drawn, and clear
 * erases everything drawn so far.
 */
package com.teltano.games.legacy.games.tangram.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

public class TangramDrawView extends View {

    /**
     * Radius that drawPoints uses for every dot; setCircleRadius changes it.
     */
    int circleRadius = 10;
    Paint paint;
    Canvas frameDrawer;
    Bitmap frame;

    int drawingWidth;
    int drawingHeight;

    Rect drawingBounds;

    public TangramDrawView(Context context) {
        super(context);

        // Get screen resolution
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        drawingWidth = displayMetrics.widthPixels;
        drawingHeight = displayMetrics.heightPixels;

        // ARGB_8888 keeps an alpha channel, so cleared areas stay transparent and show whatever
        // lies behind the view.
        frame = Bitmap.createBitmap(drawingWidth, drawingHeight, Bitmap.Config.ARGB_8888);
        frameDrawer = new Canvas(frame);
        drawingBounds = new Rect(0,0, drawingWidth, drawingHeight);

        // Paint object with base settings
        paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setColor(Color.RED);
    }

    public void drawRectangle(float left, float top, float right, float bottom) {
        // Switches to outline for the rectangle only and restores fill afterwards, so circles
        // drawn later stay filled discs.
        paint.setStyle(Paint.Style.STROKE);
        frameDrawer.drawRect(new RectF(left, top, right, bottom), paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public void drawCircle(float x, float y, float radius) {
        frameDrawer.drawCircle(x, y, radius, paint);
    }

    public void drawPoints(ArrayList<PointF> points) {
        if (points.size() > 0) {
            for (PointF point: points) {
                drawCircle(point.x, point.y, circleRadius);
            }
        }
    }

    /**
     * Joins consecutive points and then joins the last back to the first, closing the shape: for
     * points A, B, C it draws A-B, B-C and C-A. Fewer than two points draws nothing.
     */
    public void drawContour(ArrayList<PointF> points) {
        if (points.size() <= 1) {
            return;
        }

        for (int i=1; i < points.size(); i++) {
            PointF start = points.get(i-1);
            PointF end = points.get(i);
            frameDrawer.drawLine(start.x, start.y, end.x, end.y, paint);
        }

        PointF start = points.get(points.size()-1);
        PointF end = points.get(0);
        frameDrawer.drawLine(start.x, start.y, end.x, end.y, paint);
    }

    public void clear(){
        // CLEAR mode sets every pixel of the bitmap to transparent rather than painting a colour
        // over it.
        frameDrawer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(frame, null, drawingBounds, null);
    }

    public int getDrawingHeight() {
        return drawingHeight;
    }

    public int getDrawingWidth() {
        return drawingWidth;
    }

    /**
     * Returns the shared paint itself, so changes a caller makes to it affect all later drawing.
     */
    public Paint getPaint() {
        return paint;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }
}
