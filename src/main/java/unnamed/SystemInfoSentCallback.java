package unnamed;

class SystemInfoSentCallback extends NetworkTask {
    private final FriendStore owner;

    SystemInfoSentCallback(FriendStore owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        // Setting 6 is set to "t" before the store continues.
        FriendStore.getSettings(this.owner).put((byte) 6, "t");
        this.owner.run();
    }
}
