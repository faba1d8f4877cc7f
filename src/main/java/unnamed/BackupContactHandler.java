package unnamed;

/**
 * Adds each contact of the address book to the backup array that job 32 uploads; stops reading
 * when the job is cancelled.
 */
class BackupContactHandler implements ContactHandler {
    private final NetworkJob job;
    private final JsonArray backup;

    BackupContactHandler(NetworkJob job, JsonArray backup) {
        this.job = job;
        this.backup = backup;
    }

    public boolean handleContact(String name, String[] phones, JsonObject contact) {
        backup.put(contact);
        // Returning false stops reading. A contact added just before the cancel stays in the
        // array.
        return !NetworkJob.isCancelled(job);
    }
}
