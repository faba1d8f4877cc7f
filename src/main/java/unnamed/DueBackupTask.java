package unnamed;

/**
 * Runs the due backup; BackupCallback handles the reply.
 */
class DueBackupTask extends ValueRunnable {
    private final HomeController owner;

    DueBackupTask(HomeController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BackupCallback callback = new BackupCallback(this);
        // Starts job 32 with a BackupCallback tied to this task.
        new NetworkJob((byte) 32).start(callback);
    }
}
