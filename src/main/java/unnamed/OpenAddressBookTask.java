package unnamed;

import java.util.Hashtable;

/**
 * Opens the address book picker to choose a recipient's number; the contacts are read on a
 * worker thread while the "Working" dialog shows.
 */
class OpenAddressBookTask extends ValueRunnable {
    private final SendToFlow task;

    OpenAddressBookTask(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        // Shown first so it is up while the loader thread reads the contacts.
        AppSession.getSession().showWaitDialog("GetManualJob", false);

        AddressBookPicker picker = new AddressBookPicker(true);
        picker.setHandler(1, task.pickedNameCommand);
        picker.setHandler(2, task.returnHandler);

        // The numbers of each listed name, filled while the contacts are read.
        task.numbersByName = new Hashtable();

        // The table is replaced before the loader starts, so numbers from an earlier pick do not
        // mix in.
        new NamedThread("[AddressBook Loader]", new ContactsLoader(this, picker)).start();
    }

    /**
     * Gives ContactsLoader, which holds this task, the flow.
     */
    static SendToFlow getSyncTask(OpenAddressBookTask handler) {
        return handler.task;
    }
}
