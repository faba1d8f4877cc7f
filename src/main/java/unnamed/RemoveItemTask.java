package unnamed;

class RemoveItemTask extends ValueRunnable {

    private final FriendSyncTask controller;

    RemoveItemTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        Integer number = (Integer) getValue();

        // remove in parallel arrays
        controller.friends.removeElementAt(number.intValue());
        controller.listTask.removeAt(number.intValue());
    }
}
