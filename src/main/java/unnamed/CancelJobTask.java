package unnamed;

class CancelJobTask extends ValueRunnable {
	private final String query;
	private final DeviceInfo owner;

	CancelJobTask(DeviceInfo owner, String query) {
		this.owner = owner;
		this.query = query;
	}

	public void run() {
		// The owner and the result are not used here; only the query is passed on.
		NetworkManager.getInstance().cancel(query);
	}
}
