package unnamed;

/**
 * Options of a received text: Reply, View profile.
 */
class SessionActionHandler extends MessageOptionHandler {
    SessionActionHandler(MessageForm form) {
        super(form, new int[] { REPLY, PROFILE });
    }
}
