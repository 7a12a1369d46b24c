/*
 * Draws a route as a polyline of geographic points, split into runs that touch the screen. draw
 * walks the point array and calls collectPoints for each run. collectPoints gathers the screen
 * points and merges those within two pixels, then drawPath strokes lines through them. The walk
 * resumes at the index where the previous run stopped.
 */
package com.sydedex.mapapi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

final class RouteLine extends MapOverlayBase
{

    RouteLine(RouteOverlay routeoverlay, GeoPoint geoPoints[], Paint linePaint)
    {
        super(routeoverlay);
        paint = linePaint;
        points = geoPoints;
    }

    // Collects the on-screen points of the next visible run starting at index i; returns the index where it stopped.
    private int collectPoints(MapView mapview, int i, ArrayList arraylist)
    {
        Point point = RouteOverlay.toScreenPoint(mapview, points[i]);
        int j = i;
        do
        {
            if(j >= -1 + points.length)
                break;
            j++;
            Point point1 = RouteOverlay.toScreenPoint(mapview, points[j]);
            boolean flag;
            // A segment is kept while either end is in view. A null screen point or both ends off
            // view ends the run, and j is left on that segment's far end, so the next run starts
            // there.
            if(point == null || point1 == null)
                flag = false;
            else if(RouteOverlay.isInView(mapview, point, 0) || RouteOverlay.isInView(mapview, point1, 0))
                flag = true;
            else
                flag = false;
            if(!flag)
                break;
            if(arraylist.size() == 0)
            {
                arraylist.add(point);
                arraylist.add(point1);
            } else
            if(isNear(point, point1))
            {
                // A point within two pixels of the previous screen point replaces the last list
                // entry instead of adding one, so tiny steps collapse into one line.
                arraylist.set(-1 + arraylist.size(), point1);
            } else
            {
                arraylist.add(point1);
            }
            point = point1;
        } while(true);
        // In runs of more than two points, the second point is dropped when it sits within two
        // pixels of the first.
        if(arraylist.size() > 2 && isNear((Point)arraylist.get(0), (Point)arraylist.get(1)))
            arraylist.remove(1);
        return j;
    }

    private void drawPath(Canvas canvas, ArrayList arraylist)
    {
        Point point = (Point)arraylist.get(0);
        int i = arraylist.size();
        for(int j = 1; j < i; j++)
        {
            Point point1 = (Point)arraylist.get(j);
            canvas.drawLine(point.x, point.y, point1.x, point1.y, paint);
            point = point1;
        }

    }

    /**
     * Both axes must differ by two pixels or less; for example, (10,10) and (12,9) are near, and
     * (10,10) and (13,10) are not.
     */
    private static boolean isNear(Point point, Point point1)
    {
        return Math.abs(point.x - point1.x) <= 2 && Math.abs(point.y - point1.y) <= 2;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapview, boolean flag)
    {
        // Points are drawn only when flag is false.
        if(!flag)
        {
            ArrayList arraylist = new ArrayList();
            int i = 0;
            // Each collectPoints call returns an index at least one higher, so the loop ends. A
            // route with fewer than two points draws nothing.
            while(i < -1 + points.length)
            {
                i = collectPoints(mapview, i, arraylist);
                if(arraylist.size() > 0)
                {
                    drawPath(canvas, arraylist);
                    arraylist.clear();
                }
            }

        }
    }

    private Paint paint;
    private GeoPoint points[];
}
