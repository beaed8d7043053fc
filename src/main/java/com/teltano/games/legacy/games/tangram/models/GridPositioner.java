package com.teltano.games.legacy.games.tangram.models;

/**
 * Maps positions within the rectangle [xmin,xmax] x [ymin,ymax] to cells of an na-row by nb-column
 * grid.
 */
public class GridPositioner
{
    private float caseHeight, caseWidth;
    private int nbRowGrid;   // Grid is made of nbRowGrid * nbColGrid
    private int nbColGrid;
    private float xMinGrid, xMaxGrid, yMinGrid, yMaxGrid;
    static public int OUT_OF_ZONE = -1;

    public GridPositioner (int na, int nb, float xmin, float xmax, float ymin, float ymax)
    {
        nbRowGrid = na;
        nbColGrid = nb;
        xMinGrid = xmin; xMaxGrid = xmax; yMinGrid = ymin; yMaxGrid = ymax;
        // For example, a height of 80 across 80 rows gives cells 1.0 high; na or nb equal to 0
        // gives infinite cell sizes.
        caseHeight = (yMaxGrid - yMinGrid) / na;
        caseWidth = (xMaxGrid - xMinGrid) / nb;
    }

    // find the row and column from x and y coordinates
    // row and col are supposed to start from 0
    public int[] getRowColumn (float x, float y)
    {
        // The result is {row, column}; each is OUT_OF_ZONE when the point is on or outside the
        // edge, because both bounds are exclusive.
        int res[] = new int[2];

        // get yc from y
        if (y > yMinGrid && y < yMaxGrid)
            res[0] = (int) ((y - yMinGrid) / caseHeight);
        else
            res[0] = OUT_OF_ZONE;

        // get xc from x
        if (x > xMinGrid && x < xMaxGrid)
            res[1] = (int) ((x - xMinGrid) / caseWidth);
        else
            res[1] = OUT_OF_ZONE;

        return res;
    }

    // find x and y coordinates from row and column
    // row and col are supposed to start from 0
    public float[] getCoordinates (int row, int col)
    {
        float[] res = new float[2];
        // The first parameter is used as the row and the second as the column, so the call is
        // getCoordinates(row, col) and returns {x, y}.
        res[0] = xMinGrid + col * caseWidth;
        res[1] = yMinGrid + row * caseHeight;
        return res;
    }

    public float getCaseHeight()
    {
        return caseHeight;
    }

    public float getCaseWidth()
    {
        return caseWidth;
    }
}
