package unnamed;

final class IndexCallback implements RecordWriteListener {
    private final ContactInfo buddy;
    IndexCallback(ContactInfo buddy) {
        this.buddy = buddy;
    }

    /**
     * Maps the buddy's id string to its record id in the buddy index.
     */
    public void onRecordWritten(int id) {
        BuddyListCache.entriesTable().put(new String(buddy.getId()), new Integer(id));
    }
}
