package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p> Auxiliary class for painting ARGB pixels from an internal buffer. Falls back to another
 * painting routine when array painting is not possible.
 * </p>
 *
 */
public class PixelBuffer extends RectPainter {

	private int fillColor;

	/**
	 * <p> The internal buffer.
	 * </p>
	 */
	private transient int[] pixels;

	/**
	 * <p> The width of the buffer (includes only data for one row).
	 * </p>
	 */
	private transient int bufferWidth;

	private int bufferHeight;

	/**
	 * Set once drawRGB fails and never cleared, so later paints always use ImageUtils.drawRgb with
	 * a full-size buffer.
	 */
	private boolean useFallback;

	public PixelBuffer( int fillColor ) {
		this.fillColor = fillColor;
	}

	public void paint( int x, int y,
			int width, int height, Graphics g ) {
		if ( this.useFallback ) {

			// The fallback needs width * height pixels; a 10 x 4 area needs 40 entries.
			if ( ( width != this.bufferWidth ) || ( height != this.bufferHeight ) ) {

				this.bufferWidth = width;
				this.bufferHeight = height;

				int[] data = new int[width * height];
				for ( int i = data.length - 1; i >= 0; i-- ) {
					data[i] = this.fillColor;
				}
				this.pixels = data;
			}
		}

		// The direct path draws with scanlength 0, repeating one row of width pixels for every
		// line, so only one row is kept.
		if ( width != this.bufferWidth ) {

			this.bufferWidth = width;

			int[] data = new int[width];
			for ( int i = data.length - 1; i >= 0; i-- ) {
				data[i] = this.fillColor;
			}
			this.pixels = data;
		}

		if ( this.useFallback ) {
			ImageUtils.drawRgb( this.pixels, x, y, width, height, true, g );
			return;
		}

		// adjust x to be not negative
		if ( x < 0 ) {
			// Clipping from the left shrinks the width: x = -5 with width 20 gives x = 0 and width
			// 15.
			width += x;
			x = 0;
		}

		if ( width <= 0 ) {
			return; // nothing visible
		}

		// same for y
		if ( y < 0 ) {
			height += y;
			y = 0;
		}

		if ( height <= 0 ) {
			return; // nothing visible
		}

		try {

			// Scanlength 0 reuses row 0; the pixels array only needs width entries here.
			g.drawRGB( this.pixels, 0, 0, x, y, width, height, true );

		} catch ( Exception e ) {

			e.printStackTrace();
			// The first failure switches permanently to the fallback and paints this call through
			// it.
			this.useFallback = true;
			this.bufferWidth = width;
			this.bufferHeight = height;
			int[] data = new int[width * height];
			for ( int i = data.length - 1; i >= 0; i-- ) {
				data[i] = this.fillColor;
			}
			this.pixels = data;
			ImageUtils.drawRgb( this.pixels, x, y, width, height, true, g );
		}
	}

	public void reset() {
		// bufferHeight is not cleared, so in fallback mode the next paint rebuilds only if the
		// size differs.
		this.pixels = null;
		this.bufferWidth = 0;
	}

	public PixelBuffer() {
	}
}
