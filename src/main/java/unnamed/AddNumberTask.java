package unnamed;

/**
 * Adds a phone number as a recipient (type 3, sent by name) and shows the recipient list.
 */
class AddNumberTask extends ValueRunnable {
    private final SendToFlow task;

    AddNumberTask(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        String number = (String) getValue();
        // The value must be a non-null String; an empty one shows a message and adds nothing.
        if (number.length() == 0) {
            MessageDialogs.showMessage("Oops...", "Please enter a phone number");
            return;
        }
        ContactInfo contact = new ContactInfo();
        contact.setName(number);
        contact.setType(3);
        // A duplicate is not added, but the list is still shown.
        if (!task.containsRecipient(contact)) {
            task.recipients.addElement(contact);
        }
        task.startListing();
    }
}
