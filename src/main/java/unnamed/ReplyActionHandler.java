package unnamed;

/**
 * Options of a received text that replies to another message: Reply, View original, View profile.
 */
class ReplyActionHandler extends MessageOptionHandler {
    ReplyActionHandler(MessageForm form) {
        // No FULLSCREEN option, unlike the handler for a photo reply.
        super(form, new int[] { REPLY, ORIGINAL, PROFILE });
    }
}
