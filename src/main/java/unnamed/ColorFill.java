package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills a rectangle with a single color, resolved on first paint.
 *
 */
public class ColorFill extends RectPainter {

	private ColorValue source;

	private int color;

	/**
	 * The source is read only once; after the first paint the color is fixed even if the system
	 * color changes.
	 */
	private boolean resolved;

	public ColorFill( ColorValue source ) {

		this.source = source;
		this.resolved = false;

	}

	public void paint( int x, int y,
			int width, int height, Graphics g ) {

		// Resolution is deferred to paint because a system color needs Constants.display, which
		// may not exist yet at construction.
		if ( !this.resolved ) {
			// resolve
			this.color = this.source.resolvedColor();

			this.resolved = true;

			// discard
			this.source = null;
		}

		g.setColor( this.color );
		g.fillRect( x, y, width, height );
	}

	public ColorFill() {
	}
}
