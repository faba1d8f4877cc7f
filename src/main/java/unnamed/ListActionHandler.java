package unnamed;

/**
 * Options of a sent photo that replies to another message: View original, View fullscreen,
 * Resend, Delete.
 */
class ListActionHandler extends MessageOptionHandler {
    ListActionHandler(MessageForm form) {
        super(form, new int[] { ORIGINAL, FULLSCREEN, RESEND, DELETE });
    }
}
