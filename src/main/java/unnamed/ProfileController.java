/*
 * Runs the screens for one contact's profile: run starts network job 14, and a UserProfileListener
 * receives the result. For each user action it keeps one ValueRunnable or navigator, built with
 * this controller. Those helpers read and change its private state through the package-level
 * static accessors below, which are the only way in. The archive is paged by cursor with job 9.
 * pageNumber and messageIndex track the position, and openMessage starts a MessageController wired
 * to step through the page.
 */
package unnamed;

/**
 * Shows the profile of one user: its profile, friends and photo archive tabs.
 */
public class ProfileController extends Controller {
    private ContactInfo user;
    private boolean canEdit;
    private boolean canAdd;
    private ContactInfo[] users;
    private MessagePage archivePage;
    private ProfileScreen screen;
    private UserProfile profile;
    private PrivateProfileForm privateForm;
    /**
     * Position of the open message within archivePage. The increment and decrement helpers move it
     * without any bounds check.
     */
    private int messageIndex;
    /**
     * The archive page number starts at 1.
     */
    private int pageNumber = 1;
    /**
     * Each task is made once per controller and keeps a reference back to it, so the getters
     * always hand out the same instance.
     */
    private ValueRunnable sendMessageTask = new SendMessageChoiceCommand(this);
    private ValueRunnable removeFriendTask = new RemoveProfileFriendCommand(this);
    private ValueRunnable showProfileTabTask = new ShowProfileTabCommand(this);
    private ValueRunnable friendsTabTask = new LoadProfileFriendsCommand(this);
    private ValueRunnable archiveTabTask = new LoadArchiveCommand(this);
    private ValueRunnable previousPageTask = new PrevArchivePageCommand(this);
    private ValueRunnable nextPageTask = new NextArchivePageCommand(this);
    private ValueRunnable requestFriendTask = new RequestFriendTask(this);
    private ValueRunnable openMessageTask = new OpenArchiveMessageTask(this);
    private ValueRunnable openFriendTask = new ProfileLauncher(this);
    private ValueRunnable addFriendTask = new AddAsFriendTask(this);
    /**
     * Both navigators are passed to every MessageController that openMessage starts.
     */
    private MessageNavigator nextNavigator = new NextArchiveNavigator(this);
    private MessageNavigator previousNavigator = new PreviousArchiveNavigator(this);

    public ProfileController(ContactInfo contact, boolean canEdit, boolean canAdd) {
        user = contact;
        this.canEdit = canEdit;
        this.canAdd = canAdd;
    }

    /**
     * Starts a network job of type 14 for the contact. The result is delivered to a
     * UserProfileListener.
     */
    public void run() {
        UserProfileListener listener = new UserProfileListener(this);
        // The byte code 14 selects the job, and the contact is its only parameter.
        NetworkJob job = new NetworkJob((byte) 14);
        job.addParam(user);
        job.start(listener);
    }

    /**
     * Job type 9 takes three parameters in order: the page cursor, the contact and a trailing null.
     * The request is sent before the listener is attached.
     */
    private void requestArchivePage(String cursor) {
        ArchivePageListener listener = new ArchivePageListener(this);
        NetworkJob job = new NetworkJob((byte) 9);
        job.addParam(cursor);
        job.addParam(user);
        // The cast makes the null bind to an Object-typed addParam parameter.
        job.addParam((Object) null);
        // Progress is turned on before start, so the indicator covers the request.
        job.showProgress();
        job.start(listener);
    }

    /**
     * Opens a message. Navigator 1 steps to the next message of the page and navigator 2 to the
     * previous one.
     */
    private void openMessage(Message message) {
        // The false flag is passed through unchanged. Its meaning lies in MessageController.
        MessageController viewer = new MessageController(message, false);
        viewer.setCallback((byte) 1, nextNavigator);
        viewer.setCallback((byte) 2, previousNavigator);
        viewer.run();
    }
    
    /**
     * Like the other setters here, it returns the value it stores, so a helper can assign and use
     * it in one expression.
     */
    static UserProfile setProfile(ProfileController controller, UserProfile profile) {
        controller.profile = profile;
        return profile;
    }
    
    static UserProfile getProfile(ProfileController controller) {
        return controller.profile;
    }
    
    static PrivateProfileForm setPrivateForm(ProfileController controller, PrivateProfileForm form) {
        controller.privateForm = form;
        return form;
    }
    
    static boolean canAdd(ProfileController controller) {
        return controller.canAdd;
    }
    
    /**
     * returnHandler is not declared in this class, so it comes from Controller.
     */
    static ValueRunnable getReturnHandler(ProfileController controller) {
        return controller.returnHandler;
    }
    
    static PrivateProfileForm getPrivateForm(ProfileController controller) {
        return controller.privateForm;
    }
    
    static ValueRunnable getRequestFriendTask(ProfileController controller) {
        return controller.requestFriendTask;
    }
    
    static ProfileScreen setScreen(ProfileController controller, ProfileScreen screen) {
        controller.screen = screen;
        return screen;
    }
    
    static boolean canEdit(ProfileController controller) {
        return controller.canEdit;
    }
    
    static ProfileScreen getScreen(ProfileController controller) {
        return controller.screen;
    }
    
    static ValueRunnable getShowProfileTabTask(ProfileController controller) {
        return controller.showProfileTabTask;
    }
    
    static ValueRunnable getFriendsTabTask(ProfileController controller) {
        return controller.friendsTabTask;
    }
    
    static ValueRunnable getArchiveTabTask(ProfileController controller) {
        return controller.archiveTabTask;
    }
    
    static ValueRunnable getPreviousPageTask(ProfileController controller) {
        return controller.previousPageTask;
    }
    
    static ValueRunnable getNextPageTask(ProfileController controller) {
        return controller.nextPageTask;
    }
    
    static ValueRunnable getOpenMessageTask(ProfileController controller) {
        return controller.openMessageTask;
    }
    
    static ValueRunnable getRemoveFriendTask(ProfileController controller) {
        return controller.removeFriendTask;
    }
    
    static ValueRunnable getOpenFriendTask(ProfileController controller) {
        return controller.openFriendTask;
    }
    
    static ValueRunnable getSendMessageTask(ProfileController controller) {
        return controller.sendMessageTask;
    }
    
    static ValueRunnable getAddFriendTask(ProfileController controller) {
        return controller.addFriendTask;
    }
    
    static MessagePage setArchivePage(ProfileController controller, MessagePage page) {
        controller.archivePage = page;
        return page;
    }
    
    static MessagePage getArchivePage(ProfileController controller) {
        return controller.archivePage;
    }
    
    static int getPageNumber(ProfileController controller) {
        return controller.pageNumber;
    }
    
    static ContactInfo getUser(ProfileController controller) {
        return controller.user;
    }
    
    static boolean setCanEdit(ProfileController controller, boolean val) {
        controller.canEdit = val;
        return val;
    }
    
    static ContactInfo[] setUsers(ProfileController controller, ContactInfo[] result) {
        controller.users = result;
        return result;
    }
    
    static ContactInfo[] getUsers(ProfileController controller) {
        return controller.users;
    }
    
    /**
     * Lets the page commands and listeners call the private request method.
     */
    static void loadArchivePage(ProfileController controller, String cursor) {
        controller.requestArchivePage(cursor);
    }
    
    /**
     * Returns the number before the decrement. For example, with pageNumber at 1 it returns 1 and
     * leaves 0.
     */
    static int decrementPageNumber(ProfileController controller) {
        return controller.pageNumber--;
    }
    
    /**
     * Returns the number before the increment.
     */
    static int incrementPageNumber(ProfileController controller) {
        // For example, with pageNumber at 1 it returns 1 and leaves 2.
        return controller.pageNumber++;
    }
    
    static int setMessageIndex(ProfileController controller, int val) {
        controller.messageIndex = val;
        return val;
    }
    
    static int getMessageIndex(ProfileController controller) {
        return controller.messageIndex;
    }
    
    /**
     * Lets the open-message task and the navigators reach the private openMessage.
     */
    static void openMessage(ProfileController controller, Message message) {
        controller.openMessage(message);
    }
    
    /**
     * Returns the message index before it moves. For example, with index 0 it returns 0 and the index
     * becomes 1.
     */
    static int incrementMessageIndex(ProfileController controller) {
        return controller.messageIndex++;
    }
    
    /**
     * Returns the message index before it moves back, and can go below zero.
     */
    static int decrementMessageIndex(ProfileController controller) {
        return controller.messageIndex--;
    }
}
