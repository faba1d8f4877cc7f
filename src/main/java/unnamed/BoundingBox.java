/*
 * Accumulates the smallest rectangle that encloses every rectangle passed to include. Fields start
 * at opposite sentinel extremes so the first call sets all four edges, and reset restores them.
 */
package unnamed;

public class BoundingBox {

	private int     minX = Integer.MAX_VALUE;
	private int     minY = Integer.MAX_VALUE;
	private int     maxX = Integer.MIN_VALUE;
	private int     maxY = Integer.MIN_VALUE;
	private boolean set;
	
	public void reset() {
		minX = Integer.MAX_VALUE;
		minY = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		set  = false;
	}
	
	public void include(int x0, int y0, int width, int height) {
		if (x0 < minX) {
			minX = x0;
		}
		if (y0 < minY) {
			minY = y0;
		}
		// Right and bottom edges are exclusive: include(10, 20, 30, 5) gives maxX 40 and maxY 25,
		// so width is maxX - minX.
		if ((x0 + width) > maxX) {
			maxX = x0 + width;
		}
		if ((y0 + height) > maxY) {
			maxY = y0 + height;
		}
		set = true;
	}
	
	public boolean isSet() {
		return set;
	}
	
	/**
	 * Before any include the sentinel is still in place, so 0 is returned instead of
	 * Integer.MAX_VALUE. getWidth and getHeight do the same for their maxima.
	 */
	public int getMinX() {
		if (minX == Integer.MAX_VALUE) {
			return 0;
		}
		return minX;
	}
	
	public int getMinY() {
		if (minY == Integer.MAX_VALUE) {
			return 0;
		}
		return minY;
	}
	
	public int getWidth() {
		if (maxX == Integer.MIN_VALUE) {
			return 0;
		}
		return maxX - minX;
	}

	public int getHeight() {
		if (maxY == Integer.MIN_VALUE) {
			return 0;
		}
		return maxY - minY;
	}

}
