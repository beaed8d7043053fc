/*
 * Loads the tangrams bundled with the app and checks the latest puzzle's fields and its thumbnail
 * in TangramAdapter. It also covers the grid maths of GridPositioner, Shape rotation, and what
 * TangramDrawView paints into its frame bitmap. Pieces sit on an 80 by 80 grid whose cells map to
 * pixels, so positions in the thumbnail and the builder follow from the cell size.
 */
package com.teltano.games.legacy.games.tangram.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltano.games.legacy.games.tangram.adapters.TangramAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TangramTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void latestTangramIsShownAsANamedThumbnail() throws Exception {
        Tangram tangram = Tangram.loadLatestTangram(activity);
        // loadLatestTangram also sets the static count of tangrams read.
        assertEquals(2, Tangram.nbOfTangrams);
        assertEquals("mirror_square", tangram.getMnemo());
        assertEquals("The mirror square", tangram.getName());
        assertEquals(new SimpleDateFormat("yyyy-MM").parse("2024-03"), tangram.getReleaseDate());
        // This flag is what makes the parallelogram's view mirrored below.
        assertTrue(tangram.getFlipParallelogram());
        assertEquals("square", tangram.getShapes().get(5).getName());

        TangramAdapter adapter = new TangramAdapter(Arrays.asList(tangram), activity);
        TangramAdapter.TangramViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);   // a recycled holder is emptied first
        assertEquals("The mirror square", holder.tangramName.getText().toString());
        RelativeLayout space = holder.tangramSpace;
        // One child per piece, seven in all.
        assertEquals(7, space.getChildCount());

        // 80 cells across the space; the square's centre is cell (row 40, column 30)
        float cell = space.getLayoutParams().width / 80f;
        ImageView square = (ImageView) space.getChildAt(5);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) square.getLayoutParams();
        // Width is rounded up to whole pixels and margins to the nearest pixel, which centres the
        // square on its cell.
        assertEquals((int) Math.ceil(14 * cell), params.width);
        assertEquals(Math.round(30 * cell - params.width / 2f), params.leftMargin);
        assertEquals(Math.round(40 * cell - params.height / 2f), params.topMargin);
        assertEquals(45, square.getRotation(), 0);
        ImageView parallelogram = (ImageView) space.getChildAt(6);
        assertEquals(-1, parallelogram.getScaleX(), 0);
    }

    @Test
    public void gridCellsCoordinatesAndShapeRotation() {
        GridPositioner grid = new GridPositioner(80, 80, 0, 160, 0, 160);
        // Here each cell spans 2 px: x 61 and y 81 give row 81 / 2 = 40 and column 61 / 2 = 30,
        // returned as row, then column.
        assertArrayEquals(new int[]{40, 30}, grid.getRowColumn(61, 81));
        // An x of 0 counts as outside the zone, while y 50 still maps to row 25.
        assertArrayEquals(new int[]{25, GridPositioner.OUT_OF_ZONE}, grid.getRowColumn(0, 50));
        // The reverse returns x, then y: column 30 × 2 = 60 and row 40 × 2 = 80.
        assertArrayEquals(new float[]{60, 80}, grid.getCoordinates(40, 30), 0);

        Shape shape = new Shape(activity, Shape.LARGE_TRIANGLE, 2.5f, 2.5f, 3, 4);
        assertEquals(70, shape.getWidth(), 0);
        shape.rotateShape(45);
        // Rotations add up: 45 + 45 = 90 degrees on the image view.
        shape.rotateShape(45);
        assertEquals(90, shape.getShapeIV().getRotation(), 0);
        shape.addVertex(new PointF(0, 0));
        shape.addVertex(new PointF(70, 0));
        // Turning 90° about (35, 35) takes (0, 0) to (70, 0) and (70, 0) to (70, 70).
        shape.rotatePoints(90);     // around (35, 35)
        assertEquals(70, shape.getVertexList().get(0).x, 0.01);
        assertEquals(0, shape.getVertexList().get(0).y, 0.01);
        assertEquals(70, shape.getVertexList().get(1).y, 0.01);
    }

    @Test
    public void drawViewDrawsContoursRectanglesPointsAndClears() {
        TangramDrawView drawView = new TangramDrawView(activity);
        Tangram tangram = Tangram.loadLatestTangram(activity);
        new TangramBuilder(new RelativeLayout(activity), drawView, tangram, activity,
                new GridPositioner(80, 80, 0, 160, 0, 160)).buildTangram();
        // The mirrored square piece's corners are (80, 80), (60, 60), (40, 80), (60, 100)
        assertEquals(Color.RED, drawView.frame.getPixel(70, 70));
        // The square's centre stays empty: only outlines are painted.
        assertEquals(0, drawView.frame.getPixel(60, 80));

        drawView.drawRectangle(200, 200, 240, 240);
        assertEquals(Color.RED, drawView.frame.getPixel(200, 220));
        // Rectangles are outlines too: the left edge is red and the centre empty.
        assertEquals(0, drawView.frame.getPixel(220, 220));
        drawView.drawPoints(new ArrayList<>(Arrays.asList(new PointF(280, 300))));
        // A point is painted wider than one pixel, reaching 3 px from its centre.
        assertEquals(Color.RED, drawView.frame.getPixel(283, 300));

        drawView.clear();
        assertEquals(0, drawView.frame.getPixel(70, 70));
    }
}
