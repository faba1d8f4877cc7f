package unnamed;

/**
 * The result of an address book backup (job 32), asked for from the account form (BackupAddressBookTask) or
 * started by home when one is due (DueBackupTask). A done backup is stamped under setting 20, in
 * server time (setting 103 is the server's offset, seconds) as the profile reports it.
 */
class BackupCallback extends NetworkTask {
    private final ValueRunnable owner;

    BackupCallback(BackupAddressBookTask owner) {
        this.owner = owner;
    }

    BackupCallback(DueBackupTask owner) {
        this.owner = owner;
    }

    public void onSuccess(Object result) {
        // Stamps device milliseconds plus the server offset. An offset of 3600 seconds adds
        // 3,600,000 ms, so the stored time is in server time.
        AppSettings.getInstance().put((byte) 20, String.valueOf(System.currentTimeMillis() + AppSettings.getInstance().getLong((byte) 103) * 1000));
        MessageDialogs.showMessage("Success!", "Your address book has been backed up");
    }

    /**
     * The job fails this way when the phone refuses access to the contacts.
     */
    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "Not enough permissions to access your phone's contact list.");
    }
}
