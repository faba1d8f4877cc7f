package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends Item {
	
	private Image image;
	
	private String text;
	private int textColor;
	private Font font;
	
	/**
	 * Specifies the height in pixels that will be used to layout items.
	 * <code>-1</code> specifies that the item's preferred height should be used for
	 * layout purposes (default).
	 */
	private int fixedHeight = -1;
	
	// vertical offset of the drawn image
	private int offsetY;
	
	// when the image is wider than the item, we need to be able to draw outside of the clipping
	// region, therefor we have to keep track of the displacement offset
	private int scrollX;
	
	// when we have a clipping region, calculate and store the excess
	// width
	private int overflowWidth;

	/**
	 * Creates a new item with the specified label, image and text
	 * @param label
	 * @param image
	 * @param layout
	 * @param text
	 */
	public ImageItem(String label, Image image, int layout, final String  text)
	{
		this(label, image, layout, text, 0, null);
	}
	
	/**
	 * Creates a new item with the specified label, image, text and style
	 * @param label
	 * @param image
	 * @param layout
	 * @param text
	 * @param style
	 */
	public ImageItem(String label, Image image, int layout, final String  text, LayoutData style)
	{
		this(label, image, layout, text, 0, style);
	}

	/**
	 * Creates a new item with the specified label, image, text and style
	 * @param label
	 * @param image
	 * @param layout
	 * @param text
	 * @param itemType
	 * @param style
	 */
	public ImageItem(String label, Image image, int layout, String text,
			int itemType, LayoutData style) {
		super(label, layout, itemType, style);
		
		this.image = image;
		this.text = text;
	}
	
	/**
	 * A new image resets scrolling and forces a fresh layout, since its width may differ.
	 */
	public void setImage(Image image) {
		this.image = image;
		this.scrollX = 0;
		resetLayout();
		refresh();
	}

	/**
	 * Replaces Item.paint entirely, so no backdrop, label or border is drawn for this item; with
	 * no image, the text is drawn in the style's colour and font.
	 */
	public void paint(int x, int y, int left, int right, Graphics g) {
		if (image != null) {
			
			// image larger than clipping region, cache requested values
			int clipX = 0;
			int clipY = 0;
			int clipWidth = 0;
			int clipHeight = 0;

			// The caller's clip is saved and later restored so the wider image does not draw over
			// neighbouring items.
			if(overflowWidth != 0) {
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipWidth = g.getClipWidth();
				clipHeight = g.getClipHeight();
				
				// clip to the items width
				g.clipRect(x, clipY, preferredWidth, clipHeight);
			}
			
			// offsetY is added to every placement of the image, aligned or not.
			int verticalY = y + offsetY;
			
			// offset the x value by the current scroll position
			x += scrollX;
			
			// The scroll offset moves centred and left placements; right alignment anchors at
			// right and ignores scrollX.
			if (aligned) {
				if (centered) {
					// Centers between x and right: x = 10, right = 200 gives 10 + 95 = 105.
					g.drawImage(image, x + (right - x)/2, verticalY,
							Graphics.TOP | Graphics.HCENTER);
				} else if(rightAligned) {
					g.drawImage(image, right, verticalY,
							Graphics.TOP | Graphics.RIGHT);
				} else /* left aligned */ {
					g.drawImage(image, x, verticalY,
							Graphics.TOP | Graphics.LEFT);
				}
			} else /* absolute positioning */ {
				g.drawImage(image, x, verticalY, Graphics.TOP | Graphics.LEFT);
			}

			// restore previous cached clipping region from cache
			if(overflowWidth != 0) {
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		} else if (text != null) {

			g.setColor(textColor);
			g.setFont(font);
			
			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Sets the content size from the image, else the text, else 0 by 0.
	 */
	protected void layoutLines(int firstWidth, int maxWidth) {
		// Cleared first so a smaller image, or text, no longer counts as overflowing after a
		// relayout.
		overflowWidth = 0;
		
		if (image != null) {

			preferredHeight = image.getHeight();
			preferredWidth = image.getWidth();

			// check if the item width is larger than the clipping region
			if(preferredWidth > maxWidth) {
				// Example: image 300 wide with maxWidth 240 gives overflowWidth 60 and
				// preferredWidth 240.
				overflowWidth = preferredWidth - maxWidth;
				preferredWidth = maxWidth;
				// An overflowing image is clipped to the allowed width and align is set to 3.
				layoutFlags = 3;
			}
		} else if (text != null) {

			// Falls back to the default font when no style supplied one.
			if (font == null) {
				// we need a font so assign the default system font value
				font = Font.getDefaultFont();
			}

			preferredHeight = font.getHeight();
			preferredWidth = font.stringWidth(text);
		} else {
			preferredHeight = 0;
			preferredWidth = 0;
		}

		if (fixedHeight != -1) { // the fixed height takes priority
			preferredHeight = fixedHeight;
		}
	}
	
	protected String getHtmlTag() {
		return "img";
	}
	
	/**
	 * When applying a style, we have to store the color and the font
	 */
	public void applyStyle(LayoutData style) {
		// The style's font may be null; layoutLines then falls back to the default font.
		super.applyStyle(style);
		
		this.textColor = style.getTextColor();
		this.font = style.font;
	}

	/**
	 * The right and left keys scroll an overflowing image by 10 pixels within bounds; keys 6 and 4
	 * are left to the base class.
	 */
	protected boolean handleKeyPress(int keyCode, int gameAction) {
		
		// Scrolling only happens while the image overflows; otherwise the key goes to the base
		// class.
		if(overflowWidth != 0) {
			if (gameAction == Canvas.RIGHT 
					&& keyCode != Canvas.KEY_NUM6
					&& (scrollX + overflowWidth) > 0) {
				// RIGHT moves the image left, so scrollX stays between -overflowWidth and 0.
				int nextX = scrollX - 10;
				// With overflow 60 and scrollX -55, the step to -65 is clamped to -60.
				if((nextX + overflowWidth) < 0) {
					// as far left as we can go
					nextX = -overflowWidth;
				}
				scrollX = nextX;
				return true;
			} else if (gameAction == Canvas.LEFT
					&& keyCode != Canvas.KEY_NUM4
					&& scrollX < 0) {
				
				// now we can do fixed size scrolling
				int nextX = scrollX + 10;
				// Clamped so the image never shifts right of x: -5 plus 10 gives 5, which becomes
				// 0.
				if(nextX > 0) {
					nextX = 0;
				}
				
				scrollX = nextX;
				return true;
			}
		}
		return super.handleKeyPress(keyCode, gameAction);
	}

	/**
	 * The scroll moves by the pointer's distance from the item's middle, clamped between
	 * -overflowWidth and 0.
	 */
	protected boolean handlePointerDrag(int x, int y) {
		if(overflowWidth != 0) {
			
			// where is the cursor relative to the centre of the item
			int pointerPos = preferredWidth >> 1;
			
			// Example: preferredWidth 240 puts the middle at 120; a drag at x 100 adds 20 to
			// scrollX.
			int diff = pointerPos - x;
			int nextX = scrollX + diff;
			
			if((nextX + overflowWidth) < 0) {
				// as far left as we can go
				nextX = -overflowWidth;
			} else if(nextX > 0) {
				// as far right as we can go
				nextX = 0;
			} 
			
			scrollX = nextX;
			return true;
		}
		return super.handlePointerDrag(x, y);
	}
}
