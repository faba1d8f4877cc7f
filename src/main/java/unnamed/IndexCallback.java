package unnamed;

final class IndexCallback implements RecordWriteListener {
    private final ContactInfo owner;
    IndexCallback(ContactInfo outer) {
        owner = outer;
    }

    /**
     * Maps the owner's id string to its record id in the buddy index.
     */
    public void onRecordWritten(int id) {
        BuddyListCache.entriesTable().put(new String(owner.getId()), new Integer(id));
    }
}
