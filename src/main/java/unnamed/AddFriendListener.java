package unnamed;

/**
 * Result of the add friend request (job 3) sent for a known contact.
 */
class AddFriendListener extends NetworkTask {
    private final AddFriendFlow flow;

    AddFriendListener(AddFriendFlow flow) {
        this.flow = flow;
    }

    /**
     * The result is cast to ContactInfo before the flow is told.
     */
    public void onSuccess(Object result) {
        AddFriendFlow.notifyFriendAdded(flow, (ContactInfo) result);
    }
}
