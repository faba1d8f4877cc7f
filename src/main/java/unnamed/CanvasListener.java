/*
 * Interface for receiving a canvas's key, pointer, visibility, size-change and paint callbacks,
 * one method for each.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface CanvasListener {
    void keyPressed(int keyCode);

    void keyRepeated(int keyCode);

    void keyReleased(int keyCode);

    void pointerPressed(int x, int y);

    void pointerReleased(int x, int y);

    void pointerDragged(int x, int y);

    void showNotify();

    void hideNotify();

    void sizeChanged(int width, int height);

    void paint(Graphics g);
}
