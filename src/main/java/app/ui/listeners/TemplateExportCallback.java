package app.ui.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;
import com.lanbetec.videostatusmaker.model.TemplateModel;

import app.util.AppUtils;

/**
 * Unzips the file and opens the image selector when a() is called. On b() it closes the
 * dialog, resets progress and tells the user the download failed.
 */
public class TemplateExportCallback implements com.downloader.OnDownloadListener {
	public final VideoStatusMainActivity activity;
	public final String folderPath;
	public final String fileName;
	public final TemplateModel template;
	public final ProgressDialog progressDialog;

	@Override
	public void onDownloadComplete() {
		AppUtils.unzipFile(this.folderPath + "/" + this.fileName);
		// Progress goes back to 0 before the dialog closes and the selector opens.
		this.template.setProgress(0);
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		VideoStatusMainActivity.startImageSelector(activity);
	}

	@Override
	public void onError(com.downloader.Error error) {
		// The dialog is closed here. There is no unzip and no navigation, and template
		// progress goes back to 0.
		this.template.setProgress(0);
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		Toast.makeText(this.activity, "Template download failed", Toast.LENGTH_SHORT).show();
	}

	public TemplateExportCallback(VideoStatusMainActivity activity, String folderPath, String fileName, TemplateModel template, ProgressDialog progressDialog) {
		this.activity = activity;
		this.folderPath = folderPath;
		this.fileName = fileName;
		this.template = template;
		this.progressDialog = progressDialog;
	}
}
