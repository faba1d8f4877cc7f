/*
 * Holds a text and lays it out either as one line or as wrapped lines, then paints them.
 * layoutLines fills lines, font and the preferred size. paintText relies on those results, so
 * layout must run after each text change before painting. A single line wider than the space is
 * marked as overflowing. It is then clipped to wrapWidth, drawn left-aligned and shifted by
 * overflowOffset, which is reset when focus is lost. applyStyle sets the color, the font and the
 * wrap mode.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextItem extends Item {
    protected String text;
    protected Font font;
    /**
     * Null until layoutLines runs with text. A null text set through setTextWithStyle also resets
     * it.
     */
    protected String[] lines;
    protected int textColor;
    protected boolean singleLine;
    protected int wrapWidth;
    protected boolean enabled = true;
    /**
     * Set by layoutLines only in single-line mode. When true, painting ignores the alignment flags
     * and offsets the line by overflowOffset.
     */
    protected boolean overflow;
    protected int overflowOffset;
    private boolean scrollable;
    private int fullWidth;

    public TextItem(String label, String text) {
        this(label, text, 0);
    }

    public TextItem(String label, String text, LayoutData style) {
        this(label, text, 0, style);
    }
    
    public TextItem(String label, String itemtext, int type) {
        this(label, itemtext, type, null);
    }

    public TextItem(String label, String itemtext, int type, LayoutData style) {
        super(label, 0, type, style);
        text = itemtext;
    }
    
    protected void removeFocusStyle(LayoutData style) {
        super.removeFocusStyle(style);
        // Losing focus puts an overflowing line back at its start.
        if(overflow) {
            overflowOffset = 0;
        }
    }
    
    public String getText() {
        return text;
    }
    
    public void setText(String newText) {
        setTextWithStyle(newText, null);
    }
    
    public void setTextWithStyle(String newText, LayoutData style) {
        if(style != null) {
            applyStyle(style);
        }
        text = newText;
        // Null text drops the old lines, matching what layoutLines produces for null text.
        if(text == null) {
            lines = null;
        }
        invalidate();
    }
    
    public Font getFont() {
        // The font is resolved lazily, first from the style and then the default, and cached.
        // applyStyle later overwrites the cache.
        if(font == null) {
            if(style != null) {
                font = style.font;
            }
            if(font == null) {
                font = Font.getDefaultFont();
            }
        }
        return font;
    }
    
    public void paintText(int x, int y, int left, int right, Graphics g) {
        if(text != null) {
            int cx = 0, cy = 0, cw = 0, ch = 0;
            // The current clip is saved so it can be restored after drawing. Drawing is limited to
            // a wrapWidth by preferredHeight box.
            if(singleLine && overflow) {
                cx = g.getClipX();
                cy = g.getClipY();
                cw = g.getClipWidth();
                ch = g.getClipHeight();
                g.clipRect(x, y, wrapWidth, preferredHeight);
            }
            // Lines are drawn with a BOTTOM anchor, so y first moves down one font height to the
            // bottom of the first line.
            y += font.getHeight();
            g.setFont(font);
            g.setColor(textColor);
            int lineStep = getLineHeight() + lineSpacing;
            int ax = 0;
            if (centered) {
                // Centre of the span. For example, left 10 and right 110 give 60.
                ax= left + (right-left)/2;
            }
            for(int i=0; i < lines.length; i++) {
                String line = lines[i];
                int tx = x;
                int ty = y;
                int alignment;
                if(rightAligned) {
                    tx = right;
                    alignment = Graphics.RIGHT | Graphics.BOTTOM;
                } else if (centered) {
                    tx = ax;
                
                    alignment = Graphics.HCENTER | Graphics.BOTTOM;
                        } else {
                    alignment = Graphics.LEFT | Graphics.BOTTOM;
                }
                // Overflow wins over right and centre alignment.
                if(overflow) {
                    alignment = Graphics.LEFT | Graphics.BOTTOM;
                    tx = x + overflowOffset;
                }
                g.drawString(line, tx, ty, alignment);
                // Only the first line starts at x. Later lines start at left, for example an
                // indented first line.
                x = left;
                y += lineStep;
            }
            if(singleLine && overflow) {
                g.setClip(cx, cy, cw, ch);
            }
        }
    }

    public int measureWidth(String text) {
        return getFont().stringWidth(text);
    }

    public int getLineHeight() {
        return getFont().getHeight();
    }

    protected void layoutLines(int left, int right) {
        if(text != null && font == null) {
            font = Font.getDefaultFont();
        }
        if(text == null) {
            // no text: nothing to lay out
            preferredHeight = 0;
            preferredWidth = 0;
            lines = null;
        } else if (singleLine) {
            // a single line, marked as overflowing when it is wider than the space
            wrapWidth = right;
            lines = new String[] {
                text
            };
            int width = measureWidth(text);
            // For example, with right 100 and text 140 wide, the line overflows, fullWidth is 140
            // and preferredWidth is 100.
            if(width > right) {
                overflow = true;
                fullWidth = width;
                scrollable = false;
                preferredWidth = right;
            } else {
                overflow = false;
                preferredWidth = width;
            }
            preferredHeight = getLineHeight();
        } else {
            // wrap the text into lines that fit the layout
            String[] lines = TextUtil.wrapText(text, font, left, right);

            int lineHeight = getLineHeight();


            int width = 0;

            // Lines plus the gaps between them. For example, 3 lines of height 12 with spacing 2
            // give 40.
            preferredHeight = lineHeight * lines.length + lineSpacing * (lines.length-1);
            // calculate the largest width
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                int textWidth = measureWidth(line);
                if (textWidth > width) {
                    width = textWidth;
                }
            }
            preferredWidth = width;
            this.lines = lines;
        }
    }
    
    public void applyStyle(LayoutData style) {
        super.applyStyle(style);
        // The style must not be null. Its font replaces any cached font, even when the style font
        // is null.
        textColor = style.getTextColor();
        font = style.font;
        // Style key 150 sets the opposite of singleLine: true wraps the text, false keeps it on one
        // line, and absent leaves it unchanged.
        Boolean wrap = style.getBoolean(150);
        if(wrap != null) {
            singleLine = !wrap.booleanValue();
        }
    }
    
    protected String getHtmlTag() {
        // Item type 2 maps to button, 1 to a, and anything else to p.
        if(itemType == 2) {
            return "button";
        } else if(itemType == 1) {
            return "a";
        } else {
            return "p";
        }
    }

    public void update() {
        super.update();
    }
}
