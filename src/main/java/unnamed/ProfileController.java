package unnamed;

/**
 * Drives the message exchange with one contact.
 */
public class ProfileController extends Controller {
    /**
     * Controller for one contact. The static accessors give its helper task classes access to its
     * private state.
     */
    private ContactInfo user;
    private boolean readOnly;
    private boolean connected;
    private ContactInfo[] users;
    private MessagePage messages;
    private ProfileScreen account;
    private UserProfile chat;
    private PrivateProfileForm session;
    private int pageIndex;
    /**
     * The retry count starts at 1.
     */
    private int retries = 1;
    private ValueRunnable openTask = new SendMessageChoiceCommand(this);
    private ValueRunnable syncTask = new RemoveProfileFriendCommand(this);
    private ValueRunnable sendTask = new ShowProfileTabCommand(this);
    private ValueRunnable deleteTask = new LoadProfileFriendsCommand(this);
    private ValueRunnable replyTask = new LoadArchiveCommand(this);
    private ValueRunnable forwardTask = new PrevArchivePageCommand(this);
    private ValueRunnable markTask = new NextArchivePageCommand(this);
    private ValueRunnable refreshTask = new RequestFriendTask(this);
    private ValueRunnable loadTask = new OpenArchiveMessageTask(this);
    private ValueRunnable searchTask = new ProfileLauncher(this);
    private ValueRunnable logoutTask = new AddAsFriendTask(this);
    private MessageNavigator onSuccessHandler = new NextArchiveNavigator(this);
    private MessageNavigator onFailureHandler = new PreviousArchiveNavigator(this);

    public ProfileController(ContactInfo contact, boolean isProfile, boolean fromInbox) {
        user = contact;
        readOnly = isProfile;
        connected = fromInbox;
    }

    /**
     * Starts a network job of type 14 for the contact. The result is delivered to a
     * UserProfileListener.
     */
    public void run() {
        UserProfileListener action = new UserProfileListener(this);
        NetworkJob task = new NetworkJob((byte) 14);
        task.addParam(user);
        task.start(action);
    }

    /**
     * Job type 9 takes three parameters in order: the text, the contact and a trailing null. The
     * request is sent before the listener is attached.
     */
    private void sendText(String text) {
        ArchivePageListener action = new ArchivePageListener(this);
        NetworkJob task = new NetworkJob((byte) 9);
        task.addParam(text);
        task.addParam(user);
        task.addParam((Object) null);
        task.showProgress();
        task.start(action);
    }

    /**
     * Loads a message. Callback 1 goes to the success handler and callback 2 to the failure
     * handler.
     */
    private void loadMessage(Message arg) {
        MessageController task = new MessageController(arg, false);
        task.setCallback((byte) 1, onSuccessHandler);
        task.setCallback((byte) 2, onFailureHandler);
        task.run();
    }
    
    /**
     * Like the other setters below, this returns the value it stored so it can be used inside an
     * expression.
     */
    static UserProfile setChat(ProfileController controller, UserProfile profile) {
        controller.chat = profile;
        return profile;
    }
    
    static UserProfile getChat(ProfileController controller) {
        return controller.chat;
    }
    
    static PrivateProfileForm setSession(ProfileController controller, PrivateProfileForm profile) {
        controller.session = profile;
        return profile;
    }
    
    static boolean isConnected(ProfileController controller) {
        return controller.connected;
    }
    
    static ValueRunnable getBaseTask(ProfileController controller) {
        return controller.returnHandler;
    }
    
    static PrivateProfileForm getSession(ProfileController controller) {
        return controller.session;
    }
    
    static ValueRunnable getRefreshTask(ProfileController controller) {
        return controller.refreshTask;
    }
    
    static ProfileScreen setAccount(ProfileController controller, ProfileScreen profile) {
        controller.account = profile;
        return profile;
    }
    
    static boolean isReadOnly(ProfileController controller) {
        return controller.readOnly;
    }
    
    static ValueRunnable getSyncTaskOf(ProfileController controller) {
        return controller.returnHandler;
    }
    
    static ProfileScreen getAccount(ProfileController controller) {
        return controller.account;
    }
    
    static ValueRunnable getSendTask(ProfileController controller) {
        return controller.sendTask;
    }
    
    static ValueRunnable getDeleteTask(ProfileController controller) {
        return controller.deleteTask;
    }
    
    static ValueRunnable getReplyTask(ProfileController controller) {
        return controller.replyTask;
    }
    
    static ValueRunnable getForwardTask(ProfileController controller) {
        return controller.forwardTask;
    }
    
    static ValueRunnable getMarkTask(ProfileController controller) {
        return controller.markTask;
    }
    
    static ValueRunnable getLoadTask(ProfileController controller) {
        return controller.loadTask;
    }
    
    static ValueRunnable getSyncTask(ProfileController controller) {
        return controller.syncTask;
    }
    
    static ValueRunnable getSearchTask(ProfileController controller) {
        return controller.searchTask;
    }
    
    static ValueRunnable getOpenTask(ProfileController controller) {
        return controller.openTask;
    }
    
    static ValueRunnable getLogoutTask(ProfileController controller) {
        return controller.logoutTask;
    }
    
    static MessagePage setMessages(ProfileController controller, MessagePage page) {
        controller.messages = page;
        return page;
    }
    
    static MessagePage getMessages(ProfileController controller) {
        return controller.messages;
    }
    
    static int getRetries(ProfileController controller) {
        return controller.retries;
    }
    
    static ContactInfo getUser(ProfileController controller) {
        return controller.user;
    }
    
    static boolean setReadOnly(ProfileController controller, boolean val) {
        controller.readOnly = val;
        return val;
    }
    
    static ContactInfo[] setUsers(ProfileController controller, ContactInfo[] result) {
        controller.users = result;
        return result;
    }
    
    static ContactInfo[] getUsers(ProfileController controller) {
        return controller.users;
    }
    
    static void loadMessages(ProfileController controller, String text) {
        controller.sendText(text);
    }
    
    /**
     * Returns the count before the decrement. For example, with retries at 1 it returns 1 and
     * leaves 0.
     */
    static int decrementRetries(ProfileController controller) {
        return controller.retries--;
    }
    
    /**
     * Returns the count before the increment.
     */
    static int incrementRetries(ProfileController controller) {
        return controller.retries++;
    }
    
    static ValueRunnable getBaseTaskAlso(ProfileController controller) {
        return controller.returnHandler;
    }
    
    static int setPageIndex(ProfileController controller, int val) {
        controller.pageIndex = val;
        return val;
    }
    
    static int getPageIndex(ProfileController controller) {
        return controller.pageIndex;
    }
    
    static void loadMessageFor(ProfileController controller, Message arg) {
        controller.loadMessage(arg);
    }
    
    /**
     * Returns the page index before it moves. For example, with index 0 it returns 0 and the index
     * becomes 1.
     */
    static int nextPage(ProfileController controller) {
        return controller.pageIndex++;
    }
    
    /**
     * Returns the page index before it moves back, and can go below zero.
     */
    static int previousPage(ProfileController controller) {
        return controller.pageIndex--;
    }
}
