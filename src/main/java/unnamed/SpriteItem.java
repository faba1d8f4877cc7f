package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * An item showing a Sprite, moved to its next frame every interval ms on the animation tick. It
 * starts on the given frame; without loop it stops on the last frame of the sequence.
 */
public class SpriteItem extends Item {
    private Sprite sprite;
    private long interval;
    private boolean loop;
    private long lastFrameTime;

    public SpriteItem(String label, Sprite sprite, long interval, int startFrame, boolean loop, LayoutData style) {
        super(label, 0, 0, style);
        this.sprite = sprite;
        this.interval = interval;
        this.loop = loop;
        this.sprite.setFrame(startFrame);
    }

    protected void layoutLines(int firstWidth, int availWidth) {
        preferredWidth = sprite.getWidth();
        preferredHeight = sprite.getHeight();
    }

    protected void paintText(int x, int y, int left, int right, Graphics g) {
        if (centered) {
            // Example: left 10, right 110, width 40 gives x = 40.
            x = left + (right - left - preferredWidth) / 2;
        } else if (rightAligned) {
            x = right - preferredWidth;
        }
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    public void render(long now, BoundingBox dirty) {
        // Nothing advances before layout or until interval ms have passed since the last step.
        if (!laidOut || now - lastFrameTime < interval) {
            return;
        }
        // The time is taken even when the sprite is held on its last frame.
        lastFrameTime = now;
        // getFrame is the index into the frame sequence, so this is its last entry.
        if (!loop && sprite.getFrame() == sprite.getFrameSequenceLength() - 1) {
            return;
        }
        sprite.nextFrame();
        // Only the item's own area is marked for repaint.
        dirty.include(paintX, paintY, width, height);
    }
}
