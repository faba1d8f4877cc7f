package unnamed;

/**
 * Options of a sent text that replies to another message: View original, Resend, Delete.
 */
class SentReplyOptionHandler extends MessageOptionHandler {
    SentReplyOptionHandler(MessageForm form) {
        // No FULLSCREEN: a text reply has no photo to show.
        super(form, new int[] { ORIGINAL, RESEND, DELETE });
    }
}
