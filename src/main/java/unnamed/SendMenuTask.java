/*
 * Shows the send-message option list, with pound for sharing a photo and star for text, paired by
 * position; choices go to a SendMenuListener bound to this task.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

class SendMenuTask extends ValueRunnable {
    private final HomeController owner;
    SendMenuTask(HomeController outer) {
        owner = outer;
    }

    public void run() {
        SendMenuListener listener = new SendMenuListener(this);
        new OptionListScreen("Send message", true,
            new int[] {
                Canvas.KEY_POUND,
                Canvas.KEY_STAR
            },
            new String[] {
                "Share photo",
                "Send text"
            },
            listener).show();
    }
}
