package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Compose view for a new message, a reply to a message, or a message to a contact, optionally with
 * an image.
 */
public class ComposeScreen extends Controller {
    private ComposeForm menu;
    private String subject;
    
    private byte[] imageData = null;
    private Message sourceItem = null;
    private ContactInfo sourceContact = null;
    
    private ValueRunnable sendCommand = new SendButtonCommand(this);
    private ValueRunnable cancelCommand = new ReplacePhotoCommand(this);
    private ValueRunnable imageCommand = new ShowComposeCommand(this);

    public ComposeScreen() {
	this.buildMenu();
    }
    
    public ComposeScreen(ContactInfo sourceContact) {
	this.sourceContact = sourceContact;
	this.buildMenu();
    }
    
    public ComposeScreen(ContactInfo recipient, byte[] content, String subject) { 
	this.sourceContact = recipient;
	this.imageData = content;
	this.subject = subject;
	this.buildMenu();
    }
    
    public ComposeScreen(Message parentMessage) {
	this.sourceItem = parentMessage;
	this.buildMenu();
    }
    
    public ComposeScreen(Message parentMessage, byte[] content, String subject) {
	this.sourceItem = parentMessage;
	this.imageData = content;
	this.subject = subject;
	this.buildMenu();
    }
    
    /**
     * A reply label replaces the default whenever a sender name is known. sourceItem takes
     * precedence over sourceContact.
     */
    private void buildMenu() {        
	String label = "Send text";
        
	String senderName = null;
	
	if (sourceItem != null) {
	    senderName = sourceItem.getSender().getName();
	} else if (sourceContact != null) {
	    senderName = sourceContact.getName();
	}
	
        if (imageData == null) {
	    if (senderName != null) {
		label = new StringBuffer().append("Reply to: ").append(senderName).append("").toString();
		menu = new ComposeForm(label, false);
	    } else {
		menu = new ComposeForm(label, false);
	    }
        } else {
	    label = "Add text";
	    
	    if (senderName != null) {
		label = new StringBuffer().append("Reply to: ").append(senderName).append("").toString();
		menu = new ComposeForm(label, true);
	    } else {
		menu = new ComposeForm(label, true);
	    }
        }
        
        // Prefills the input with any subject already supplied.
        if (subject != null) {
	    this.menu.setText(subject);
	}
        
        menu.setHandler(1, sendCommand);
        menu.setHandler(2, returnHandler);
        menu.setHandler(3, cancelCommand);
    }
    
    /**
     * With an image, the text view is not shown yet; a resize job (type 19) runs first and its
     * listener carries on.
     */
    public void run() {
        if (imageData != null) {
            Image image = MessageDialogs.imageFromBytes(imageData);
            
            int width = image.getWidth();
            int resizeWidth = width;
            
            int height = image.getHeight();
            int resizeHeight = height;
            
            int[] screenSize = AppSession.getSession().getScreenSize();
            
            // The preview is limited to 80% of screen width and 50% of height, rounded up; e.g. a
            // 240x320 screen gives 192x160.
            int maxWidth = (int) Math.ceil(screenSize[0] * 0.8);
            int maxHeight = (int) Math.ceil(screenSize[1] * 0.5);
            
            // Scales width first, keeping aspect ratio. width and height are updated so the height
            // pass uses the scaled ratio; e.g. 400x300 becomes 192x144, which fits 160.
            if (resizeWidth > maxWidth) {
                resizeWidth = maxWidth;
                resizeHeight = (resizeWidth * height) / width;
                width = resizeWidth;
                height = resizeHeight;
            }
            
            // Integer division truncates, so the result may be a pixel short of the exact ratio.
            if (resizeHeight > maxHeight) {
                resizeHeight = maxHeight;
                resizeWidth = (resizeHeight * width) / height;
            }
            
            PhotoLoadedListener callback = new PhotoLoadedListener(this);
            NetworkJob job = new NetworkJob((byte) 19);
            
            // A second Image is decoded for the job; the one above is used only for measuring.
            job.addParam(MessageDialogs.imageFromBytes(imageData));
            job.addParam(new Integer(resizeWidth));
            job.addParam(new Integer(resizeHeight));
            
            job.start(callback);
        } else {
        	this.menu.startImageThread();
            this.menu.show();
        }
    }
    
    private void submitSend() {
        SendMessageListener callback = new SendMessageListener(this);
        NetworkJob job = new NetworkJob((byte) 21);
        
        // Slot order matches the Send Message handler: recipients, text, image, reference.
        if (sourceItem == null) {
            job.addParam(new ContactInfo[] { sourceContact });
            job.addParam(subject);
            job.addParam(imageData);
            job.addParam((Object) null);
        } else {
            // A reply goes back to the sender only for folder 1; otherwise the recipient array is
            // empty.
            if (sourceItem.getFolder() == 1) {
                job.addParam(new ContactInfo[] { sourceItem.getSender() });
            } else {
                job.addParam(new ContactInfo[0]);
            }
            
            job.addParam(subject);
            job.addParam(imageData);
            job.addParam(sourceItem.getMessageId());
        }
        
        job.start(callback);
    }
    
    private boolean hasImage() {
        if (imageData != null) {
            return true;
        } else {
            return false;
        }
    }

    static ComposeForm getMenu(ComposeScreen screen) {
        return screen.menu;
    }

    static String setSubject(ComposeScreen screen, String subject) {
        screen.subject = subject;
        return subject;
    }

    static boolean hasAttachedImage(ComposeScreen screen) {
        return screen.hasImage();
    }

    static String getSubject(ComposeScreen screen) {
        return screen.subject;
    }

    static Message getSourceItem(ComposeScreen screen) {
        return screen.sourceItem;
    }

    static ContactInfo getSourceContact(ComposeScreen screen) {
        return screen.sourceContact;
    }

    static void triggerSend(ComposeScreen screen) {
        screen.submitSend();
    }

    static byte[] getImageData(ComposeScreen screen) {
        return screen.imageData;
    }

    static ValueRunnable getImageCommand(ComposeScreen screen) {
        return screen.imageCommand;
    }

    static ValueRunnable getBackCommand(ComposeScreen screen) {
        return screen.returnHandler;
    }
}
