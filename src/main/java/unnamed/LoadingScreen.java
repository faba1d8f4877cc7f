package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The progress screen of the first-run resource download (StartupTask). Drawn with plain shapes
 * and text, since the resource pack is what is being fetched. Shown on the app's canvas
 * (ScreenCanvas), so the screen size is known before the icons for it are chosen.
 */
public class LoadingScreen extends Canvas implements CanvasListener {
    private int done = 0;

    public void show() {
        ScreenCanvas.setCurrent(HandiviMIDlet.getDisplay(), this);
    }

    /**
     * Resource index has arrived.
     */
    public void onResourceLoaded(int index) {
        // done counts loaded resources, so index 0 already fills one step.
        done = index + 1;
        // Repaints through the canvas so the bar shows the new count.
        ScreenCanvas.refresh(this);
    }

    public void paint(Graphics g) {
        int w = ScreenCanvas.getScreenWidth();
        int h = ScreenCanvas.getScreenHeight();
        g.setColor(0x243149);
        g.fillRect(0, 0, w, h);
        Font font = Font.getDefaultFont();
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString("Loading...", w / 2, h / 2 - font.getHeight() - 4, Graphics.HCENTER | Graphics.TOP);
        // The bar spans the middle two thirds of the width: on a 240 wide screen, 160 starting at
        // 40.
        int barWidth = w * 2 / 3;
        int x = (w - barWidth) / 2;
        // The bar is 8 high and starts at the vertical middle, with the text drawn just above it.
        g.drawRect(x, h / 2, barWidth, 8);
        // Multiplying before dividing keeps small fractions: 160 * 3 / 12 gives 40.
        g.fillRect(x, h / 2, barWidth * done / ImageCache.countResources(), 8);
    }

    /**
     * Keys, pointer and visibility events do nothing on this screen.
     */
    public void keyPressed(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void showNotify() {
    }

    public void hideNotify() {
    }

    public void sizeChanged(int width, int height) {
    }
}
