/*
 * Sends the settings Hashtable given as this task's value in a network request of kind 29. A
 * SettingsSaveCallback holding the same table gets the reply.
 */
package unnamed;

import java.util.Hashtable;

class SaveSettingsTask extends ValueRunnable
{
  private final SettingsController context;

  SaveSettingsTask(SettingsController settings)
  {
    this.context = settings;
  }

  public void run()
  {
    Hashtable conf = (Hashtable)getValue();
    SettingsSaveCallback callback = new SettingsSaveCallback(this, conf);
    NetworkJob request = new NetworkJob((byte)29);
    request.addParam(conf);
    request.start(callback);
  }
}
