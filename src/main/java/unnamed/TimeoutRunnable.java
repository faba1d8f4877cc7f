package unnamed;

/**
 * Closes an alert after its timeout, as if OK had been pressed, unless OK came first.
 */
class TimeoutRunnable implements Runnable {
    private final AlertScreen alert;

    TimeoutRunnable(AlertScreen alert) {
        this.alert = alert;
    }

    public void run() {
        Integer seconds = AlertScreen.getTimeout(this.alert);
        if (seconds == null) {
            return;
        }
        try {
            // Seconds become milliseconds in long arithmetic, so large values do not overflow int.
            Thread.sleep(seconds.intValue() * 1000L);
        } catch (InterruptedException e) {
            // An interrupted wait leaves the alert open.
            return;
        }
        // OK clears the timeout; then the alert is already closed.
        if (AlertScreen.getTimeout(this.alert) != null) {
            this.alert.sendSignal(1);
        }
    }
}
