/*
 * Sends the text value given to this runnable as the single parameter of network job 20, reporting
 * back through a FeedbackCallback.
 */
package unnamed;

class SendFeedbackTask extends ValueRunnable {
    
    private final FeedbackController owner;

    SendFeedbackTask(FeedbackController controller) {
        this.owner = controller;
    }

    public void run() {
        String feedback = (String) getValue();
        FeedbackCallback feedbackCallback = new FeedbackCallback(this);
        NetworkJob networkJob = new NetworkJob((byte) 20);
        networkJob.addParam(feedback);
        networkJob.start(feedbackCallback);
    }

    /**
     * Gives static access to the owning controller.
     */
    static FeedbackController getOwner(SendFeedbackTask sendMessageTask) {
        return sendMessageTask.owner;
    }
}
