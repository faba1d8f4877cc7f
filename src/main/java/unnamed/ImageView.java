/*
 * Paints an optional image inside a given rectangle, loading it on first paint instead of at
 * construction. Each paint fills the background color, shifts by the offsets and anchors the image
 * according to the alignment flags. reset() discards the loaded image so the next paint loads it
 * again.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lazy-loaded image with alignment and position support.
 * Allows for customizing the image frame inside a rectangle in the form.
 */

public class ImageView extends RectPainter
{
    private Image image;
	private int background;
	private boolean loaded;
	private String imageUrl;
    private int alignment;
    private boolean centered;
    
    private int offsetX;
    private int offsetY;

    public ImageView(int bkg, String img, int align, int offX, int offY)
    {
        background = bkg;
        imageUrl = img;
        alignment = align;
        offsetX = offX;
        offsetY = offY;
        
        // Only the exact HCENTER|VCENTER combination takes the direct midpoint path in paint;
        // other flags go through the per-axis adjustments.
        centered = (alignment == (Graphics.HCENTER | Graphics.VCENTER));
        // With no URL there is nothing to load, so paint skips loading from the start.
        loaded = (img == null);
    }

    // Loads the image on first paint, fills the background unless it is -1,
    // then draws the image aligned in the rectangle.
    //
    public void paint(int x, int y, int w, int h, Graphics g)
    {
        if (!loaded)
        {
            try
            {
				// A failed load leaves image null, and loaded is still set below, so nothing is
				// drawn and no retry happens until reset().
				image = Constants.loadImage(imageUrl, this, false);
            }
            catch (IOException e)
            {
            }
            loaded = true;
        }
        
        if (background != -1)
        {
            g.setColor(background);
            g.fillRect(x, y, w, h);
        }
        
        // Offsets are applied after the fill, so the background always covers the unshifted
        // rectangle.
        x += offsetX;
        y += offsetY;

        if (image != null)
        {
            if (centered)
            {
                int xx = x + w / 2;
                int yy = y + h / 2;
                g.drawImage(image, xx, yy, Graphics.HCENTER | Graphics.VCENTER);
            }
            else
            {
                // drawImage anchors at a point on the image, so the target point moves to the
                // matching point of the rectangle; for example x=10, w=40 with HCENTER draws
                // around x=30.
                if ((alignment & Graphics.HCENTER) == Graphics.HCENTER)
                {
                    x += w / 2;
                }
                else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT)
                {
                    x += w;
                }
                
                if ((alignment & Graphics.VCENTER) == Graphics.VCENTER)
                {
                    y += h / 2;
                }
                else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM)
                {
                    y += h;
                }
                g.drawImage(image, x, y, alignment);
            }
        }
    }
    
    public void reset()
    {
		// Views built without a URL keep their state, since they have nothing to reload.
		if (imageUrl != null)
		{
			loaded = false;
			image = null;
		}
    }

    public ImageView()
    {
    }
}
