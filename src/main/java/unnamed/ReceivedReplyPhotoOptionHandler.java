package unnamed;

/**
 * Options of a received photo that replies to another message: Reply, View original, View
 * profile, View fullscreen.
 */
class ReceivedReplyPhotoOptionHandler extends MessageOptionHandler {
    ReceivedReplyPhotoOptionHandler(MessageForm form) {
        // Unlike the plain text reply, this option set adds ORIGINAL and FULLSCREEN.
        super(form, new int[] { REPLY, ORIGINAL, PROFILE, FULLSCREEN });
    }
}
