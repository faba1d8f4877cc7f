/*
 * A plain stand-in for the phone's camera (see Manager): a capture player whose VideoControl
 * renders a generated frame for each snapshot, encoded with the JVM's ImageIO.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

class CapturePlayer implements Player, VideoControl {

    private int state = UNREALIZED;
    private boolean visible;
    private int frames;

    /**
     * Unlike MMAPI players, which throw IllegalStateException when realize, prefetch, start or
     * stop is called after close, these throw MediaException through check().
     */
    public void realize() throws MediaException { check(); if (state < REALIZED) state = REALIZED; }
    public void prefetch() throws MediaException { realize(); if (state < PREFETCHED) state = PREFETCHED; }
    public void start() throws MediaException { prefetch(); state = STARTED; }
    public void stop() throws MediaException { check(); if (state == STARTED) state = PREFETCHED; }
    public void deallocate() { if (state > REALIZED && state != CLOSED) state = REALIZED; }
    public void close() { state = CLOSED; }
    public long setMediaTime(long now) throws MediaException { return 0; }
    public long getMediaTime() { return TIME_UNKNOWN; }
    public int getState() { return state; }
    public long getDuration() { return TIME_UNKNOWN; }
    public String getContentType() { return "video/raw"; }
    public void setLoopCount(int count) {}
    /**
     * Listeners are dropped, so no player events are ever delivered, where an MMAPI player reports
     * state changes to them.
     */
    public void addPlayerListener(PlayerListener listener) {}
    public void removePlayerListener(PlayerListener listener) {}

    public Control[] getControls() { return new Control[] { this }; }

    public Control getControl(String type) {
        // Gives null for an unrealized or closed player, where MMAPI throws IllegalStateException.
        return state == UNREALIZED || state == CLOSED || !type.endsWith("VideoControl") ? null : this;
    }

    public Object initDisplayMode(int mode, Object arg) { return null; }
    public void setDisplayLocation(int x, int y) {}
    public void setDisplaySize(int width, int height) throws MediaException {}
    public void setDisplayFullScreen(boolean fullScreen) throws MediaException {}
    public void setVisible(boolean visible) { this.visible = visible; }

    /**
     * Encodes a new frame; encoding is null or "encoding=png|jpeg[&width=W&height=H]".
     */
    public byte[] getSnapshot(String encoding) throws MediaException {
        check();
        String format = "png";
        int width = 160, height = 120;
        if (encoding != null) {
            String[] params = encoding.split("&");
            for (int i = 0; i < params.length; i++) {
                String[] kv = params[i].split("=", 2);
                if (kv.length < 2) continue;
                if (kv[0].equals("encoding")) format = kv[1].equals("jpg") ? "jpeg" : kv[1];
                else if (kv[0].equals("width")) width = Integer.parseInt(kv[1]);
                else if (kv[0].equals("height")) height = Integer.parseInt(kv[1]);
            }
        }
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setColor(new Color(40, 90, 160));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(240, 200, 60));
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.setColor(Color.WHITE);
        g.drawString("Snapshot " + (++frames), 4, height - 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(frame, format, out)) throw new MediaException("Unsupported encoding: " + format);
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        return out.toByteArray();
    }

    private void check() throws MediaException {
        if (state == CLOSED) throw new MediaException("Player closed");
    }
}
