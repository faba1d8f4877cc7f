package unnamed;

/**
 * Always refresh buddy cache at the same interval.
 *
 */
public class PeriodicRefresh implements Periodic {

	/**
	 * A regular 10 minute interval.
	 */
	private final long refreshInterval = 10 * 60 * 1000L;

	/**
	 * 10 * 60 * 1000 = 600000 ms, ten minutes.
	 */
	public long getIntervalMillis() {

		return this.refreshInterval;
	}

	/**
	 * Only expires the cache if stale; the reload is left to whoever reads it next.
	 */
	public void run() {

		// refresh the buddy cache
		BuddyListCache.expireIfStale();
	}
}
