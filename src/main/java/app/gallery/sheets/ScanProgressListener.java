package app.gallery.sheets;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanbetec.fragment.AlbumsFragment;

public class ScanProgressListener implements MediaScannerConnection.OnScanCompletedListener {

    public final AlbumsFragment.RenameFolderTask tracker;

    public ScanProgressListener(AlbumsFragment.RenameFolderTask taskRef) {
        tracker = taskRef;
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri resultUri) {
        // refresh the albums once the scans of all paths have reported back
        tracker.resultCode = ++tracker.resultCode;
        // The threshold is the path count. With 5 paths, the refresh is triggered on
        // the 5th callback, and then the counter resets to 0.
        if (tracker.resultCode >= tracker.newPath.size()) {
            tracker.resultCode = 0;
            final AlbumsFragment fragment = AlbumsFragment.instance;
            if (fragment == null) {
                return;
            }
            // Runs on the UI thread because DelayedRefreshTask creates its Handler on the current
            // thread.
            fragment.getActivity().runOnUiThread(new DelayedRefreshTask(fragment));
        }
    }
}
