package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Result of deleting a message (job 6): leaves the deleted message and confirms.
 */
class DeleteMessageCallback extends NetworkTask {
    private final DeleteMessageCommand command;

    DeleteMessageCallback(DeleteMessageCommand command) {
        this.command = command;
    }

    public void onSuccess(Object result) {
        // The list the message came from is out of date: Back builds home anew.
        HandiviMIDlet.screenManager.refresh();
        // The dialog is shown last so it appears over the screen just returned to.
        MessageController.getReturnHandler(DeleteMessageCommand.getOwner(command)).run();
        MessageDialogs.showMessage("Success!", "The message was deleted");
    }
}
