package unnamed;

/**
 * Options of a received photo: Reply, View profile, View fullscreen.
 */
class PhotoActionHandler extends MessageOptionHandler {
    PhotoActionHandler(MessageForm form) {
        super(form, new int[] { REPLY, PROFILE, FULLSCREEN });
    }
}
