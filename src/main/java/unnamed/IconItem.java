/*
 * Extends a text item with an image placed left, right, above or below the text, or centered.
 * layoutLines measures the icon, lays out the text in the space left over, and stores the icon
 * position (iconX, iconY) and the text shift (textOffsetY); paintText reads these fields to draw
 * the icon and move the text area. After layout, iconWidth includes horizontalGap for left and
 * right icons, and iconHeight includes verticalGap for the other placements. applyStyle maps style
 * key 7 to an alignment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

public class IconItem extends TextItem
{
    protected Image icon;
    /**
     * Holds a Graphics anchor: LEFT, RIGHT, TOP, BOTTOM, or HCENTER|VCENTER for a centered icon.
     */
    protected int iconAlignment = Graphics.LEFT;
    protected int iconWidth;
    protected int iconHeight;
    /**
     * iconX and iconY give the icon position relative to the item origin, and are set at the end
     * of layoutLines.
     */
    protected int iconY;
    /**
     * When alignment is set to left or right, this is the vertical offset of
     * the text relative to item origin.
     */
    protected int textOffsetY;
    /**
     * When false, the text is neither laid out nor painted, so the icon alone sizes the item.
     */
    protected boolean showText = true;
    /** Cleared with the layout; nothing reads it. */
    protected boolean linesPrepared;
    protected int iconX;

    public IconItem(String text, Image icon)
    {
        this(null, text, icon, null);
    }

    public IconItem(String text, Image icon, LayoutData style)
    {
        this(null, text, icon, style);
    }

    /**
     * The icon is set after super, which applies the style. setIcon then calls invalidate only if
     * a layout has already happened.
     */
    public IconItem(String label, String text, Image icon, LayoutData style)
    {
        super(label, text, 1, style);
        if (icon != null)
            this.setIcon(icon);
    }

    protected String getTypeName()
    {
        return "icon";
    }

    protected void layoutLines(int firstWidth, int availWidth)
    {
        // Without an icon, the item lays out as plain text.
        if (this.icon == null)
        {
            super.layoutLines(firstWidth, availWidth);
            return;
        }
        // y is the icon's vertical offset; it stays 0 unless the text is taller than the icon or
        // the icon sits at the bottom.
        int y = 0;
        this.iconWidth = this.icon.getWidth();
        this.iconHeight = this.icon.getHeight();
        // Left and right icons take their width plus horizontalGap away from the text. That same
        // amount is also subtracted from availWidth.
        if (this.iconAlignment == Graphics.LEFT || this.iconAlignment == Graphics.RIGHT)
        {
            // icon is placed at left or right, the text gets the remaining width
            this.iconWidth += this.horizontalGap;
            firstWidth -= this.iconWidth;
            availWidth -= this.iconWidth;
            if (this.showText)
                super.layoutLines(firstWidth, availWidth);
            else
            {
                // With the text hidden, the item is as tall as the icon, and its width is only the
                // iconWidth added below.
                this.preferredWidth = 0;
                this.preferredHeight = this.iconHeight;
            }
            // align icon and text vertically
            if (this.iconHeight > this.preferredHeight)
            {
                // the text is moved inside the icon's height
                switch (this.layoutFlags & Item.LAYOUT_VCENTER)
                {
                    // A value of 0 (no vertical flag) is treated like centered.
                    case 0:
                    case Item.LAYOUT_VCENTER:
                        // Example: a 20px icon beside 12px of text gives textOffsetY = 4.
                        this.textOffsetY = (this.iconHeight - this.preferredHeight) / 2;
                        break;
                    // Graphics.BOTTOM has the same value, 32, as Item.LAYOUT_BOTTOM, so this case
                    // matches the bottom flag; the top flag (16) falls to default.
                    case Graphics.BOTTOM:
                        this.textOffsetY = this.iconHeight - this.preferredHeight;
                        break;
                    default:
                        this.textOffsetY = 0;
                }
                // The row takes the icon's height, because it is the taller of the two.
                this.preferredHeight = this.iconHeight;
            }
            else
            {
                this.textOffsetY = 0;
                if (this.preferredHeight > this.iconHeight)
                    // the icon is moved inside the text's height
                    switch (this.layoutFlags & Item.LAYOUT_VCENTER)
                    {
                        case 0:
                        case Item.LAYOUT_VCENTER:
                            // Example: text 30px tall beside a 20px icon gives y = 5; with the top
                            // flag, y stays 0.
                            y = (this.preferredHeight - this.iconHeight) / 2;
                            break;
                        case Graphics.BOTTOM:
                            y = this.preferredHeight - this.iconHeight;
                    }
            }
            // A right icon with fillWidth stretches the text to the reduced firstWidth, so the
            // icon ends at the right edge. Example: firstWidth 200, icon 16, gap 2 gives 182 + 18
            // = 200.
            if (this.fillWidth && this.iconAlignment == Graphics.RIGHT)
                this.preferredWidth = firstWidth;
            this.preferredWidth += this.iconWidth;
        }
        else
        {
            // icon is placed above or below the text
            this.iconHeight += this.verticalGap;
            if (this.showText)
                super.layoutLines(firstWidth, availWidth);
            else
            {
                this.preferredHeight = 0;
                this.preferredWidth = 0;
            }
            this.preferredHeight += this.iconHeight;
            // The item is at least as wide as the icon.
            if (this.iconWidth > this.preferredWidth)
                this.preferredWidth = this.iconWidth;
        }
        // layout icon
        int x = 0;
        if (this.iconAlignment == Graphics.LEFT)
        {
            x = 0;
        }
        else if (this.iconAlignment == Graphics.RIGHT)
        {
            // firstWidth has already been reduced by iconWidth, so the icon starts where the text
            // area ends.
            x = firstWidth;
        }
        else
        {
            if (this.fillWidth)
                // center icon within the available width
                x = (firstWidth - this.iconWidth) >> 1;
            else
                // center icon within the preferred width
                x = (this.preferredWidth - this.iconWidth) >> 1;
            // preferredHeight includes iconHeight, so y becomes the text height and the icon sits
            // under the text. Example: text 24, icon 16 plus gap 2 gives 42 - 18 = 24.
            if (this.iconAlignment == Graphics.BOTTOM)
                y += this.preferredHeight - this.iconHeight;
        }
        this.iconX = x;
        this.iconY = y;
    }

    /**
     * Draws the icon at its laid-out offset, then narrows or moves the text area by the sizes that
     * layoutLines stored. BOTTOM and centered icons leave the text area unchanged.
     */
    public void paintText(int x, int y, int left, int right, Graphics g)
    {
        // draw icon
        if (this.icon != null)
        {
            g.drawImage(this.icon, x + this.iconX, y + this.iconY, Graphics.TOP | Graphics.LEFT);
            // move the text area next to the icon
            if (this.iconAlignment == Graphics.LEFT)
            {
                // iconWidth includes the gap, so both the text origin and the left bound skip the
                // icon and the gap.
                x += this.iconWidth;
                left += this.iconWidth;
                y += this.textOffsetY;
            }
            else if (this.iconAlignment == Graphics.RIGHT)
            {
                right -= this.iconWidth;
                y += this.textOffsetY;
            }
            else if (this.iconAlignment == Graphics.TOP)
                y += this.iconHeight;
        }
        if (this.showText)
            super.paintText(x, y, left, right, g);
    }

    public void applyStyle(LayoutData style)
    {
        super.applyStyle(style);
        // handle anchoring
        Integer i = style.getInteger(7);
        // Values 0..4 choose the alignment; a missing key or any other value keeps the current
        // alignment.
        if (i != null)
            switch (i.intValue())
            {
                case 0:
                    this.iconAlignment = Graphics.LEFT;
                    break;
                case 1:
                    this.iconAlignment = Graphics.RIGHT;
                    break;
                case 2:
                    this.iconAlignment = Graphics.TOP;
                    break;
                case 3:
                    this.iconAlignment = Graphics.BOTTOM;
                    break;
                case 4:
                    this.iconAlignment = Graphics.HCENTER | Graphics.VCENTER;
            }
    }

    public void setIcon(Image icon)
    {
        this.setIcon(icon, null);
    }

    public void setIcon(Image icon, LayoutData style)
    {
        // The style is applied before the icon is stored, so the layout that follows sees both.
        if (style != null)
            this.applyStyle(style);
        this.icon = icon;
        // If no layout has happened yet, the next layout picks up the icon anyway.
        if (this.laidOut)
            // re-layout
            this.invalidate();
    }

    public void setIconAlignment(int anchor)
    {
        this.iconAlignment = anchor;
        // Only the layout flag is cleared here; there is no invalidate call as in setIcon.
        this.laidOut = false;
    }

    public void resetLayout()
    {
        super.resetLayout();
        // Clearing laidOut makes setIcon call invalidate only after the next layout.
        this.linesPrepared = false;
        this.laidOut = false;
    }

}
