/*
 * Sends job 3 in one of two shapes. When the flow has a friend, it sends the friend's id with
 * null. With no friend, it sends null with the flow's message. InviteListener gets the outcome
 * either way.
 */
package unnamed;

class AddOrInviteCommand extends ValueRunnable {
    private final AddFriendFlow state;
    
    AddOrInviteCommand(AddFriendFlow state) {
        this.state = state;
    }
    
    public void run() {
        InviteListener listener = new InviteListener(this);
        NetworkJob job = new NetworkJob((byte) 3);
        
        if (AddFriendFlow.getFriend(state) != null) {
            job.addParam(AddFriendFlow.getFriend(state).getId());
            job.addParam((Object) null);
        } else {
            job.addParam((Object) null);
            job.addParam(AddFriendFlow.getMessage(state));
        }
        
        job.start(listener);
    }

    static AddFriendFlow getState(AddOrInviteCommand job) {
        return job.state;
    }
}
