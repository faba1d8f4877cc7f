package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Screen showing a user profile.
 * 
 * Contains 3 tabs: Profile, Friends and Archive.
 */
public class ProfileScreen extends AsyncImageScreen implements CommandListener, TabListener, KeyHandler {
	private UserProfile profile;
	private String ownId;
	private boolean isFriend;
	private boolean canAdd;
	private boolean isSelf = false;
	private boolean hasPhoto = false;
	private KeyFilterForm tabs;
	private Command optionsCommand = new Command("Options", Command.SCREEN, 0);
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private Command viewCommand = new Command("View", Command.ITEM, 0);
	private Command previousCommand = new Command("Previous", Command.ITEM, 0);
	private Command nextCommand = new Command("Next", Command.ITEM, 0);
	private boolean hasPreviousPage = false;
	private boolean hasNextPage = false;
	private Image previewImage;
	private Image defaultImage;

	/**
	 * Creates a new profile screen with a profile object.
	 * 
	 * @param profile The profile object to show info from
	 * @param isFriend True if the user can be messaged or removed from the friends list
	 * @param canAdd True if the user can be added as a friend
	 */
	public ProfileScreen(UserProfile profile, boolean isFriend, boolean canAdd) {
		this.profile = profile;
		this.isFriend = isFriend;
		this.canAdd = canAdd;
		// ownId is compared by showFriends with each friend id to mark the own entry, so it must
		// be set before that runs.
		ownId = AppSettings.getInstance().getString((byte) 7);
		String storedId = AppSettings.getInstance().getString((byte) 7);
		// isSelf hides the Options command on the profile tab, so nobody is offered actions on
		// their own profile.
		if (storedId != null && HttpUtils.stringEqualsBytes(storedId, this.profile.getUserId())) {
			isSelf = true;
		}
		tabs = new KeyFilterForm("Profile", null, new Image[]{MessageDialogs.loadResourceImage((byte) 14), MessageDialogs.loadResourceImage((byte) 10), MessageDialogs.loadResourceImage((byte) 13)});
		previewImage = MessageDialogs.imageFromPath("/photopreview48.png");
		defaultImage = MessageDialogs.loadResourceImage((byte) 40);
		loadProfileItems();
		tabs.setCommandListener(this);
		tabs.setTabListener(this);
		tabs.setKeyFilter(this);
		RenderUtils.showHost(tabs.getHost(), true);
	}

	/**
	 * Reloads and relabels the main menu depending on the current tab.
	 */
	public void show() {
		switch (tabs.getCurrentTab()) {
			case 0: //Profile
				tabs.setTitle("Profile");
				if (!isSelf) {
					// Options is added only when a handler exists: commandAction maps isFriend to
					// the options menu and canAdd to the add-friend menu.
					if (canAdd || isFriend) {
						tabs.addCommand(optionsCommand);
					}
				}
				tabs.addCommand(backCommand);
				break;
			case 1: //Friends list
				tabs.setTitle("Friends");
				tabs.addCommand(backCommand);
				break;
			case 2: //Messages archive
				tabs.setTitle("Archive");
				tabs.addCommand(backCommand);
				break;
		}
		HandiviMIDlet.showScreen(tabs);
	}

	/**
	 * Selects an item, skipping the "Previous" entry if it is shown.
	 * 
	 * @param index The index of the item.
	 */
	public void selectItem(int index) {
		// In the archive the "Previous" entry sits at index 0, so a message index shifts by one;
		// for example, message 3 is row 4.
		if (hasPreviousPage) {
			index++;
		}
		tabs.switchTo(index);
	}

	/* Profile display methods */
	/**
	 * Loads information from a profile into the screen.
	 */
	public void loadProfileItems() {
		IconItem iconItem = new IconItem(profile.getName(), defaultImage, Constants.PROFILE_STYLE);
		AsyncImageScreen.queueImageLoad(tabs.getTitle(), profile.getUserId(), (byte) 1, 2, 2, new ProfilePhotoCallback(this, iconItem));
		tabs.addTabItem(0, iconItem);
		StringBuffer genderAge = new StringBuffer();
		if (profile.getBirthdate() != null) {
			// Builds text like "25 years old, Male"; the comma appears only when both parts exist,
			// and the text is empty when neither does.
			genderAge.append(profile.getAge() + " years old");
		}
		if (profile.getGender() != -1) {
			if (profile.getBirthdate() != null) {
				genderAge.append(", ");
			}
			genderAge.append(profile.getGenderLabel());
		}
		TextItem basicInfo = new TextItem(null, genderAge.toString());
		tabs.addTabItem(0, basicInfo);
		//bio
		if (profile.getBio() != null && !profile.getBio().equals("")) {
			TextItem bioText = new TextItem(null, profile.getBio());
			tabs.addTabItem(0, bioText);
		}
		show();
	}

	/**
	 * Loads friends from a list of ContactInfos into the screen.
	 * 
	 * @param friendsList Array of ContactInfos to show
	 */
	public void showFriends(ContactInfo[] friendsList) {
		if (friendsList.length > 0) {
			for (int counter = 0; counter < friendsList.length; counter++) {
				ContactInfo friend = friendsList[counter];
				String entryText = friend.getName();
				// Friend ids are byte arrays, so they are turned into a string before the
				// comparison with the stored own name.
				if (new String(friend.getId()).equals(ownId)) {
					entryText = entryText + " (you)";
				}
				IconItem iconItem = new IconItem(entryText, defaultImage, Constants.LIST_STYLE);
				AsyncImageScreen.queueImageLoad(tabs.getTitle(), friend.getId(), (byte) 1, 1, 1, new FriendAvatarCallback(this, iconItem));
				iconItem.setCommand(viewCommand);
				tabs.addTabItem(1, iconItem);
			}
			MessageDialogs.selectLater(tabs, 0, false);
		} else {
			tabs.addTabItem(1, new TextItem(null, "No friends"));
		}
		show();
	}

	/**
	 * Loads sent messages from a MessagePage into the archive tab.
	 * 
	 * @param messages MessagePage with message data
	 * @param pageNumber The index of this page
	 */
	public void showArchive(MessagePage messages, int pageNumber) {
		// The tab is cleared and pending image loads dropped, so a new page does not keep rows or
		// callbacks from the old one.
		tabs.clearTab(2);
		AsyncImageScreen.clearImageQueue();
		if (messages.messages.length > 0) {
			//display the previous item info "[page #]"
			if (messages.prevCursor != null) {
				String pageLabel = String.valueOf(pageNumber - 1);
				TextItem previousItem = new TextItem(null, "Previous [page " + pageLabel + "]");
				previousItem.setCommand(previousCommand);
				tabs.addTabItem(2, previousItem);
				hasPreviousPage = true;
			} else {
				hasPreviousPage = false;
			}
			for (int counter = 0; counter < messages.messages.length; counter++) {
				Message message = messages.messages[counter];
				String name = "Sent";
				String age = TextFormat.formatAge(message.getReceivedTime(), message.getSentTime());
				String text = message.getText();
				String reply = message.getReplySender();
				if (reply != null) {
					reply = "in reply to " + reply + "";
				}
				switch (message.getFamily()) {
					case 0: //text
						TitledItem textItem = new TitledItem(name, age, reply, text, defaultImage, null);
						AsyncImageScreen.queueImageLoad(tabs.getTitle(), profile.getUserId(), (byte) 1, 1, 1, new OwnPhotoCallback(this, textItem));
						textItem.setCommand(viewCommand);
						tabs.addTabItem(2, textItem);
						break;
					case 1: //photo
						TitledItem photoItem = new TitledItem(name, age, reply, null, defaultImage, previewImage);
						AsyncImageScreen.queueImageLoad(tabs.getTitle(), message.getMessageId(), (byte) 2, 2, 2, new SentPhotoCallback(this, photoItem));
						AsyncImageScreen.queueImageLoad(tabs.getTitle(), profile.getUserId(), (byte) 1, 1, 1, new OwnPhotoCallback(this, photoItem));
						photoItem.setCommand(viewCommand);
						tabs.addTabItem(2, photoItem);
						break;
				}
			}
			//display the next item info "[page #]"
			if (messages.nextCursor != null) {
				String pageLabel = String.valueOf(pageNumber + 1);
				TextItem nextItem = new TextItem(null, "Next [page " + pageLabel + "]");
				nextItem.setCommand(nextCommand);
				tabs.addTabItem(2, nextItem);
				hasNextPage = true;
			} else {
				hasNextPage = false;
			}
			//skip the previous-page entry when it is present
			MessageDialogs.selectLater(tabs, (messages.prevCursor != null) ? 1 : 0, false);
		} else {
			tabs.addTabItem(2, new TextItem(null, "No photos"));
		}
		show();
	}
	/* Dialog methods */
	/**
	 * Shows the "Options" menu.
	 */
	private void showOptionsMenu() {
		new OptionListScreen("Options", true, new int[]{Canvas.KEY_NUM1, Canvas.KEY_STAR}, new String[]{"Send message", "Remove"}, new OptionsMenuCallback(this)).show();
	}
	/**
	 * Shows the "Send message" menu.
	 */
	private void showSendMenu() {
		new OptionListScreen("Send message", true, new int[]{Canvas.KEY_NUM1, Canvas.KEY_NUM2}, new String[]{"Send text", "Share photo"}, new SendMenuCallback(this)).show();
	}
	/**
	 * Shows the "Add friend" menu.
	 */
	private void showAddFriendMenu() {
		new OptionListScreen("Options", true, new int[]{Canvas.KEY_POUND}, new String[]{"Add friend"}, new AddFriendMenuCallback(this)).show();
	}
	/**
	 * Shows the "Remove friend" confirmation dialog.
	 */
	private void showRemoveFriendDialog() {
		KeyInterceptingForm dialog = new KeyInterceptingForm("Remove friend?");
		dialog.addItem(new TextItem(null, "Are you sure you want to remove this user from your friends list?"));
		dialog.addItem(new ImageItem("Press \"Star\" again to confirm ", MessageDialogs.loadResourceImage((byte) 32), 16384, null));
		Command cancel = new Command("Cancel", Command.CANCEL, 1);
		dialog.addCommand(cancel);
		dialog.setCommandListener(new RemoveDialogListener(this, cancel));
		dialog.setKeyHandler(new StarKeyListener(this));
		HandiviMIDlet.showScreen(dialog);
	}

	/**
	 * Handles button presses.
	 * 
	 * @param cmd The command that has been selected
	 * @param disp The screen on which the command has been selected
	 */
	public void commandAction(Command cmd, Displayable disp) {
		int index = tabs.getSelectedIndex();
		if (tabs.getCurrentTab() == 0) { //Profile
			if (cmd == backCommand) {
				sendSignal(1); //back
			} else if (cmd == optionsCommand) {
				if (isFriend) {
					showOptionsMenu(); //send message / remove as friend
				} else if (canAdd) {
					showAddFriendMenu(); //add as friend
				}
			}
		} else if (tabs.getCurrentTab() == 1) { //Friends
			if (cmd == backCommand) {
				sendSignal(1); //back
			} else if (cmd == viewCommand) {
				sendEvent(12, new Integer(index)); //open the selected friend
			}
		} else if (tabs.getCurrentTab() == 2) { //Photos / archive
			if (cmd == backCommand) {
				sendSignal(1); //back
			} else if (hasPreviousPage && index == 0) {
				sendSignal(14); //previous page
			} else if (hasNextPage && index == tabs.getTabSize(2) - 1) {
				sendSignal(15); //next page
			} else {
				if (hasPreviousPage) {
					index--;
				}
				sendEvent(13, new Integer(index)); //open the selected message
			}
		}
	}

	/**
	 * Event from KeyFilterForm, after the tab has changed. Catches tab movement.
	 * 
	 * @param tabIndex Index of the current tab
	 * @param eventType Type of the event
	 */
	public void move(int tabIndex, int eventType) {
		tabs.refreshCommands();
		switch (eventType) {
			case 0:
				sendSignal(9);
				break;
			case 1:
				sendSignal(6);
				break;
			case 2:
				sendSignal(7);
				break;
		}
	}

	/**
	 * Event from KeyFilterForm. A tab switch is never refused.
	 */
	public boolean canMove(int xdir, int ydir) {
		return true;
	}

	/**
	 * Event from KeyFilterForm. Catches key presses.
	 * 
	 * @param keycode Key code of the key pressed
	 * @return True if the key set has to be consumed, false otherwise
	 */
	public boolean handleKey(int keycode) {
		// Only acts on the profile tab, and only after ProfilePhotoCallback has set hasPhoto.
		if (tabs.matchesKey(keycode, tabs.getGameAction(keycode)) && tabs.getCurrentTab() == 0 && hasPhoto) {
			new PhotoPreviewScreen(profile.getName(), profile.getUserId()).show();
			return true;
		}
		return false;
	}

	/* Accessors for the callback classes */
	static Image getDefaultImage(ProfileScreen screen) {
		// Static accessors let the callback classes reach private state.
		return screen.defaultImage;
	}

	static boolean setHasPhoto(ProfileScreen screen, boolean hasPhoto) {
		screen.hasPhoto = hasPhoto;
		// Returns the value that was passed in, not what the field held before.
		return hasPhoto;
	}

	static void openSendMenu(ProfileScreen screen) {
		screen.showSendMenu();
	}

	static void openRemoveFriendDialog(ProfileScreen screen) {
		screen.showRemoveFriendDialog();
	}
}
