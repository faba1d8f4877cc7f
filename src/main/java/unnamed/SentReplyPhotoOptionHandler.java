package unnamed;

/**
 * Options of a sent photo that replies to another message: View original, View fullscreen,
 * Resend, Delete.
 */
class SentReplyPhotoOptionHandler extends MessageOptionHandler {
    SentReplyPhotoOptionHandler(MessageForm form) {
        // The widest set: every option the other sent-message handlers offer.
        super(form, new int[] { ORIGINAL, FULLSCREEN, RESEND, DELETE });
    }
}
