package unnamed;

/**
 * Options of a sent photo: View fullscreen, Resend, Delete.
 */
class AccountActionHandler extends MessageOptionHandler {
    AccountActionHandler(MessageForm form) {
        super(form, new int[] { FULLSCREEN, RESEND, DELETE });
    }
}
