package unnamed;

class ReconnectTask extends ValueRunnable {
    
    private final ChatController owner;

    ReconnectTask(ChatController p) {
        this.owner = p;
    }

    public void run() {
        // Reconnects first, then returns to the main screen.
        ChatController.reconnect(this.owner);
        BaseScreen2.returnToMain();
    }
}
