/*
 * Reserves a square slot, one line high, before the icon and label for a radio or check mark. It
 * shrinks the widths used for wrapping by that slot and draws the mark in it before shifting the
 * text right.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of a ChoiceGroup: an icon and a label, with a radio mark (choice type 1) or a check box
 * (type 2) before them; an implicit list (type 3) shows no mark.
 */
public class ChoiceItem extends IconItem {
    public boolean selected;
    protected final int choiceType;

    public ChoiceItem(String label, Image image, int choiceType, LayoutData style) {
        super(null, label, image, style);
        this.choiceType = choiceType;
    }

    /**
     * Sets only this row's flag; other rows are not touched here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        refresh();
    }

    /**
     * The slot is as wide and tall as one text line for EXCLUSIVE and MULTIPLE rows and 0
     * otherwise, so implicit rows lay out exactly like an IconItem.
     */
    private int markSize() {
        return choiceType == Choice.EXCLUSIVE || choiceType == Choice.MULTIPLE ? getLineHeight() : 0;
    }

    /**
     * Both widths lose the slot before wrapping, so text cannot run under the mark; the slot is
     * then added back to the width, and the row is made at least one slot tall.
     */
    protected void layoutLines(int firstWidth, int availWidth) {
        int mark = markSize();
        super.layoutLines(firstWidth - mark, availWidth - mark);
        preferredWidth += mark;
        if (preferredHeight < mark) {
            preferredHeight = mark;
        }
    }

    public void paintText(int x, int y, int left, int right, Graphics g) {
        int mark = markSize();
        if (mark > 0) {
            // With a 20-pixel slot the outline is 16 pixels at offset (1,2) and the fill is 11
            // pixels at offset (4,5), leaving a 2-pixel gap on each side inside the outline.
            int size = mark - 4;
            g.setColor(textColor);
            if (choiceType == Choice.EXCLUSIVE) {
                g.drawArc(x + 1, y + 2, size, size, 0, 360);
                if (selected) {
                    g.fillArc(x + 4, y + 5, size - 5, size - 5, 0, 360);
                }
            } else {
                g.drawRect(x + 1, y + 2, size, size);
                if (selected) {
                    g.fillRect(x + 4, y + 5, size - 5, size - 5);
                }
            }
        }
        // Only the start of the text moves by the slot; the right edge stays.
        super.paintText(x + mark, y, left + mark, right, g);
    }
}
