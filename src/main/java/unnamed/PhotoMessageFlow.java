package unnamed;

/**
 * Photo message: takes a photo with the camera, then opens the compose screen with it, as a reply
 * to a message, to a contact, or (with neither) to recipients picked afterwards.
 */
public class PhotoMessageFlow extends Controller {
    /**
     * Each constructor sets at most one of replySource and recipient; with neither, recipients are
     * picked after the photo.
     */
    private Message replySource;
    private ContactInfo recipient;
    private String text;

    public PhotoMessageFlow() {
    }

    public PhotoMessageFlow(Message replySource, String text) {
        this.replySource = replySource;
        this.text = text;
    }

    public PhotoMessageFlow(ContactInfo recipient, String text) {
        this.recipient = recipient;
        this.text = text;
    }

    /**
     * With preview: the snapshot takes the photo size chosen in the settings.
     */
    public void run() {
        // The static getters below expose this flow's private fields.
        new CameraController(new ComposeLauncher(this), true).run();
    }

    static Message getReplySource(PhotoMessageFlow screen) {
        return screen.replySource;
    }

    static ContactInfo getRecipient(PhotoMessageFlow screen) {
        return screen.recipient;
    }

    static String getText(PhotoMessageFlow screen) {
        return screen.text;
    }
}
