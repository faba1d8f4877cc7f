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
            // A missing form is raised as a MediaException so it takes the same error path as a
            // capture failure.
            if (CaptureScreen.getCaptureForm(view) == null)
            {
                throw new MediaException("WTF? We have a null view?");
            }
            
            // get a snapshot
            //
            byte[] snapshot;
            
            if (CaptureScreen.isWithPreview(view))
            {
                // With preview, the snapshot uses the stored setting under key 5; without it, null
                // is passed.
                snapshot = CaptureScreen.getCaptureForm(view).getSnapshot(AppSettings.getInstance().get((byte) 5));
            }
            else
            {
                snapshot = CaptureScreen.getCaptureForm(view).getSnapshot(null);
            }
            
            if (snapshot == null)
            {
                throw new MediaException("WTF?! no image received on getSnapshot?");
            }

            CaptureScreen.getCaptureForm(view).release();
			view.sendEvent(1, snapshot);
        }
        catch (MediaException e)
        {
            ErrorReporter.log((byte) 2, "[CaptureView] media exception " + e.toString());
            // Release the camera before reporting, so the next capture can open it; a missing
            // form has nothing to release.
            if (CaptureScreen.getCaptureForm(view) != null)
            {
                CaptureScreen.getCaptureForm(view).release();
            }
            view.sendEvent(3, e.toString());
        }
        catch (SecurityException e)
        {
            // A denied camera permission is reported only as signal 4, with no message text and no
            // log entry.
            CaptureScreen.getCaptureForm(view).release();
			view.sendSignal(4);
        }
    }

}
