/*
 * Applies a confirmed deletion to the static media list shared with the memory story screen. On
 * accept, every position marked true in the selection is removed. The photo screen then updates
 * its item count and adapter, or finishes when nothing is left. Dismissing changes nothing.
 */
package app.listeners;

import android.util.SparseBooleanArray;

import com.lanbetec.newgallery.MemoryPhotosActivity;
import com.lanbetec.newgallery.MemoryStoryActivity;

import app.util.ActionCallback;
import photography.hdphotogallery.albummaker.R;

public class MemoryDeleteCallback implements ActionCallback {

    public final MemoryPhotosActivity activity;
    /**
     * Keys are positions in MemoryStoryActivity.allMedia, and a position that is absent reads as
     * false.
     */
    public final SparseBooleanArray selection;

    public MemoryDeleteCallback(MemoryPhotosActivity activity, SparseBooleanArray selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onAccept() {
        try {
            // Walk backwards so a removal does not shift the positions still to be checked
            for (int i = MemoryStoryActivity.allMedia.size() - 1; i >= 0; i--) {
                if (selection.get(i, false)) {
                    MemoryStoryActivity.allMedia.remove(i);
                }
            }
            // For example, with 5 items and positions 1 and 3 selected, 3 items remain and the
            // subtitle shows 3 followed by the items string. If every item was removed, the screen
            // finishes instead.
            if (activity.adapter != null && MemoryStoryActivity.allMedia != null && MemoryStoryActivity.allMedia.size() > 0) {
                activity.collapsingToolbar.setSubtitle(MemoryStoryActivity.allMedia.size() + " " + activity.getString(R.string.items));
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.finish();
            }
        } catch (Exception ex) {
            // Failures are only printed, so the list may be left partly trimmed without the screen
            // being refreshed.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        // Nothing to do on dismiss
    }
}
