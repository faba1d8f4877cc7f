package unnamed;

/**
 * Options of a sent text: Resend, Delete.
 */
class ActionRouter extends MessageOptionHandler {
    ActionRouter(MessageForm form) {
        super(form, new int[] { RESEND, DELETE });
    }
}
