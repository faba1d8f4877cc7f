package unnamed;

/**
 * "[Insert number]": asks for a phone number to send to; from there the address book can be
 * opened instead.
 */
class InsertNumberTask extends ValueRunnable {
    private final SendToFlow task;

    InsertNumberTask(SendToFlow task) {
        this.task = task;
    }

    /**
     * Slot 1 gets the flow's return handler, 2 its add-number command and 3 its address-book
     * command.
     */
    public void run() {
        PhoneNumberScreen screen = new PhoneNumberScreen();
        screen.setHandler(1, task.returnHandler);
        screen.setHandler(2, task.addNumberCommand);
        screen.setHandler(3, task.addressBookCommand);
        screen.show();
    }
}
