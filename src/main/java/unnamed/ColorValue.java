package unnamed;

import javax.microedition.lcdui.Display;

/**
 * A color value, either a raw RGB value or a system color resolved through the display.
 *
 */
public class ColorValue {

	private int rawColor;

	/**
	 * Filled lazily by boxedColor and never cleared, so a system color is looked up at most once
	 * through that path.
	 */
	private transient Integer cachedColor;

	private boolean isSystemColor;

	public ColorValue( int rawColor, boolean isSystemColor ) {
		this.rawColor = rawColor;
		this.isSystemColor = isSystemColor;
	}

	/**
	 * <p> The boxed color.
	 * </p>
	 */
	public Integer boxedColor() {

		if ( this.cachedColor == null ) {
			// Throws IllegalStateException when a system color is asked for before
			// Constants.display is set, and nothing is cached then.
			this.cachedColor = new Integer( this.resolvedColor() );
		}

		return this.cachedColor;
	}

	/**
	 * <p> Return resolved color.
	 * </p>
	 */
	public int resolvedColor() {

		// Raw colors are returned as given; rawColor is a Display color specifier only when
		// isSystemColor is true.
		if ( !this.isSystemColor ) {

			// no system color required => return raw value
			return this.rawColor;

		} else if ( this.rawColor == -1 ) {

			// special case
			return -1;

		} else {

			Display display = Constants.display;

			if ( display == null ) {
				// Failing here, instead of returning a guessed color, lets callers such as
				// toString detect the missing display.
				throw new IllegalStateException();
			}

			// display required => resolve system color
			return display.getColor( this.rawColor );
		}
	}

	public String toString() {

		// toString must not throw, so an unresolvable color falls back to the default object text.
		try {
			return Integer.toHexString( this.resolvedColor() );
		} catch ( IllegalStateException e ) {
			return super.toString();
		}

	}

	public ColorValue() {
	}
}
