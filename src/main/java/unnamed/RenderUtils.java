package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static void applyStyle(Item item, boolean active) {
        setActive(item, active);
    }

    public static void setActive(Item item, boolean active) {
        if (active) {
            // Mode 3 marks the item active and mode 0 inactive.
            item.setMode(3);
        } else {
            item.setMode(0);
        }
    }

    public static void setActive(Item item, boolean active, LayoutData layout) {
        // When a focused item is deactivated, the selection in its parent list is cleared so no row
        // stays highlighted.
        if (!active && item.focused) {
            Item parent = item.parent;
            if (parent instanceof ItemList) {
                ((ItemList) parent).setSelectedIndex(-1);
            }
        }
        if (layout != null) {
            item.applyStyle(layout);
        }
        if (active) {
            item.setMode(3);
        } else {
            item.setMode(0);
        }
    }

    public static void setActiveAt(ChoiceContainer container, int index, boolean active, LayoutData layout) {
        Item item;
        // Only ChoiceList and ItemList containers are supported; any other container throws
        // IllegalArgumentException.
        if (container instanceof ChoiceList) {
            item = ((ChoiceList) container).getItem(index);
        } else if (container instanceof ItemList) {
            item = ((ItemList) container).getItemAt(index);
        } else {
            throw new IllegalArgumentException();
        }
        setActive(item, active, layout);
    }

    // Paints the item offscreen and returns its pixels, with the background made transparent
    // and, unless alpha is 255, the given alpha applied to the rest.
    public static int[] renderPixels(Item item, int alpha) {
        Image image = Image.createImage(item.width, item.height);
        // A fill color unlikely to appear in items; it is read back from the image because the
        // device may round it when storing.
        int fillColor = 305419896;
        Graphics graphics = image.getGraphics();
        graphics.setColor(fillColor);
        graphics.fillRect(0, 0, item.width, item.height);
        int[] bgPixel = new int[1];
        image.getRGB(bgPixel, 0, 1, 0, 0, 1, 1);
        int bgColor = bgPixel[0];
        // Pixels that still equal the read-back fill color afterwards are treated as background.
        item.paint(0, 0, 0, item.width, graphics);
        int[] pixels = new int[item.width * item.height];
        image.getRGB(pixels, 0, item.width, 0, 0, item.width, item.height);
        boolean applyMask = alpha != 255;
        // Replaces the alpha byte, e.g. alpha 128 turns 0xFF336699 into 0x80336699.
        int mask = alpha << 24 | 0xFFFFFF;
        for (int index = 0; index < pixels.length; index++) {
            int pixel = pixels[index];
            if (pixel == bgColor) {
                // Background pixels become fully transparent black.
                pixels[index] = 0;
            } else if (applyMask) {
                pixels[index] = pixel & mask;
            }
        }
        return pixels;
    }

    public static void showHost(ItemList screen, boolean flag) {
    }

    public static boolean isFallback(int key, int action, BaseScreen screen) {
        return screen.isFallbackKey(key, action);
    }
}
