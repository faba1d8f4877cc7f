package unnamed;

/**
 * Adds each contact of the address book to the backup array that job 32 uploads; stops reading
 * when the job is cancelled.
 */
class ContactSelectHandler implements ResponseHandler2 {
    private final NetworkJob job;
    private final AddressBook backup;

    ContactSelectHandler(NetworkJob job, AddressBook backup) {
        this.job = job;
        this.backup = backup;
    }

    public boolean handleResponse(String name, String[] phones, JsonObject contact) {
        backup.put(contact);
        return !NetworkJob.isCancelled(job);
    }
}
