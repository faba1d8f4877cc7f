package unnamed;

/**
 * Options of a sent text that replies to another message: View original, Resend, Delete.
 */
class SettingsActionHandler extends MessageOptionHandler {
    SettingsActionHandler(MessageForm form) {
        super(form, new int[] { ORIGINAL, RESEND, DELETE });
    }
}
