package unnamed;

/**
 * Options of a received photo: Reply, View profile, View fullscreen.
 */
class FriendActionHandler extends MessageOptionHandler {
    FriendActionHandler(MessageForm form) {
        super(form, new int[] { REPLY, PROFILE, FULLSCREEN });
    }
}
