// Stand-in for the stories progress bar library's StoriesProgressView (kept under the app's
// package): a row of the app's PausableProgress segments, each driven by a StoryAdvancer that
// moves the story on when its segment's fill ends.
package com.lanbetec.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.story.progress.PausableProgress;
import app.story.progress.StoryAdvancer;

public class StoriesProgressView extends LinearLayout {

    /** Implemented by the screen that shows the stories; StoryAdvancer calls it back by its type. */
    public interface StoryListener {
    }

    public final List<PausableProgress> progressBars = new ArrayList<>();
    /** The segment whose fill runs now, or -1 before the first starts. */
    public int current = -1;
    public boolean isSkipStart;
    public boolean isReverseStart;
    public boolean isComplete;
    public StoryListener storiesListener;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the segments with count new ones, each with its StoryAdvancer. */
    public void setStoriesCount(int count) {
        removeAllViews();
        progressBars.clear();
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            PausableProgress bar = new PausableProgress(getContext());
            bar.listener = new StoryAdvancer(this, i);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(bar, params);
            progressBars.add(bar);
        }
    }

    /** The fill time of every segment, in milliseconds. */
    public void setStoryDuration(long duration) {
        for (PausableProgress bar : progressBars) {
            bar.duration = duration;
        }
    }

    public void setStoriesListener(StoryListener listener) {
        storiesListener = listener;
    }

    /** Shows the segments before from as full and starts the fill of segment from. */
    public void startStories(int from) {
        for (int i = 0; i < from && i < progressBars.size(); i++) {
            progressBars.get(i).setMax(true);
        }
        if (from >= 0 && from < progressBars.size()) {
            current = from;
            progressBars.get(from).startProgress();
        }
    }

    /** Holds the running segment's fill where it is until its animation is unpaused. */
    public void pause() {
        if (current < 0 || current >= progressBars.size()) {
            return;
        }
        PausableProgress.PausableScaleAnimation animation = progressBars.get(current).animation;
        if (animation != null && !animation.paused) {
            animation.pausedOffset = 0;
            animation.paused = true;
        }
    }
}
