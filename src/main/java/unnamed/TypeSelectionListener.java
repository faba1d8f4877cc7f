package unnamed;

import java.util.Hashtable;

class TypeSelectionListener implements ActionListener {

	private final Hashtable params;
	private final FriendsScreen navigator;

	TypeSelectionListener(final FriendsScreen navigator, final Hashtable params) {
		this.navigator = navigator;
		this.params = params;
	}
	
	/**
	 * Only indexes 0 and 1 set "type"; any other index navigates with whatever params already
	 * holds.
	 */
	public void onSelect(int n_index) {
		switch(n_index) {
		case 0:
			params.put("type", new Integer(0));
			break;
		case 1:
			params.put("type", new Integer(1));
			break;
		}
		
		// Navigate
		navigator.sendEvent(3, params);
	}

}
