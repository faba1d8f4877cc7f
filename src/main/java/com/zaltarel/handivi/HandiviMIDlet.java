package com.zaltarel.handivi;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AlertDialog;
import unnamed.AppSession;
import unnamed.AppSettings;
import unnamed.AsyncImageScreen;
import unnamed.AuthController;
import unnamed.BackgroundCron;
import unnamed.Controller;
import unnamed.Constants;
import unnamed.ScreenCanvas;
import unnamed.DisplayableProvider;
import unnamed.ErrorReporter;
import unnamed.DismissFriendRequestsTask;
import unnamed.HomeController;
import unnamed.RegistrationController;
import unnamed.NamedThread;
import unnamed.NetworkManager;
import unnamed.NewMessageAlert;
import unnamed.OpenWebsiteTask;
import unnamed.DismissNewMessageTask;
import unnamed.ScreenManager;
import unnamed.ScreenRouter;
import unnamed.ShowFriendRequestsTask;
import unnamed.SplashForm;
import unnamed.ShowInboxTask;
import unnamed.UpdateCheckTask;
import unnamed.ValueRunnable;

/**
 * MIDlet entry point; keeps app-wide state in statics so screens and tasks can reach it without a
 * reference.
 */
public class HandiviMIDlet extends MIDlet implements DisplayableProvider
{
    // Reference to the midlet instance.
    // This is used so the screens can pop up notifications.
    //
    public static HandiviMIDlet instance = null;

    // This boolean shows if we are logged in.
    //
	public static Boolean loggedIn = null;
    
    /**
     * Set once in startApp and cleared in destroyApp; null also means the splash has not been
     * shown yet.
     */
    private static Display display = null;

    /**
     * Foreground flag; the show* popups return early while it is false.
     */
    private static boolean running = true;
    private static boolean showingForm = false;

	public static final ScreenManager screenManager = new ScreenManager();

	public static void showScreen(Displayable screen)
	{
		// Every screen change goes through the shared manager, which receives the display
		// currently held here.
		screenManager.show(screen, display);
	}

	// When we have a pending screen, re-activate it.
	//
	public static void resumeScreen()
	{
		// Resuming counts as returning to the foreground, so popups are allowed again from here
		// on.
		setRunning(true);
        if (screenManager.getPendingScreen() != null)
        {
			showScreen(screenManager.getPendingScreen());
        }
		else
		{
			// With nothing pending to restore, fall back to the main screen.
			Controller.goBackOrHome();
		}
	}

    public static Display getDisplay()
    {
		return display;
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
		// Clear the current screen before dropping the display reference, since afterwards there
		// is nothing left to clear it with.
		ScreenCanvas.setCurrent(display, null);
        display = null;

		// Stop the cron, network and image loading before notifyDestroyed so no background work
		// outlives the MIDlet.
		shutdownServices();

        notifyDestroyed();
    }

    public void shutdownServices()
    {
        // remove cron
		BackgroundCron cron = BackgroundCron.getInstance();
        cron.stop();

		NetworkManager.shutdown();

        AsyncImageScreen.cancelLoading();
    }

    protected void pauseApp()
    {
    }

    /**
     * startApp can run again after a pause; only the first call, with display still null, builds
     * the splash.
     */
    protected void startApp()
    {
        // Provide the display and midlet instances to the globals.
        //
        Constants.display = Display.getDisplay(this);
        Constants.midlet = this;

        instance = this;

		// show the splash
		//
		if (display == null)
		{
			display = Display.getDisplay(this);

			try
			{
				Image logo = Image.createImage("/logo.png");
				SplashForm splash = new SplashForm(display, logo, 0x243149, "", 0, this);
				
				ScreenCanvas.setCurrent(display, splash);
			}
			catch (Exception ex)
			{
				ErrorReporter.log((byte) 2, ex.toString());
				// Without a logo there is no splash to show and the app does not continue; it
				// exits.
				destroyQuietly();
			}
		}
    }
	
	public void destroyQuietly()
    {
        try
        {
            // Unconditional destroy; the checked exception is swallowed since there is no caller
            // to report it to.
            destroyApp(true);
        }
        catch (MIDletStateChangeException ex) {/* Whatever!?! */}
    }

    // The splash screen queries the MIDlet for a default screen.
	// Here the check for a new version is started; no screen is returned.
    //
    public Displayable getDisplayable()
    {
		// Returning null means the splash gets no screen from here; the update check task decides
		// what comes next.
		AppSession.getInstance().initStorage();

		ScreenRouter router = new ScreenRouter();
		router.execute(new UpdateCheckTask(this));

        return null;
    }

	public void openInitialScreen()
    {
        AppSettings conf = AppSettings.getInstance();
        
        // No value under key 3 sends the user to authentication; key 19 then chooses between the
        // registration and the friend store.
        Object userid = conf.get((byte) 3);
        // First, do we have a user ID?
        if (userid == null)
        {
            // Since we have no user id, show the authentication screen.
            new AuthController(true).run();
        }
        else
        {
            Object registered = conf.get((byte) 19);
            if (registered == null)
            {
                // Not registered yet: start the registration.
                new RegistrationController().run();
            }
            else
            {
                if (!BackgroundCron.isRunning())
                {
                    BackgroundCron.getInstance().start();
                }
                new HomeController().run();
            }
        }
    }
    
    public static synchronized void setShowingForm(boolean show)
    {
        showingForm = show;
    }
    
    public static synchronized boolean isShowingForm()
    {
        return showingForm;
    }
    
    public static synchronized void setRunning(boolean foreground)
    {
		running = foreground;
    }
    
    public static synchronized boolean isRunning()
    {
		return running;
    }

	public static synchronized boolean isLoggedIn()
	{
		// An unset value counts as not logged in.
		//
		return (loggedIn != null && (boolean) loggedIn);
	}

	public void showFriendRequests(int requests)
	{
		if (!isRunning())
		{
			// don't bother since we're running in the background.
			//
			return;
		}

		// Only reached in the foreground; in the background the request count is dropped rather
		// than queued.
		String amount = String.valueOf(requests);

		AlertDialog req = new AlertDialog("New friend requests", "You have " + amount + " friend requests", "Do you want to see them?", true);
		req.setHandler(1, new ShowFriendRequestsTask(this));
		req.setHandler(2, new DismissFriendRequestsTask(this));
		req.show();
	}

	public void showNewMessageAlert()
	{
		if (!isRunning())
		{
			// Only shown while running in the foreground.
			//
			return;
		}

		NewMessageAlert alert = new NewMessageAlert();
		alert.setHandler(1, new ShowInboxTask(this));
		alert.setHandler(2, new DismissNewMessageTask(this));
		alert.show();
	}

	public void showUpgradeAvailable(final ValueRunnable next)
	{
		if (!isRunning())
		{
			// We're running in the background, do not bother the user.
			//
			return;
		}

		// "No" goes on with the step the version check was holding, if any, off the key thread
		// as the queue thread would have run it (it may download the resources).
		AlertDialog upgrade = new AlertDialog("Upgrade available", "A new Handivi version is available.", "Press \"Yes\" do upgrade now.", next != null);
		upgrade.setHandler(1, new OpenWebsiteTask(this));
		if (next != null)
		{
			upgrade.setHandler(2, new ValueRunnable()
			{
				public void run()
				{
					new NamedThread("Startup", next).start();
				}
			});
		}
		upgrade.show();
	}
}
