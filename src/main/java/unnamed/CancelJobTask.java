package unnamed;

/**
 * Cancels the network job that has this description.
 */
class CancelJobTask extends ValueRunnable {
	private final String description;
	private final DeviceInfo owner;

	CancelJobTask(DeviceInfo owner, String description) {
		this.owner = owner;
		this.description = description;
	}

	public void run() {
		// The owner and the result are not used here; only the description is passed on.
		NetworkManager.getInstance().cancel(description);
	}
}
