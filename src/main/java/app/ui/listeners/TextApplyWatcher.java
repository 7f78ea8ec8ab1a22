/*
 * Text watcher on the editor's text field. It shows the apply button while the field holds any
 * text and hides it when the field is empty. Only onTextChanged does anything; the other two
 * callbacks are empty.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class TextApplyWatcher implements TextWatcher {
    public final VideoEditorActivity activity;

    public TextApplyWatcher(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field, as TextRadioListener does when a new layer is chosen, hides the
        // button again.
        if (s.length() > 0) {
            this.activity.mTxtApplyBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.mTxtApplyBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
