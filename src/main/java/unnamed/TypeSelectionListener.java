/*
 * Turns a list choice into a "type" entry in the shared params table, then sends event 3 with that
 * table to the screen.
 */
package unnamed;

import java.util.Hashtable;

class TypeSelectionListener implements ActionListener {

	private final Hashtable params;
	private final FriendsScreen dispatcher;

	TypeSelectionListener(final FriendsScreen dispatcher, final Hashtable params) {
		this.dispatcher = dispatcher;
		this.params = params;
	}
	
	public void onSelect(int index) {
		// Only indexes 0 and 1 set "type". Any other index leaves an earlier value in place, and
		// event 3 is still sent.
		switch(index) {
		case 0:
			params.put("type", new Integer(0));
			break;
		case 1:
			params.put("type", new Integer(1));
			break;
		}
		
		// Navigate
		dispatcher.sendEvent(3, params);
	}

}
