/*
 * Offers each key press to an optional KeyHandler first; the form handles it itself when there is
 * no handler, the command bar is active, or the handler returns false.
 */
package unnamed;

public class KeyInterceptingForm extends ItemForm {

	private KeyHandler keyHandler = null;
	
	public KeyInterceptingForm(String title) {
		super(title);
	}
	
	public void setKeyHandler(KeyHandler handler) {
		this.keyHandler = handler;
	}
	
	public void keyPressed(int keyCode) {
		if (this.keyHandler != null && !this.isCommandBarActive()) {
			if (this.keyHandler.handleKey(keyCode)) {
				return; // key was handled by the delegate
			}
		}
		super.keyPressed(keyCode);
	}
}
