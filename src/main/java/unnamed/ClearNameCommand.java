package unnamed;

class ClearNameCommand extends ValueRunnable {
    private final ProfileController owner;
    ClearNameCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Null loads from the start with no cursor.
     */
    public void run() {
        ProfileController.loadMessages(owner, (String) null);
    }
}
