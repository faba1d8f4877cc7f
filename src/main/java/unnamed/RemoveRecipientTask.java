/*
 * Drops the recipient at the index given as value from both the recipients vector and the shown
 * list.
 */
package unnamed;

class RemoveRecipientTask extends ValueRunnable {

    private final SendToFlow controller;

    RemoveRecipientTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        Integer index = (Integer) getValue();

        // remove in parallel arrays
        controller.recipients.removeElementAt(index.intValue());
        // Both removals use the same index, so the vector and the list must stay in the same
        // order.
        controller.recipientList.removeAt(index.intValue());
    }
}
