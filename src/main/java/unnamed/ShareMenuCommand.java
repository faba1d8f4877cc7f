package unnamed;

class ShareMenuCommand extends ValueRunnable {
    private final HomeController owner;
    ShareMenuCommand(HomeController outer) {
        owner = outer;
    }

    /**
     * The int array runs parallel to the label array; both must stay the same length and order.
     */
    public void run() {
        MenuActionListener listener = new MenuActionListener(this);
        new OptionListScreen("Send message", true,
            new int[] {
                35,
                42
            },
            new String[] {
                "Share photo",
                "Send text"
            },
            listener).show();
    }
}
