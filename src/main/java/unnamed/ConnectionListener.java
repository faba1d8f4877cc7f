package unnamed;

class ConnectionListener extends NetworkTask {
    private final MessagingController owner;
    ConnectionListener(MessagingController outer) {
        owner = outer;
    }

    /**
     * The chat is stored first, since every later step reads it back.
     */
    public void onSuccess(Object result) {
        MessagingController.setChat(owner, (UserProfile) result);
        // A private profile of a non-buddy gets a reduced form with two commands.
        if (MessagingController.getChat(owner).getPrivacy() == 1 &&
                BuddyListCache.lookup(MessagingController.getChat(owner).getUserId()) == null) {
            MessagingController.setSession(owner, new PrivateProfileForm(MessagingController.getChat(owner), MessagingController.isConnected(owner)));
            MessagingController.getSession(owner).setHandler(1, MessagingController.getBaseTask(owner));
            MessagingController.getSession(owner).setHandler(2, MessagingController.getRefreshTask(owner));
            MessagingController.getSession(owner).show();
        } else {
            // Otherwise the full profile screen gets all its commands before the menu refresh.
            MessagingController.setAccount(owner, new ProfileScreen(MessagingController.getChat(owner), MessagingController.isReadOnly(owner), MessagingController.isConnected(owner)));
            MessagingController.getAccount(owner).setHandler(1, MessagingController.getSyncTaskOf(owner));
            MessagingController.getAccount(owner).setHandler(9, MessagingController.getSendTask(owner));
            MessagingController.getAccount(owner).setHandler(6, MessagingController.getDeleteTask(owner));
            MessagingController.getAccount(owner).setHandler(7, MessagingController.getReplyTask(owner));
            MessagingController.getAccount(owner).setHandler(14, MessagingController.getForwardTask(owner));
            MessagingController.getAccount(owner).setHandler(15, MessagingController.getMarkTask(owner));
            MessagingController.getAccount(owner).setHandler(13, MessagingController.getLoadTask(owner));
            MessagingController.getAccount(owner).setHandler(5, MessagingController.getSyncTask(owner));
            MessagingController.getAccount(owner).setHandler(12, MessagingController.getSearchTask(owner));
            MessagingController.getAccount(owner).setHandler(2, MessagingController.getOpenTask(owner));
            MessagingController.getAccount(owner).setHandler(10, MessagingController.getLogoutTask(owner));
            MessagingController.getAccount(owner).show();
        }
    }

    /**
     * The error path shows the generic retry message.
     */
    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
