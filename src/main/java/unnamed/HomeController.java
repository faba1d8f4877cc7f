package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * The home controller. Before home opens, run() goes through the start-up steps one at a time
 * (own profile, the one-time system info, the friend finder after registering, a due address
 * book backup); each step that waits for the server runs run() again when it is done. Home is
 * the UpdatesScreen with the Friend updates, Inbox and Archive tabs, one page per tab.
 */
public class HomeController extends Controller {
    /**
     * Set when the profile has just been registered, so the friend finder is offered once.
     */
    public static boolean registered = false;

    /**
     * Created on the first run past the start-up steps, then reused.
     */
    private UpdatesScreen screen;
    /**
     * One page per tab, indexed by UpdatesScreen.currentTab: 0 friend updates, 1 inbox, 2 archive.
     */
    private MessagePage[] pages = new MessagePage[3];
    // Page numbers start at 1, as UpdatesScreen labels them.
    private int[] pageIndexes = new int[] { 1, 1, 1 };
    /**
     * Position of the open message in its page; the next and previous navigators move it.
     */
    private int currentIndex;
    private FriendSelectForm selectForm;

    private ValueRunnable sendCommand = new SendMenuTask(this);
    private ValueRunnable menuCommand = new MainMenuCommand(this);
    private ValueRunnable selectCommand = new OpenUpdateTask(this);
    private ValueRunnable nextCommand = new NextTabPageCommand(this);
    private ValueRunnable prevCommand = new PrevTabPageCommand(this);
    private ValueRunnable tabCommand = new LoadTabTask(this);
    private ValueRunnable importCommand = new ContactsImportCommand(this);
    private ValueRunnable addCommand = new AddFoundFriendCommand(this);
    private ValueRunnable addAllCommand = new AddAllFriendsCommand(this);
    private ValueRunnable finishCommand = new FinishFoundFriendsTask(this);

    public void run() {
        // Each start-up step returns; run() starts again when the step is done and passes it.
        if (HandiviMIDlet.loggedIn == null) {
            // Own profile first: it tells the premium flag and the last address book backup.
            NetworkJob job = new NetworkJob((byte) 14);
            job.addParam((Object) null);
            job.start(new LoginResultCallback(this));
            return;
        }
        // Until setting 6 holds "t", job 22 is started on every run.
        if (!"t".equals(AppSettings.getInstance().get((byte) 6))) {
            new NetworkJob((byte) 22).start(new SystemInfoSentCallback(this));
            return;
        }
        if (screen == null) {
            // Setting 7 must be set by now; a null value throws NullPointerException here.
            screen = new UpdatesScreen(AppSettings.getInstance().get((byte) 7).getBytes());
            screen.setHandler(1, sendCommand);
            screen.setHandler(2, menuCommand);
            screen.setHandler(3, selectCommand);
            screen.setHandler(4, nextCommand);
            screen.setHandler(5, prevCommand);
            screen.setHandler(6, tabCommand);
        }
        // Showing selects the current tab, whose signal 6 loads it when it has no page yet.
        // Home is in the foreground again (the "Working" dialogs before it cleared the flag), so
        // the periodic checks may alert.
        HandiviMIDlet.setRunning(true);
        screen.show();
        // Cleared before the dialog shows, so the finder is offered once; a due backup waits for a
        // later run.
        if (registered) {
            registered = false;
            AlertDialog finder = new AlertDialog("Find friends", "Your friends may already be here.", "Do you want to look for them in your address book?", true);
            finder.setHandler(1, importCommand);
            finder.setHandler(2, new DismissFindFriendsTask(this));
            finder.show();
        } else if (isBackupDue()) {
            new DueBackupTask(this).run();
        }
    }

    /**
     * A premium user with a backup frequency set gets a backup once the last one is that many
     * days old (setting 113 holds 0 for never, then 1, 7 or 30 days).
     */
    private boolean isBackupDue() {
        String frequency = AppSettings.getInstance().get((byte) 113);
        String last = AppSettings.getInstance().get((byte) 20);
        // Only a logged-in user with a frequency set can be due.
        if (!HandiviMIDlet.isLoggedIn() || frequency == null) {
            return false;
        }
        int[] days = new int[] { 0, 1, 7, 30 };
        // A frequency or last time that is not a number throws NumberFormatException.
        int code = Integer.parseInt(frequency);
        // Codes outside 1..3 are never due. Code 2 is due 7 * 86400000 = 604800000 ms after
        // setting 20; with no last backup, at once.
        return code > 0 && code < days.length
                && (last == null || System.currentTimeMillis() - Long.parseLong(last) >= days[code] * 86400000L);
    }

    /**
     * Loads the current tab's page at the cursor (null for the first page) with the job of that
     * tab, after showing the loading row.
     */
    private void loadPage(String cursor) {
        // The tab indexes pageIndexes and picks the job: 12, 15 or 9 for tabs 0, 1 and 2.
        byte tab = UpdatesScreen.currentTab;
        if (cursor == null) {
            // Only a first-page load resets the number; later pages keep the number the navigators
            // set.
            pageIndexes[tab] = 1;
        }
        screen.loadTab();
        NetworkJob job = new NetworkJob(tab == 0 ? (byte) 12 : tab == 1 ? (byte) 15 : (byte) 9);
        job.addParam(cursor);
        if (tab == 2) {
            // The archive of every contact and every kind.
            job.addParam((Object) null);
            job.addParam((Object) null);
        }
        // The callback keeps the tab of this request, not the tab current when it returns.
        job.start(new SlotUpdateCallback(this, tab));
    }

    /**
     * Returns the viewer of a message of the current page, not yet run. A message without a
     * sender is the user's own ("Sent"), so the viewer offers the outgoing options.
     */
    private MessageController openMessage(Message message) {
        Message[] messages = pages[UpdatesScreen.currentTab].messages;
        // The last match wins; a message not in the page leaves currentIndex unchanged.
        for (int i = 0; i < messages.length; i++) {
            if (messages[i] == message) {
                currentIndex = i;
            }
        }
        // Clearing the flag first means each inbox message lowers the unread count only once.
        if (UpdatesScreen.currentTab == 1 && message.unread) {
            message.unread = false;
            screen.decrementUnread();
        }
        MessageController viewer = new MessageController(message, message.getSender() == null);
        viewer.setCallback((byte) 1, new NextUpdateNavigator(this));
        viewer.setCallback((byte) 2, new PreviousUpdateNavigator(this));
        return viewer;
    }

    /**
     * Shows the address book matches; with none, home opens.
     */
    private void showFoundFriends(ContactInfo[] found) {
        // With no matches home opens; registered is already cleared, so the finder is not offered
        // again.
        if (found == null || found.length == 0) {
            run();
            return;
        }
        selectForm = new FriendSelectForm(found);
        selectForm.setHandler(1, addCommand);
        selectForm.setHandler(2, addAllCommand);
        selectForm.setHandler(3, finishCommand);
        selectForm.show();
    }

    static MessagePage[] getPages(HomeController home) {
        return home.pages;
    }

    static int[] getPageIndexes(HomeController home) {
        return home.pageIndexes;
    }

    static void loadPage(HomeController home, String cursor) {
        home.loadPage(cursor);
    }

    static void refresh(HomeController home) {
        home.loadPage(null);
    }

    static MessageController openMessage(HomeController home, Message message) {
        return home.openMessage(message);
    }

    static int getCurrentIndex(HomeController home) {
        return home.currentIndex;
    }

    /**
     * Returns the index before the increment.
     */
    static int incrementIndex(HomeController home) {
        return home.currentIndex++;
    }

    /**
     * Returns the index before the decrement.
     */
    static int decrementIndex(HomeController home) {
        return home.currentIndex--;
    }

    static UpdatesScreen getScreen(HomeController home) {
        return home.screen;
    }

    static void showFoundFriends(HomeController home, ContactInfo[] found) {
        home.showFoundFriends(found);
    }

    static FriendSelectForm getSelectForm(HomeController home) {
        return home.selectForm;
    }

    /**
     * The controller argument is unused; the settings are shared.
     */
    static AppSettings getSettings(HomeController home) {
        return AppSettings.getInstance();
    }
}
