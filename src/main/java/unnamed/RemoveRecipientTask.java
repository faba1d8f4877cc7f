package unnamed;

class RemoveRecipientTask extends ValueRunnable {

    private final SendToFlow controller;

    RemoveRecipientTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        Integer number = (Integer) getValue();

        // remove in parallel arrays
        controller.recipients.removeElementAt(number.intValue());
        controller.recipientList.removeAt(number.intValue());
    }
}
