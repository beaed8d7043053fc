/*
 * Describes one tangram piece by a type constant that indexes the names and widths tables. The
 * one-argument constructor fills in the name and relative size from those tables. The other
 * constructor scales that size to real units, stores a start cell and loads the piece's image.
 * loadImage must run before rotateShape or rotatePoints, because both use the image view, and
 * rotatePoints also uses the matrix created there. isSimilar lets the two small triangles, and
 * likewise the two large ones, stand in for each other.
 */
package com.teltano.games.legacy.games.tangram.models;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The different kinds of shapes in Tangram (= not all shapes of tangram)
 * A Shape is a shape that is in Tangram (not a shape that can be built in Tangram)
 */

public class Shape implements Serializable {
    /**
     * These values are also indices into names and widths, so all three must keep the same order.
     */
    public static final int UNKNOWN_SHAPE = 0,
            SMALL_TRIANGLE = 1,
            SMALL_TRIANGLE_2 = 2,
            LARGE_TRIANGLE = 3,
            LARGE_TRIANGLE_2 = 4,
            MEDIUM_TRIANGLE = 5,
            SQUARE = 6,
            PARALLELOGRAM = 7;

    /**
     * Entry i is the name of constant i; getIdFromShapeName maps a name back to its constant.
     */
    static final String[] names =
            {"unknown_shape",
                    "small_triangle",
                    "small_triangle_2",
                    "large_triangle",
                    "large_triangle_2",
                    "medium_triangle",
                    "square",
                    "parallelogram"};

    // Relative widths of shapes (expressed in desired terms... cases for instance)
    static final int[] widths = {0, 14, 14, 28, 28, 21, 14, 10};

    /**
     * rotatePoints changes these points in place, and getVertexList hands out this same list.
     */
    private final ArrayList<PointF> vertexList = new ArrayList<PointF>();
    /**
     * Null until loadImage has been called.
     */
    private Matrix rotationMatrix;

    /**
     * Both constructors set id equal to type.
     */
    private final int id;         // depends of possible similarity between shapes
    private final int type;
    private final String name;
    private float width;      // a real width and height are computed once instantiated
    private float height;
    private ImageView shapeIV;
    private int centerRow, centerCol;
    private int correctRotation;

    // Constructor creates a Shape with basic data
    public Shape(int type) {
        // type must be between 0 and 7, otherwise the table lookups throw
        // ArrayIndexOutOfBoundsException.
        this.id = type;
        this.type = type;
        this.name = names[type];
        this.width = widths[type];
        this.height = widths[type];

        // The parallelogram is three times taller than wide in relative units: width 10 gives
        // height 30.
        if (type == PARALLELOGRAM) this.height *= 3;
    }

    // Constructor with desired real width and height
    public Shape(Context context, int type, float width, float height, int startRow, int startCol) {
        this(type);
        // The width and height arguments act as factors on the relative size, rounded up: a medium
        // triangle (21) with factor 2.5 gives ceil(52.5) = 53.
        this.width = (float) Math.ceil(this.width * width);
        this.height = (float) Math.ceil(this.height * height);
        centerRow = startRow;
        centerCol = startCol;
        loadImage(context);
    }

    /**
     * Any name not listed, "unknown_shape" included, gives UNKNOWN_SHAPE; sName must not be null
     * because equals is called on it.
     */
    public static int getIdFromShapeName(String sName) {
        if (sName.equals("small_triangle")) {
            return SMALL_TRIANGLE;
        } else if (sName.equals("small_triangle_2")) {
            return SMALL_TRIANGLE_2;
        } else if (sName.equals("large_triangle")) {
            return LARGE_TRIANGLE;
        } else if (sName.equals("large_triangle_2")) {
            return LARGE_TRIANGLE_2;
        } else if (sName.equals("medium_triangle")) {
            return MEDIUM_TRIANGLE;
        } else if (sName.equals("square")) {
            return SQUARE;
        } else if (sName.equals("parallelogram")) {
            return PARALLELOGRAM;
        }

        return UNKNOWN_SHAPE;
    }

    public void loadImage(Context context) {
        shapeIV = new ImageView(context);
        // The drawable is found by name, for example "shape_5" for the medium triangle;
        // getIdentifier returns 0 when no such drawable exists.
        shapeIV.setImageResource(context.getResources().getIdentifier("shape_" + this.id, "drawable", context.getPackageName()));

        rotationMatrix = new Matrix();
    }

    public ImageView getShapeIV() {
        return this.shapeIV;
    }

    public String getName() {
        return this.name;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public int getCenterRow() {
        return this.centerRow;
    }

    public int getCenterCol() {
        return this.centerCol;
    }

    public int getCorrectRotation() {
        return this.correctRotation;
    }

    public void setWidth(float w) {
        this.width = w;
    }

    public void setHeight(float h) {
        this.height = h;
    }

    public void setCenterRow(int centerRow) {
        this.centerRow = centerRow;
    }

    public void setCenterCol(int centerCol) {
        this.centerCol = centerCol;
    }

    public void setCorrectRotation(int correctRotation) {
        this.correctRotation = correctRotation;
    }

    public void addVertex(PointF vertex) {
        this.vertexList.add(vertex);
    }

    public ArrayList<PointF> getVertexList() {
        return this.vertexList;
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Rotate the shape
     *
     * @param angle : float
     */
    public void rotateShape(float angle) {
        // Adds to the view's current rotation, so calls add up; the stored vertices are not moved,
        // which is the job of rotatePoints.
        shapeIV.setRotation(shapeIV.getRotation() + angle);
    }

    public void rotatePoints(float angle) {
        // With no vertices nothing is done.
        if (vertexList.size() > 0) {
            // The pivot is the image's centre: an image at (100, 50) with width and height 28
            // turns around (114, 64).
            rotationMatrix.setRotate(angle, this.shapeIV.getX() + this.getWidth() / 2, this.shapeIV.getY() + this.getHeight() / 2);

            // Get the vertex values
            float[] points = new float[2 * vertexList.size()];
            // mapPoints works on a flat array of x and y pairs, so the vertices are copied in as
            // x0, y0, x1, y1 and so on.
            int i = 0;
            for (PointF vertex : vertexList) {
                points[i++] = vertex.x;
                points[i++] = vertex.y;
            }

            // Rotate them
            rotationMatrix.mapPoints(points);

            // And now get them back in the vertex list
            i = 0;
            // The rotated values go back into the same PointF objects, so anyone holding the
            // vertex list sees the new positions.
            for (PointF vertex : vertexList) {
                vertex.x = points[i++];
                vertex.y = points[i++];
            }
        }
    }

    @Override
    public String toString() {
        return "(" + this.id + ", " +
                this.type + ", " +
                this.name + ", " +
                this.width + ", " +
                this.height + ", " +
                this.centerRow + ", " +
                this.centerCol +
                ")";
    }

    /**
     * True for equal ids or for either pair of twin triangles: SMALL_TRIANGLE against
     * SMALL_TRIANGLE_2 is similar, MEDIUM_TRIANGLE against SQUARE is not.
     */
    public boolean isSimilar(Shape s) {
        if (this.id == s.id)
            return true;
        else if (this.id == SMALL_TRIANGLE && s.id == SMALL_TRIANGLE_2 ||
                this.id == SMALL_TRIANGLE_2 && s.id == SMALL_TRIANGLE)
            return true;
        else if (this.id == LARGE_TRIANGLE && s.id == LARGE_TRIANGLE_2 ||
                this.id == LARGE_TRIANGLE_2 && s.id == LARGE_TRIANGLE)
            return true;
        else
            return false;
    }
}
