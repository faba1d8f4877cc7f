package unnamed;

/**
 * Options of a sent text: Resend, Delete.
 */
class SentTextOptionHandler extends MessageOptionHandler {
    SentTextOptionHandler(MessageForm form) {
        // Only RESEND and DELETE: a plain text has no photo or original.
        super(form, new int[] { RESEND, DELETE });
    }
}
