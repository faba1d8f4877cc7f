package unnamed;

class FoundFriendOptionsListener implements ActionListener {

    private final FriendSelectForm controller;

    FoundFriendOptionsListener( FriendSelectForm controller) {
        this.controller = controller;
    }

    public void onSelect(int action) {

        if (action == 0) {
            // Action 0 passes the selected friend with choice 1; other actions pass the whole
            // array with choice 2.
            controller.sendEvent(1, FriendSelectForm.getFriends(controller)[FriendSelectForm.getList(controller).getSelectedIndex()]);
        } else {
            // use the friends array
            controller.sendEvent(2, FriendSelectForm.getFriends(controller));
        }
    }
}
