/*
 * Chooses which text layer the editor works on when a radio button in the text group is checked.
 * The checked button's id is also used as the index into textModels, so ids must match list
 * positions. The button's current label is saved in tempPath and the edit field is cleared for new
 * input.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class TextRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoEditorActivity activity;

    public TextRadioListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
        if (checkedRadioButton.isChecked()) {
            this.activity.tempPath = String.valueOf(checkedRadioButton.getText());
            this.activity.mEditText.setText("");
            this.activity.selectedTextIndex = checkedId;
            this.activity.currentTextModel = this.activity.textModels.get(checkedId);
        }
    }
}
