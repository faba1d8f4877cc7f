/*
 * Adds the ContactInfo given as the value to the recipients, skipping duplicates, and then shows
 * the recipient list.
 */
package unnamed;

class AddRecipientTask extends ValueRunnable {

    private final SendToFlow controller;

    AddRecipientTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        ContactInfo contact = (ContactInfo) getValue();
        
        // Typed phone numbers are added as type 3 by AddNumberTask, and picked contacts are added
        // here as type 1.
        contact.setType(1);

        if ( !controller.containsRecipient( contact)) {
            controller.recipients.addElement(contact);
        }

        controller.startListing();
    }
}
