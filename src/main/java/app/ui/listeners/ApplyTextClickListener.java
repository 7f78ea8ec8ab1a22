/*
 * Applies the text typed in the editor to the selected Lottie text layer when the apply button is
 * tapped. It puts the typed text into the activity's shared text delegate, paired with the current
 * model's text. It then redraws whatever that delegate draws into and sets it on the animation
 * view again. Finally it hides the apply button and sets the selected radio button's label to the
 * new text.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.util.AppUtils;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ApplyTextClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;

    public ApplyTextClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are ignored, so one tap applies the edit
        // once.
        if (!AppUtils.isRapidClick()) {
            AppUtils.hideSoftKeyboard(this.activity);
            com.airbnb.lottie.TextDelegate textDelegate = this.activity.textDelegate;
            textDelegate.a.put(this.activity.currentTextModel.getText(), this.activity.mEditText.getText().toString());
            // Redraw whatever the text delegate is attached to
            ImageView animationView = textDelegate.b;
            if (animationView != null) {
                animationView.invalidate();
            }
            com.airbnb.lottie.LottieDrawable drawable = textDelegate.c;
            if (drawable != null) {
                drawable.invalidateSelf();
            }
            this.activity.mLottieView.setTextDelegate(this.activity.textDelegate);
            this.activity.mTxtApplyBtn.setVisibility(View.GONE);
            // selectedTextIndex is used as a view id here. If no view has that id, the null result
            // or a failed cast is caught and only printed, and the rest of the apply has already
            // taken effect.
            try {
                ((RadioButton) this.activity.mRadioGrop.findViewById(this.activity.selectedTextIndex)).setText(this.activity.mEditText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
