package com.fennebex.fxfilter.filters.geometry;

/**
 * A curve point: x is the input level, y the output level (0-255).
 */
public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
