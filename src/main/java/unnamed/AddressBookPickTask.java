package unnamed;

/**
 * Takes the name picked in the address book: its only number becomes a recipient at once; with
 * several numbers the user chooses one first (PickRecipientNumberTask).
 */
class AddressBookPickTask extends ValueRunnable {
    private final SendToFlow task;

    AddressBookPickTask(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        String name = (String) getValue();
        // The picked name must have an entry in numbersByName; a missing entry gives a null array
        // here.
        String[] numbers = (String[]) task.numbersByName.get(name);
        if (numbers.length == 0) {
            MessageDialogs.showMessage("Oops...", name + " has no phone number");
        } else if (numbers.length == 1) {
            // Reuses addNumberCommand, so the single number gets the same empty check and
            // duplicate handling.
            task.addNumberCommand.setValue(numbers[0]);
            task.addNumberCommand.run();
        } else {
            // The first number (index 0) starts selected; Back returns through the flow's
            // returnHandler.
            ChoiceDialog dialog = new ChoiceDialog(name, "Choose a number", numbers, 0);
            dialog.setHandler(1, new PickRecipientNumberTask(this, numbers));
            dialog.setHandler(2, task.returnHandler);
            dialog.show();
        }
    }

    static SendToFlow getSyncTask(AddressBookPickTask handler) {
        return handler.task;
    }
}
