package unnamed;

class ResultCallback implements ByteCallback {
    private final OpenDialogTask owner;

    ResultCallback(OpenDialogTask owner) {
        this.owner = owner;
    }

    /**
     * Passes the bytes to the main menu first, then runs the owning controller.
     */
    public void onData(byte[] bytes) {
        MainController.getMainMenu(OpenDialogTask.getOwner(owner)).setPhoto(bytes);
        OpenDialogTask.getOwner(owner).run();
    }
}
