/*
 * Passes the choice made on the found-friends options list on to its FriendSelectForm as an event.
 */
package unnamed;

class FoundFriendOptionsListener implements ActionListener {

    private final FriendSelectForm form;

    FoundFriendOptionsListener( FriendSelectForm form) {
        this.form = form;
    }

    public void onSelect(int action) {

        if (action == 0) {
            // The selected list row indexes the friends array, so rows and array must stay in the
            // same order.
            form.sendEvent(1, FriendSelectForm.getFriends(form)[FriendSelectForm.getList(form).getSelectedIndex()]);
        } else {
            // use the friends array
            form.sendEvent(2, FriendSelectForm.getFriends(form));
        }
    }
}
