package unnamed;

/**
 * Options of a sent photo: View fullscreen, Resend, Delete.
 */
class SentPhotoOptionHandler extends MessageOptionHandler {
    SentPhotoOptionHandler(MessageForm form) {
        // No ORIGINAL: this photo replies to no message.
        super(form, new int[] { FULLSCREEN, RESEND, DELETE });
    }
}
