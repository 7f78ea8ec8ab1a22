/*
 * Handles a pick in the editor's color list. An id of 0 opens a flower-wheel color dialog that
 * starts at the accent color, with a ProgressListener, an OK handler and a cancel handler all
 * bound to the editor; any other id applies the preset color at its position through
 * VideoEditorActivity.applyTextColor.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import app.gallery.adapter.ColorPickerAdapter;

import photography.hdphotogallery.albummaker.R;

public class ColorPickerListener implements ColorPickerAdapter.ColorPickerListener {

    public final VideoEditorActivity activity;

    public ColorPickerListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int position, int id) { // Color picker logic
        // Auto-play is switched off before either branch, so any color pick leaves it disabled.
        activity.autoPlayEnabled = false;
        if (id == 0) {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = new com.flask.colorpicker.builder.ColorPickerDialogBuilder(activity.activityContext, R.style.MyDialogStyle);
            builder.setTitle(activity.getString(R.string.choose_color));
            builder.initialColor(activity.getResources().getColor(R.color.colorAccent));
            builder.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.c.C.add(new ProgressListener(activity));
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), new ItemSelectListener(activity));
            builder.setNegativeButton(activity.getResources().getString(R.string.txt_cancel), new EditorDialogClickListener(activity));
            builder.build().show();
            // Returning here keeps the dialog branch from also applying a preset color.
            return;
        }
        VideoEditorActivity.applyTextColor(activity, position);
    }
}
