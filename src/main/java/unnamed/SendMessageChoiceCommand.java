/*
 * Starts a message to the profile's user. Value 0 opens a text compose screen, value 1 a photo
 * message flow, and any other value is logged as an unknown type.
 */
package unnamed;

class SendMessageChoiceCommand extends ValueRunnable {
    private final ProfileController owner;
    SendMessageChoiceCommand(ProfileController outer) {
        owner = outer;
    }

    public void run() {
        // The value must be an Integer, or this cast fails.
        int action = ((Integer) getValue()).intValue();
        switch (action) {
            case 0:
                new ComposeScreen(ProfileController.getUser(owner)).run();
                break;
            case 1:
                new PhotoMessageFlow(ProfileController.getUser(owner), null).run();
                break;
            default:
                ErrorReporter.log((byte) 2, "Don't know how to send message type " + action);
                break;
        }
    }
}
