package unnamed;

import javax.microedition.media.MediaException;

/**
 * Takes a camera snapshot and reports it to the view as result 1, or as result 3 or signal 4 on
 * failure.
 */
class SnapshotTask implements Runnable
{
	private final CaptureScreen view;

	SnapshotTask(CaptureScreen view)
	{
		this.view = view;
	}

    public void run()
    {
        // just to be sure we are still alive :P
        //
        try
        {
            // A missing form is raised as a MediaException so it takes the same release and error
            // path as a capture failure.
            if (view.getCaptureForm() == null)
            {
                throw new MediaException("WTF? We have a null view?");
            }
            
            // get a snapshot
            //
            byte[] snapshot;
            
            if (view.isWithPreview())
            {
                // With preview, the snapshot uses the stored setting under key 5; without it, null
                // is passed.
                AppSettings conf = AppSettings.getInstance();

                snapshot = view.getCaptureForm().getSnapshot(conf.get((byte) 5));
            }
            else
            {
                snapshot = view.getCaptureForm().getSnapshot(null);
            }
            
            if (snapshot == null)
            {
                throw new MediaException("WTF?! no image received on getSnapshot?");
            }

			view.sendResult(1, snapshot);
        }
        catch (MediaException e)
        {
            ErrorReporter.log((byte) 2, "[CaptureView] media exception " + e.toString());
            // Release the camera before reporting, so the next capture can open it.
            view.getCaptureForm().release();
            view.sendResult(3, e.toString());
        }
        catch (SecurityException e)
        {
            // A denied camera permission is reported only as signal 4, with no message text and no
            // log entry.
            view.getCaptureForm().release();
			view.sendSignal(4);
        }
    }

}
