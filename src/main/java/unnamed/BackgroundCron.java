/*
 * Runs registered Periodic tasks on one background thread. A table maps each task to the time it
 * last ran, starting at 0, so a new task is due on the first pass. Each pass runs every task whose
 * interval has passed and records the pass time, then sleeps for a number of seconds read from
 * settings and exits once stop has set the flag. start registers four tasks before starting the
 * thread, and stop interrupts the sleep and empties the table.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class BackgroundCron
    implements Runnable {
  private static BackgroundCron instance;
  private NamedThread thread;
  private Hashtable tasks;
  private boolean stopped = false;

  public static BackgroundCron getInstance() {
    if (instance == null) {
      instance = new BackgroundCron();
    }
    return instance;
  }

  public static void registerTask(Periodic task) {
    BackgroundCron cron = getInstance();
    synchronized (cron.tasks) {
      cron.tasks.put(task, new Long(0));
    }
  }

  public static boolean isRunning() {
    return getInstance().thread != null;
  }

  private BackgroundCron() {
    tasks = new Hashtable();
  }

  public void start() {
    registerTask(new PeriodicRefresh());
    registerTask(new InboxCheckTask());
    registerTask(new ScreenRouter());
    registerTask(new FriendRequestCheckTask());
    stopped = false;
    thread = new NamedThread("Background Cron", this);
    thread.start();
  }

  public void stop() {
    synchronized (this) {
      stopped = true;
    }
    try {
      thread.interrupt();
    }
    catch (Exception ex) {
    }
    thread = null;
    tasks.clear();
  }

  public void run() {
    do {
      long time = System.currentTimeMillis();
      Enumeration keys = tasks.keys();
      while (keys.hasMoreElements()) {
        Periodic task = (Periodic) keys.nextElement();
        // The test is strict: with an interval of 60000 and a last run at 1000, the task runs on
        // the first pass after 61000.
        if (time > ( ( (Long) tasks.get(task)).longValue() +
                    task.getIntervalMillis())) {
          task.run();
          tasks.put(task, new Long(time));
        }
      }

      try {
        // The setting is read as seconds, and an interrupt from stop ends the sleep early so the
        // stopped flag is checked at once.
        Thread.sleep(AppSettings.getInstance().getLong((byte) 105) * 1000L);
      }
      catch (InterruptedException e) {
      }

      synchronized (this) {
        if (stopped) {
          return;
        }
      }
    }
    while (true);
  }
}
