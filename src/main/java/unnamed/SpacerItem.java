/*
 * Blank layout item that takes up a fixed width and height and draws nothing. Adding or removing
 * commands and setting a label throw IllegalStateException. Layout reports the constructor size as
 * the preferred size whatever width is available, so a SpacerItem(1, 1) always asks for one pixel.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class SpacerItem extends Item {

    public SpacerItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addCommand(Command command) {
        throw new IllegalStateException("Spacer cannot have a command.");
    }

    public void removeCommand(Command command) {
        throw new IllegalStateException("Spacer cannot have a command.");
    }

    public void setLabel(String label) {
        throw new IllegalStateException("Spacer cannot have a label.");
    }

    public void paintText(int x, int y, int width, int baseline, Graphics g) {
    }

    /**
     * The size given to the constructor is the content size.
     */
    protected void layoutLines(int firstWidth, int availWidth) {
        preferredWidth = width;
        preferredHeight = height;
    }

    protected String getHtmlTag() {
        return "spacer";
    }
}
