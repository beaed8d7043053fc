/*
 * Places each shape of a tangram as an ImageView in a RelativeLayout and records its outline in
 * pixels. buildTangram walks the tangram's shapes and reads each one's vertices in grid cells. It
 * rounds the midpoint of the two farthest vertices to a cell, converts that cell to pixels through
 * the GridPositioner and offsets the image by half its size. Each shape is then rotated to its
 * correct rotation and mirrored when it is the parallelogram and the tangram asks for flipping.
 * Its vertices, turned into pixels, go to the optional draw view, which is invalidated once after
 * all shapes.
 */
package com.teltano.games.legacy.games.tangram.models;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Lays a tangram's seven shapes out in a RelativeLayout. The tangram's vertices are [x, y] in grid
 * cells; each shape image is centred on the midpoint of its two farthest vertices (the middle of
 * a triangle's hypotenuse, of a square's or parallelogram's diagonal) and turned by its rotation.
 * When a draw view is given, the outline of each shape is drawn on it too.
 */
public class TangramBuilder {

    private final RelativeLayout layout;
    private final TangramDrawView drawView;
    private final Tangram tangram;
    private final Context context;
    private final GridPositioner gridPositioner;

    public TangramBuilder(RelativeLayout layout, TangramDrawView drawView, Tangram tangram,
                          Context context, GridPositioner gridPositioner) {
        this.layout = layout;
        this.drawView = drawView;
        this.tangram = tangram;
        this.context = context;
        this.gridPositioner = gridPositioner;
    }

    public void buildTangram() {
        // Vertex pixels are this origin plus the vertex's cell coordinates times the cell size, so
        // vertices with fractional coordinates are placed too.
        float[] origin = gridPositioner.getCoordinates(0, 0);
        float caseWidth = gridPositioner.getCaseWidth();
        float caseHeight = gridPositioner.getCaseHeight();

        for (Shape tangramShape : tangram.getShapes()) {
            ArrayList<PointF> vertices = new ArrayList<>();
            // Vertices are looked up by the shape's name; each is [x, y], with x as the column and
            // y as the row.
            for (float[] vertex : tangram.getShapeAndVertex().get(tangramShape.getName())) {
                vertices.add(new PointF(vertex[0], vertex[1]));
            }
            // For example, a triangle with vertices (0,0), (2,0) and (0,2) has (2,0) and (0,2) as
            // its farthest pair, with midpoint (1,1), which gives row 1 and column 1; Math.round
            // turns a midpoint of 0.5 into 1.
            PointF center = farthestPairMidpoint(vertices);
            int centerRow = Math.round(center.y);
            int centerCol = Math.round(center.x);

            Shape shape = new Shape(context, tangramShape.getType(), caseWidth, caseHeight, centerRow, centerCol);
            shape.setCorrectRotation(tangramShape.getCorrectRotation());
            float[] centerPixels = gridPositioner.getCoordinates(centerRow, centerCol);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams((int) shape.getWidth(), (int) shape.getHeight());
            // The margins move the image's top-left corner back by half its size, so its middle
            // lands on the centre cell's pixel position; a 100 x 50 image centred at (300, 200)
            // gets margins 250 and 175.
            params.leftMargin = Math.round(centerPixels[0] - shape.getWidth() / 2);
            params.topMargin = Math.round(centerPixels[1] - shape.getHeight() / 2);
            ImageView imageView = shape.getShapeIV();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(imageView, params);
            shape.rotateShape(shape.getCorrectRotation());
            // A scaleX of -1 mirrors the parallelogram horizontally, giving its other handedness,
            // which no rotation can produce.
            if (shape.getType() == Shape.PARALLELOGRAM && tangram.getFlipParallelogram()) {
                imageView.setScaleX(-1);
            }

            // The vertex list is filled whether or not a draw view is given.
            for (PointF vertex : vertices) {
                shape.addVertex(new PointF(origin[0] + vertex.x * caseWidth, origin[1] + vertex.y * caseHeight));
            }
            // Without a draw view the shapes are only placed.
            if (drawView != null) {
                drawView.drawContour(shape.getVertexList());
            }
        }
        // A single invalidate after all contours makes the view redraw once.
        if (drawView != null) {
            drawView.invalidate();
        }
    }

    /**
     * Compares every ordered pair, so n vertices take n*n distance checks; the starting pair (the
     * first point with itself) is at distance zero, and because the comparison is strict, a tie
     * keeps the pair found first; an empty list throws at get(0).
     */
    private static PointF farthestPairMidpoint(ArrayList<PointF> points) {
        PointF first = points.get(0);
        PointF second = points.get(0);
        for (PointF a : points) {
            for (PointF b : points) {
                if (Tangram.rawDistance(a, b) > Tangram.rawDistance(first, second)) {
                    first = a;
                    second = b;
                }
            }
        }
        return new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
    }
}
