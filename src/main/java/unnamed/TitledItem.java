package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * List item with an icon, title and location at the top, then an optional users line, then either
 * an image or the wrapped text lines.
 */
public class TitledItem extends PaintedItem
{
    private final String title;
    private final String location;
    private String[] lines;
    private String pendingLines;
    private String users;
    private Image icon;
    private Image image;
    private Font font;
    private int lineHeight;
    private int gap;
    /** The height taken by the icon, title and location. */
    private int headerHeight;
    private boolean prepared;
    /** Whether the two text lines are taller than the icon (set by {@link #computeRowHeight()}). */
    private boolean textTaller = false;

    public TitledItem(String title, String location, String users,
                      String lines, Image icon, Image image)
    {
        super(null, Constants.TITLED_ITEM_STYLE);
        this.title = title;
        this.location = location;
        this.icon = icon;
        this.image = image;
        this.pendingLines = lines;
        this.users = users;
    }

    /**
     * Prepares the font metrics and the gap, and wraps the text lines.
     */
    public void prepare()
    {
        this.prepared = true;
        this.font = this.style.font;
        // 2px of extra leading on each line.
        this.lineHeight = this.font.getHeight() + 2;
        this.gap = 4;
        if (this.pendingLines != null)
        {
            // Wrap text only once
            this.lines = TextUtil.wrapText(this.pendingLines, this.font, this.getContentWidth(), this.getContentWidth());
            this.pendingLines = null;
        }
    }

    public void setIcon(Image icon)
    {
        this.icon = icon;
        this.resetLayout();
        this.refresh();
    }

    public void setImage(Image image)
    {
        this.image = image;
        this.resetLayout();
        this.refresh();
    }

    private int computeRowHeight()
    {
        int textHeight = this.lineHeight * 2;
        int iconHeight = 0;
        if (this.icon != null)
            iconHeight = this.icon.getHeight();
        // Decide whether the text lines are taller than the icon
        this.textTaller = textHeight > iconHeight;
        // The row takes the taller of the two text lines and the icon. textTaller is true when the
        // text is taller.
        return this.textTaller ? textHeight : iconHeight;
    }

    protected int getContentHeight()
    {
        if (!this.prepared)
            this.prepare();
        // headerHeight is cached for painting; paintContent draws the users line from this y.
        int height = this.headerHeight = this.computeRowHeight();
        // When an image is present, its height is counted rather than the wrapped lines, which
        // paintContent draws only without an image.
        if (this.image != null)
            height += this.image.getHeight() + (this.gap / 2);
        if (this.users != null)
            height += this.lineHeight;
        if (this.image == null && this.lines != null)
            height += this.lineHeight * this.lines.length;
        return height;
    }

    protected int getContentWidth()
    {
        return AppSession.getInstance().getScreenSize()[0];
    }

    protected int getPreferredHeight(int width)
    {
        return this.getContentHeight();
    }

    protected int getPreferredWidth(int height)
    {
        return this.getContentWidth();
    }

    public void applyStyle(LayoutData style)
    {
        // A non-bold font makes the next measurement call prepare again, so the metrics and
        // wrapping follow the new style.
        if (!style.font.isBold())
            this.prepared = false;
        super.applyStyle(style);
    }

    protected void paintContent(Graphics g, int width, int height)
    {
        int x = 0;
        int y = 0;
        g.setFont(this.font);
        g.setColor(this.style.getTextColor());
        if (this.textTaller)
        {
            if (this.icon != null)
                x += this.icon.getWidth() + this.gap;
            // First line: (at the right side of icon)
            g.drawString(this.title, x, y, Graphics.TOP | Graphics.LEFT);
            y += this.lineHeight;
            // Second line: (the subtitle)
            g.drawString(this.location, x, y, Graphics.TOP | Graphics.LEFT);
            y += this.lineHeight;
            if (this.icon != null)
                // Vertically center the icon against the two lines of text
                g.drawImage(this.icon, 0, this.lineHeight - this.icon.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            if (this.icon != null)
            {
                // Put thumbnail at left
                g.drawImage(this.icon, x, y, Graphics.TOP | Graphics.LEFT);
                x += this.icon.getWidth() + this.gap;
                // The text starts this far below the icon's top so that its two lines are centred
                // on the icon. Example: a 40px icon with 14px lines gives y = 6.
                y += this.icon.getHeight() / 2 - this.lineHeight;
            }
            // First line
            g.drawString(this.title, x, y, Graphics.TOP | Graphics.LEFT);
            y += this.lineHeight;
            // Second line
            g.drawString(this.location, x, y, Graphics.TOP | Graphics.LEFT);
            y += this.lineHeight;
        }
        y = this.headerHeight;
        if (this.users != null)
        {
            // The users line is drawn in a fixed grey-teal, and the style color is restored
            // afterwards.
            g.setColor(0x4F6969);
            g.drawString(this.users, 0, y + 1, Graphics.TOP | Graphics.LEFT);
            y += this.lineHeight;
            g.setColor(this.style.getTextColor());
        }
        if (this.image != null)
        {
            // center it horizontally
            g.drawImage(this.image, width / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
        else if (this.lines != null)
        {
            x = 0;
            for (int i = 0; i < this.lines.length; i++)
            {
                g.drawString(this.lines[i], x, y + 1, Graphics.TOP | Graphics.LEFT);
                y += this.lineHeight;
            }
        }
    }

}
