/*
 * Runs when a bar in the stories view finishes and decides what plays next. With the reverse flag
 * set, it steps the activity's image index and the view's current bar back by one, or restarts the
 * current bar when it is the first. Otherwise it advances both by one. Past the last bar, it marks
 * the view complete and closes the activity through onBackPressed. The view's listener must be a
 * MemoryStoryActivity, as it is cast to one.
 */
package app.story.progress;

import android.view.View;

import com.lanbetec.newgallery.MemoryStoryActivity;
import com.lanbetec.storiesprogressview.StoriesProgressView;

import photography.hdphotogallery.albummaker.R;

public class StoryAdvancer implements PausableProgress.ProgressCallback {

    public final StoriesProgressView progressView;
    public final int index;

    public void onProgressFinished() {
        StoriesProgressView sp = this.progressView;

        // going back to the previous story
        if (sp.isReverseStart) {
            if (sp.storiesListener != null) {
                MemoryStoryActivity activity = (MemoryStoryActivity) this.progressView.storiesListener;

                try {
                    // Only steps back when not already on the first image; a failing load is
                    // printed and the bars still move.
                    if (activity.currentIndex - 1 >= 0) {
                        activity.loadImage(--activity.currentIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int current = this.progressView.current;
            if (current - 1 >= 0) {
                PausableProgress previous = (PausableProgress) this.progressView.progressBars.get(current - 1);
                previous.maxView.setBackgroundResource(R.color.progress_secondary);
                previous.maxView.setVisibility(View.VISIBLE);
                if (previous.animation != null) {
                    // Clearing the listener before cancel stops this cancel from re-entering
                    // onProgressFinished; the same bar is then restarted, which hides its max view
                    // again.
                    previous.animation.setAnimationListener(null);
                    previous.animation.cancel();
                }
                previous = (PausableProgress) this.progressView.progressBars.get(--this.progressView.current);
                previous.startProgress();
            } else {
                ((PausableProgress) this.progressView.progressBars.get(current)).startProgress();
            }
            // Reset so the next finish moves forward again.
            this.progressView.isReverseStart = false;
            return;
        }

        int i = sp.current + 1;

        // Example: with 5 bars and current 3, i is 4 and bar 4 starts; with current 4, i is 5 and
        // the story ends.
        if (i <= sp.progressBars.size() - 1) {
            if (this.progressView.storiesListener != null) {
                MemoryStoryActivity activity = (MemoryStoryActivity) this.progressView.storiesListener;

                try {
                    activity.loadImage(++activity.currentIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((PausableProgress) this.progressView.progressBars.get(i)).startProgress();
        } else {
            this.progressView.isComplete = true;
            if (this.progressView.storiesListener != null) {
                ((MemoryStoryActivity) this.progressView.storiesListener).onBackPressed();
            }
        }
        this.progressView.isSkipStart = false;
    }

    public StoryAdvancer(StoriesProgressView progressView, int index) {
        this.progressView = progressView;
        this.index = index;
    }
}
