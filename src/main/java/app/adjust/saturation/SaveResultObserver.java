/*
 * Tracks the background save on the main thread. When subscribed it blocks further applies and
 * shows the indicator; it then asks the activity to reload the saved file and leaves the screen on
 * completion. On error it only re-enables apply and hides the indicator, so the user stays on the
 * screen.
 */
package app.adjust.saturation;

import com.lanbetec.newgallery.EditPhotoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SaveResultObserver implements Observer {

    private final AdjustmentFragment fragment;

    public SaveResultObserver(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        try {
            fragment.canApply = true;

            // The indicator is left showing because the screen is being left. A detached fragment
            // makes getActivity() null, and that exception is only logged.
            fragment.getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            fragment.canApply = false;
            AdjustmentFragment.showProgress(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        String result = ((String) o);
        try {
            String input = fragment.outputUrl;

            // The emitted string is the input path and is not loaded; the activity reloads
            // outputUrl, and only when fragment.activity is set.
            if (fragment.activity != null) {
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) fragment.activity;
                editPhotoActivity.imageEdited = true;
                editPhotoActivity.loadNewImage(fragment.outputUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            fragment.canApply = true;
            if (fragment.loadingIndicator != null) {
                fragment.loadingIndicator.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
