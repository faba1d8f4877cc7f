package unnamed;

class FetchTask extends ValueRunnable {
    private final FriendStore owner;

    FetchTask(FriendStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadCallback callback = new LoadCallback(this);
        // Starts job 32 with a LoadCallback tied to this task.
        new NetworkJob((byte) 32).start(callback);
    }
}
