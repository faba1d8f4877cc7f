/*
 * Loads the phone's contacts for adding a friend. It shows a wait dialog and builds a sorted
 * picker whose pick (event 1) and Back (signal 2) run the flow's commands. The contacts are then
 * read on a separate named thread.
 */
package unnamed;

import java.util.Hashtable;

class AddFriendAddressBookTask extends ValueRunnable {
    private final AddFriendFlow state;
    
    AddFriendAddressBookTask(AddFriendFlow state) {
        this.state = state;
    }
    
    public void run() {
        AppSession.getSession().showWaitDialog("GetManualJob", false);
        
        AddressBookPicker picker = new AddressBookPicker(true);
        picker.setHandler(1, AddFriendFlow.getPickedNameCommand(state));
        picker.setHandler(2, AddFriendFlow.getBackCommand(state));
        
        // A fresh table on each run keeps out names from an earlier load, because
        // AddFriendContactHandler fills it one contact at a time.
        AddFriendFlow.setNumbersByName(state, new Hashtable());
        
        NamedThread worker = new NamedThread("[AddressBook Loader]", new ContactsRunnable(this, picker));
        worker.start();
    }

    static AddFriendFlow getState(AddFriendAddressBookTask job) {
        return job.state;
    }
}
