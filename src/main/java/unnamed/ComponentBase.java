package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base implementation of component interface.
 *
 */
public abstract class ComponentBase {

	/**
	 * Component x position in pixels.
	 */
	protected int x;

	/**
	 * Component y position in pixels.
	 */
	protected int y;

	/**
	 * Component width in pixels.
	 */
	protected int width;

	/**
	 * Component height in pixels.
	 */
	protected int height;

	/**
	 * Component layout flags.
	 */
	protected int layoutFlags;

	/**
	 * Flag for layout component that wants to be painted horizontally.
	 */
	protected boolean isHorizontal;

	/**
	 * Flag for layout component that wants to be painted vertically.
	 */
	protected boolean isVertical;

	/**
	 * List tile data, if component is in a tile layout.
	 */
	protected transient Item tile;

	/**
	 * Flag for component being activated.
	 */
	protected boolean active;

	// protected
	protected abstract void placeTile(
			Item tile, int x, int y );
	/**
	 * Note the argument order: availHeight comes before availWidth.
	 */
	protected abstract void drawTile(
			Item tile, int x, int y,
			int availHeight, int availWidth, Graphics g );

	/**
	 * Activate the component.
	 *
	 */
	public void activate( LayoutData layout, int index ) {
		// Marks active before applying the layout; a null layout keeps the previous size and
		// flags.
		active = true;
		if ( null != layout ) {
			this.applyLayout( layout );
		}
	}

	protected void deactivate( LayoutData layoutData ) {

		// set not active
		active = false;
		if ( null != layoutData ) {
			this.applyLayout( layoutData );
		}
	}

	/**
	 * Aplica el layout al componente.
	 */
	protected void applyLayout( LayoutData layout ) {

		// aplicar el layout al item
		this.height = layout.height;
		this.width = layout.width;
		this.layoutFlags = layout.flags;

		// ambos bits (0x3) activos
		if ( ( this.layoutFlags & 3 ) == 3 ) {

			// si el ind cabe horizontal
			this.isHorizontal = true;
			this.isVertical = false;

		} else {

			this.isHorizontal = false;

			// bit 0x2 activo
			if ( ( this.layoutFlags & 2 ) == 2 ) {

				// entonces el ind cabe verticalmente
				this.isVertical = true;

			} else {

				this.isVertical = false;
			}
		}
	}

	// EVENT HANDLING

	/**
	 * Get the component to render its tile on the canvas.
	 *
	 * @param timeNow
	 *            the current time in milliseconds
	 * @param bounds
	 *            a bounding box the component should include its contents in
	 */
	public void render( long timeNow, BoundingBox bounds ) {

		// isVisible is false in this base class, so nothing is rendered unless a subclass
		// overrides it.
		if ( this.isVisible() ) {
			this.renderTile( this.tile, bounds );
		}
	}

	protected void renderTile( Item data, BoundingBox bounds ) {
		// Only enlarges the bounding box; tile must be non-null when a visible component renders.
		bounds.include( data.getX(), data.getY(),
			data.width, data.height );
	}

	// API

	public boolean isVisible() {

		return false;
	}

	/**
	 * Invoked when component is about to be shown.
	 */
	public void onShow() {
		// nothing
	}

	/**
	 * Invoked when component is about to be hidden.
	 */
	public void onHide() {
		// nothing
	}

	public boolean handlePointer( int x, int y ) {

		// not handled
		return false;
	}

	protected boolean isHit( int x, int y ) {

		return false;
	}

	protected boolean canPlace( Item tile, LayoutData layoutData ) {

		// por defecto
		return true;
	}

	/**
	 * Pinta el relleno en el area dada.
	 */
	public void paintFill( RectPainter fill, int x, int y,
			int width, int height, Graphics g ) {

		// pintar
		fill.paint( x, y, width, height, g );
	}

	/**
	 * Pinta la forma en el area dada.
	 */
	public void paintShape( Decoration shape, int x, int y,
			int width, int height, Graphics g ) {

		// paint the shape
		shape.paint( x, y, width, height, g );
	}

	/**
	 * Release the component's tile.
	 */
	public void release() {

		// release the component's tile
		if ( null != this.tile ) {
			// Releasing only flags the tile free; the reference stays, so release may be called
			// more than once.
			this.tile.inUse = false;
		}
	}

	// END

} // -- ComponentBase
