package unnamed;

/**
 * Options of a received text that replies to another message: Reply, View original, View profile.
 */
class ProfileActionHandler extends MessageOptionHandler {
    ProfileActionHandler(MessageForm form) {
        super(form, new int[] { REPLY, ORIGINAL, PROFILE });
    }
}
