package unnamed;

/**
 * List item image load callback.
 *
 */
class ImageLoadCallback implements ByteCallback {

	/**
	 * Kept for the owning screen; onData uses only the item.
	 */
	private final LookupResultScreen parent;

	private final IconItem item;

	ImageLoadCallback( LookupResultScreen parent, IconItem item ) {
		this.parent = parent;
		this.item = item;
	}

	/**
	 * Replaces the placeholder icon with the image decoded from the loaded bytes.
	 */
	public void onData( byte[] data ) {
		this.item.setIcon( MessageDialogs.imageFromBytes( data ) );
	}
}
