/*
 * loadTemplates fetches the category list through Retrofit with its callbacks posted to the main
 * thread, and MainTemplateCallback hands the result back to this screen. showTemplates fills the
 * scrolling list for one category. Pressing make either starts the ad flow at once, when the
 * template's folder already exists in the video data directory, or first downloads the template
 * zip, with TemplateExportCallback continuing afterwards. startImageSelector reads
 * selectedTemplate, and it stores the template's name and image count in static fields as well as
 * passing the count in the intent.
 */
package com.lanbetec.videostatusmaker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.lanbetec.base.BaseActivity;
import com.lanbetec.videostatusmaker.api.TemplateApi;
import com.lanbetec.videostatusmaker.model.CatModel;
import com.lanbetec.videostatusmaker.model.MainTemplateResponseModel;
import com.lanbetec.videostatusmaker.model.TemplateModel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.File;

import app.ads3.InterstitialLoader;
import app.evtenia.PathConstants;
import app.gallery.adapter.CategoryAdapter;
import app.gallery.adapter.TemplateAdapter;
import app.ui.listeners.TemplateProgressListener;
import app.ui.listeners.MainActivityStatusListener;
import app.ui.listeners.MainTemplateCallback;
import app.ui.listeners.StatusCompleteListener;
import app.ui.listeners.TemplateExportCallback;
import app.ui.listeners.VideoStatusPauseListener;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The video status maker's start screen: the template categories from the template server and the
 * templates of the chosen one. A template is previewed, downloaded if needed, and made into a video
 * from images picked next.
 */
public class VideoStatusMainActivity extends BaseActivity {
    /** The screen while it is open. */
    public static VideoStatusMainActivity instance;
    /** Images the chosen template takes. */
    public static int maxImageCount;

    public RecyclerView mRvCategory;
    public ImageView mImgBack;
    public MaterialButton mBtnMake;
    public ImageView mImgMyCreation;
    public ConstraintLayout mConstraint;
    public ProgressBar mPb;
    public DiscreteScrollView mTemplateList;
    public RelativeLayout mRlMain;
    public MaterialButton mBtnRetry;
    public LinearLayout mLLOffline;
    public TextView mTvErrorTitle;
    public TextView mTvErrorMsg;

    public Context context;
    public MainTemplateResponseModel mainTemplateResponse;
    public CategoryAdapter categoryAdapter;
    public TemplateAdapter templateAdapter;
    public int categoryIndex;
    /**
     * The template that make acts on; a make press does nothing while this is null.
     */
    public TemplateModel selectedTemplate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_status_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        context = this;
        loadTemplates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // instance is static and points at the newest screen, so it is cleared only when it still
        // points at this one; an older screen that closes later leaves a newer screen's reference
        // in place.
        if (instance == this) {
            instance = null;
        }
    }

    /** Asks the template server for the categories; MainTemplateCallback shows them. */
    public void loadTemplates() {
        // The error panel is hidden and the lists are shown before the network check, so a
        // repeated load clears an earlier error.
        showErrorState(View.GONE, View.VISIBLE);
        // When offline, the spinner is hidden and the error panel is shown; showErrorState repeats
        // the network check and so picks the no-internet text.
        if (!AppUtils.isNetworkConnected(this)) {
            mPb.setVisibility(View.GONE);
            showErrorState(View.VISIBLE, View.GONE);
            return;
        }
        mPb.setVisibility(View.VISIBLE);
        // Used as Retrofit's callbackExecutor, so MainTemplateCallback runs on the main looper and
        // can change views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new client is built on every load; the base URL comes from AppUtils, and Gson turns
        // the JSON into MainTemplateResponseModel.
        TemplateApi api = new Retrofit.Builder()
                .baseUrl(AppUtils.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(TemplateApi.class);
        // enqueue runs the request off the calling thread and returns at once, so this method ends
        // with the spinner showing.
        api.getTemplates().enqueue(new MainTemplateCallback(this));
    }

    /** Shows the templates of a category. */
    public static void showTemplates(VideoStatusMainActivity activity, CatModel category) {
        // A new adapter replaces the previous category's, so the list shows only this category's
        // templates, and MainActivityStatusListener links the adapter's events back to the
        // activity.
        activity.templateAdapter = new TemplateAdapter(activity, category.getData(),
                new MainActivityStatusListener(activity));
        activity.mTemplateList.setAdapter(activity.templateAdapter);
    }

    /**
     * errorVisibility for the offline/error panel, contentVisibility for the lists. The message
     * tells whether the device is offline or the server failed.
     */
    public void showErrorState(int errorVisibility, int contentVisibility) {
        // The message is chosen by a fresh network check, so a failure while online reads as a
        // server error; for example, showErrorState(VISIBLE, GONE) with Wi-Fi on shows the
        // server-error texts.
        boolean offline = !AppUtils.isNetworkConnected(this);
        mTvErrorTitle.setText(offline ? R.string.no_internet_title : R.string.server_error_title);
        mTvErrorMsg.setText(offline ? R.string.no_internet_msg : R.string.server_error_msg);
        mLLOffline.setVisibility(errorVisibility);
        // The category list and the template area share contentVisibility, so this method always
        // shows or hides them together.
        mRvCategory.setVisibility(contentVisibility);
        mConstraint.setVisibility(contentVisibility);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // A make press with no template chosen matches no branch and is ignored, as is any other
        // id.
        if (id == R.id.mImgBack) {
            finish();
        } else if (id == R.id.mImgMyCreation) {
            startActivity(new Intent(this, MyVideosActivity.class));
        } else if (id == R.id.mBtnMake && selectedTemplate != null) {
            // The chosen template is made at once when it is on the device, else downloaded first.
            if (new File(AppUtils.getVideoDataDir(this), selectedTemplate.getName()).exists()) {
                runAdFlow();
            } else {
                downloadTemplate(selectedTemplate);
            }
        }
    }

    /** Downloads and unzips the template; TemplateExportCallback then opens the image picker. */
    public void downloadTemplate(TemplateModel template) {
        // When offline, only a toast is shown: nothing is downloaded and no dialog opens.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showToast(this, getString(R.string.check_internet_to_get_data));
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyDialogStyle);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The user cannot dismiss the dialog; it is handed to TemplateExportCallback, the only
        // place here that keeps a reference to it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String folderPath = AppUtils.getVideoDataDir(this).getPath();
        // The zip is saved as the template's name plus ".zip" in the video data directory, the
        // same place where make looks for the template's folder.
        String fileName = template.getName() + ".zip";
        DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(
                AppUtils.getBaseUrl() + template.getZip().replace(" ", "%20"), folderPath, fileName));
        // All listeners are attached before start, which takes the completion callback and begins
        // the download.
        request.onStartOrResumeListener = new StatusCompleteListener(this);
        request.onPauseListener = new VideoStatusPauseListener(this);
        request.onProgressListener = new TemplateProgressListener(this, template);
        request.start(new TemplateExportCallback(this, folderPath, fileName, template, progressDialog));
    }

    /** Shows an interstitial when one loads, then opens the image picker either way. */
    public void runAdFlow() {
        // Both outcomes open the image picker, so a failed ad never blocks making the video.
        InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
            @Override
            public void onSuccess() {
                startImageSelector(VideoStatusMainActivity.this);
            }

            @Override
            public void onFailure() {
                startImageSelector(VideoStatusMainActivity.this);
            }
        });
    }

    /** Opens the image picker for the chosen template, whose folder the editor then works in. */
    public static void startImageSelector(VideoStatusMainActivity activity) {
        TemplateModel template = activity.selectedTemplate;
        // baseFolder is static, so the template's folder stays chosen for the screens that follow
        // until another template is started.
        PathConstants.baseFolder = template.getName();
        // The image count arrives as text and is trimmed before parsing, so " 5 " gives 5; text
        // that is not a number throws NumberFormatException.
        maxImageCount = Integer.parseInt(template.getTotImages().trim());
        Intent intent = new Intent(activity, ImagesSelectorActivity.class);
        // The picker gets the limit as an intent extra as well as through maxImageCount, and
        // "pick" is set to "Multiple".
        intent.putExtra("selector_max_image_number", maxImageCount);
        intent.putExtra("pick", "Multiple");
        activity.startActivity(intent);
    }
}
