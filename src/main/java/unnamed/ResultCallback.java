package unnamed;

class ResultCallback implements DataCallback {
    private final OpenDialogTask owner;

    ResultCallback(OpenDialogTask owner) {
        this.owner = owner;
    }

    /**
     * Passes the bytes to the main menu first, then runs the owning controller.
     */
    public void onBytes(byte[] bytes) {
        MainController.getMainMenu(OpenDialogTask.getOwner(owner)).onBytes(bytes);
        OpenDialogTask.getOwner(owner).run();
    }
}
