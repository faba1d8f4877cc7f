package unnamed;

/**
 * Options of a received text: Reply, View profile.
 */
class ReceivedTextOptionHandler extends MessageOptionHandler {
    ReceivedTextOptionHandler(MessageForm form) {
        // Only two options: a plain received text has no original or fullscreen view.
        super(form, new int[] { REPLY, PROFILE });
    }
}
