package unnamed;

/**
 * Handles the number chosen for a recipient with several; the send flow is reached through the
 * owner's getSyncTask.
 */
class PickRecipientNumberTask extends ValueRunnable {
    private final String[] numbers;
    private final AddressBookPickTask owner;
    
    PickRecipientNumberTask(AddressBookPickTask owner, String[] numbers) {
        this.owner = owner;
        this.numbers = numbers;
    }
    
    public void run() {
        // getValue is expected to hold the selected index as an Integer; an index outside numbers
        // throws.
        int selection = ((Integer) getValue()).intValue();
        
        // Puts the chosen number into the send flow's add-number command, then runs it.
        SendToFlow.getAddNumberCommand(AddressBookPickTask.getSyncTask(owner)).setValue(numbers[selection]);
        // The value is set before run, so the command is given this number.
        SendToFlow.getAddNumberCommand(AddressBookPickTask.getSyncTask(owner)).run();
    }
}
