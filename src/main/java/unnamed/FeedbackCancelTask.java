package unnamed;

/**
 * Also the OK action of the thank-you alert, through getCancelTask.
 */
class FeedbackCancelTask extends ValueRunnable {
    
    private final FeedbackController owner;

    FeedbackCancelTask(FeedbackController p) {
        this.owner = p;
    }

    public void run() {
        // Turns background alerts on again first, then returns to the main screen.
        FeedbackController.resumeAlerts(this.owner);
        Controller.goBackOrHome();
    }
}
