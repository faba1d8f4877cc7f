package unnamed;

class MessageLoadedListener extends NetworkTask {
    private final MessageController owner;
    MessageLoadedListener(MessageController outer) {
        owner = outer;
    }

    /**
     * The form is built and all nine commands are attached before show, so no command slot
     * is empty when shown.
     */
    public void onSuccess(Object result) {
        MessageController.setNavigator(owner, new MessageForm(MessageController.getAccount(owner), MessageController.isFromCache(owner)));
        MessageController.getNavigator(owner).setHandler(1, MessageController.getSendHandler(owner));
        MessageController.getNavigator(owner).setHandler(3, MessageController.getConnectHandler(owner));
        MessageController.getNavigator(owner).setHandler(4, MessageController.getSyncHandler(owner));
        MessageController.getNavigator(owner).setHandler(2, MessageController.getRefreshHandler(owner));
        MessageController.getNavigator(owner).setHandler(5, MessageController.getDeleteHandler(owner));
        MessageController.getNavigator(owner).setHandler(6, MessageController.getReloadHandler(owner));
        MessageController.getNavigator(owner).setHandler(7, MessageController.getSendHandlerAlt(owner));
        MessageController.getNavigator(owner).setHandler(8, MessageController.getDismissHandler(owner));
        MessageController.getNavigator(owner).setHandler(9, MessageController.getCloseHandler(owner));
        MessageController.getNavigator(owner).show();
    }
}
