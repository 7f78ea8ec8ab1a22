/*
 * Final screen of the collage flow: it previews the collage in a filter view, shows a native ad
 * slot, and saves the image to the collage folder before sharing it to a chosen app. Two save
 * paths are chosen by useRx. The plain path copies the temp file as PNG after a 500 ms delay on
 * the main thread. The filtered path renders the current filter on an IO thread with RxJava and
 * delivers the result on the main thread. imageSaved lets share buttons skip saving once a file
 * exists. The close button sets useRx and clears imageSaved, so the next action saves again with
 * the filter. onCreate ends by clicking Download, so the first save happens on open.
 */
package com.lanbetec.collage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.FileProvider;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import app.collage.media.ImageUtils;
import app.util.AppUtils;
import app.util.ShowToastTask;
import androidx.appcompat.app.AppCompatActivity;
import b.y.Helpers;
import app.filter.engine.render.FilterRenderer;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import java.io.File;

import os.com.editing.fillter.FilterView;
import photography.hdphotogallery.albummaker.R;

public class ShareCollageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; the save callbacks use it for toasts and file creation.
     */
    public Context context;
    public LinearLayout shareOptionsLayout;
    public ProgressBar progressBar;
    public ConstraintLayout constraintLayout;
    public TextView downloadText, whatsAppText, facebookText, instagramText, moreText;
    public ImageView backButton, closeButton;
    public RelativeLayout imageLayout, filtersLayout;
    public HorizontalScrollView scrollView;

    public FilterView filterView;
    /**
     * filePath is the saved PNG that every share method sends, and is set only by a save.
     * tempFilePath is the source image from the intent. ratio is the preview's aspect ratio, and
     * getStringExtra returns null when that extra is absent.
     */
    public String filePath = null, tempFilePath = null, ratio = "3:4";
    /**
     * Filled in onCreate and used to size the filter strip from the screen height.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    // useRx: render the filtered image in the background before saving
    public Boolean useRx = false, imageSaved = false;

    @Override
    public void onBackPressed() {
        // Finishes the image selection and collage screens held in their static instance fields,
        // when set, so Back leaves the whole flow.
        if (SelectImageActivity.instance != null)
            SelectImageActivity.instance.finish();
        if (CollageImageActivity.instance != null)
            CollageImageActivity.instance.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_collage);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        // The configured network code picks one of four ad loaders for the small native slot; an
        // empty or unrecognised code hides the slot.
        if (!AdUtils.isEmpty(AdConfig.smallNativeNetworkType)) {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                Helpers.showSmallNative(AdConfig.bigNativeClickCount, this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                NativeAdViewHelper.loadOrShow(this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                NativeAdHelper.loadNativeAd(this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                Helpers.showSmallNativeBacklink(this, mFlSmallNative);
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }
        } else {
            mFlSmallNative.setVisibility(View.GONE);
        }
        try {
            // Keys must match those used by the launching screen; a missing key yields null.
            filePath = getIntent().getStringExtra("file path");
            tempFilePath = getIntent().getStringExtra("tempFilepath");
            ratio = getIntent().getStringExtra("ratio");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            context = this;

            imageLayout = findViewById(R.id.mRlImage);
            scrollView = findViewById(R.id.mHrScrollView);
            filterView = findViewById(R.id.mFilterView);

            downloadText = findViewById(R.id.mTxtDownload);
            whatsAppText = findViewById(R.id.mTxtWhatsApp);
            facebookText = findViewById(R.id.mTxtFacebook);
            instagramText = findViewById(R.id.mTxtInstagram);
            moreText = findViewById(R.id.mTxtMore);
            backButton = findViewById(R.id.mImgBack);
            filtersLayout = findViewById(R.id.mRelFilters);
            shareOptionsLayout = findViewById(R.id.mLLShareOptions);
            closeButton = findViewById(R.id.mImgClose);
            progressBar = findViewById(R.id.mPb);
            constraintLayout = findViewById(R.id.mConstraintLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            downloadText.setOnClickListener(this);
            whatsAppText.setOnClickListener(this);
            facebookText.setOnClickListener(this);
            instagramText.setOnClickListener(this);
            moreText.setOnClickListener(this);
            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Filter strip and its container get a sixth of the screen height; e.g. 2360 px tall
            // gives 400 px.
            scrollView.getLayoutParams().height = (int) (displayMetrics.heightPixels / 5.9);
            filtersLayout.getLayoutParams().height = (int) (displayMetrics.heightPixels / 5.9);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Preview loads from the temp file, not the saved PNG, so it is available before any
            // save.
            filterView.setImageURI(Uri.fromFile(new File(tempFilePath)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // On tablets the image area height becomes 60% of the screen width; e.g. 1600 px wide
        // gives 960 px.
        if (AppUtils.isTablet(this)) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = (int) ((size.x) * 0.6);
            int height = width;

            ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
            // Changes the height to the specified *pixels*
            params.height = height;
            imageLayout.setLayoutParams(params);
        }

        try {
            // Cloning the current constraints, changing only the filter view's ratio and applying
            // them back keeps the rest of the layout as defined.
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.setDimensionRatio(filterView.getId(), ratio);
            set.applyTo(constraintLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the first save at once; useRx is still false here, so this takes the plain,
        // unfiltered path.
        downloadText.performClick();
    }

    public final void shareToFacebook() {
        try {
            // Builds a content URI via the FileProvider authority made from the package name plus
            // ".provider"; filePath must already point to a saved file.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
            Intent intent = new Intent();
            intent.setPackage("com.facebook.katana");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // A failure such as the app not being installed lands in the catch and shows the
            // not-installed toast.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.fb_not_installed), Toast.LENGTH_SHORT)
                    .show();
        }


    }

    public final void shareToMore() {
        try {
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Uses a chooser with no target package, so any app that accepts the send can receive
            // it.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video)));
            // Set only after startActivity returns; if starting the chooser throws, the catch runs
            // instead.
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void shareToInstagram() {
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.instagram.android");
            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.insta_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWhatsApp() {
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.wapp_not_installed), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * While imageSaved is false, each share button saves first and shares in the save callback;
     * once it is true, it shares the existing file directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgBack:
                onBackPressed();
                break;
            case R.id.mTxtDownload:
                try {
                    if (!imageSaved) {
                        // Disabled during the save so repeated taps don't start more saves. The
                        // Download case of a finished save, or a failed filtered save, turns it
                        // back on.
                        downloadText.setClickable(false);
                        saveAndShare("Download");
                    } else
                        Toast.makeText(context, getResources().getString(R.string.img_saved_successfully), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mTxtWhatsApp:
                try {
                    if (!imageSaved)
                        saveAndShare("WhatsApp");
                    else
                        shareToWhatsApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mTxtFacebook:

                try {
                    if (!imageSaved)
                        saveAndShare("Facebook");
                    else
                        shareToFacebook();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mTxtInstagram:
                try {
                    if (!imageSaved)
                        saveAndShare("Instagram");
                    else
                        shareToInstagram();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mTxtMore:
                try {
                    if (!imageSaved)
                        saveAndShare("more");
                    else
                        shareToMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mImgClose:
                try {
                    // Switches the next save to the filtered render and forces it by clearing
                    // imageSaved, then swaps the filter strip for the share options.
                    useRx = true;
                    imageSaved = false;
                    filtersLayout.setVisibility(View.GONE);
                    shareOptionsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Renders the collage with the filter view's current filter and writes it as a new PNG in the
     * collage folder. Runs on the RxJava IO thread. It scales so the longer side becomes 1000 px,
     * enlarging small images too: 3000x4000 gives ratio min(0.333, 0.25) = 0.25, so 750x1000, and
     * 500x400 gives ratio 2, so 1000x800. The filter type and image must be set on the view's
     * renderer before render(). Only Resources.NotFoundException is caught here; other exceptions
     * leave the map step and reach onError.
     */
    public static String saveCollage(ShareCollageActivity shareCollageActivity, String tempFilePath) {
        File src = null;
        try {
            Bitmap bitmap = ImageUtils.decodeBitmap(tempFilePath);
            int MAX_IMAGE_SIZE = 1000;
            float ratio = Math.min(
                    (float) MAX_IMAGE_SIZE / bitmap.getWidth(),
                    (float) MAX_IMAGE_SIZE / bitmap.getHeight());
            int width = Math.round((float) ratio * bitmap.getWidth());
            int height = Math.round((float) ratio * bitmap.getHeight());

            // creates the new scaled bitmap from the original
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // An offscreen renderer at the scaled size; it is attached to the view's image
            // renderer so render() draws that image with the chosen filter.
            FilterRenderer renderer2 = new FilterRenderer(bitmap2.getWidth(), bitmap2.getHeight());
            renderer2.attach(shareCollageActivity.filterView.getImageRenderer());
            shareCollageActivity.filterView.getImageRenderer().filterType = shareCollageActivity.filterView.getType();
            shareCollageActivity.filterView.getImageRenderer().setImage(bitmap2);
            renderer2.render();
            Bitmap bitmap1 = renderer2.getBitmap();
            // Destroys the offscreen renderer and releases the view's renderer after the bitmap is
            // read.
            renderer2.destroy();
            shareCollageActivity.filterView.getImageRenderer().release();
            src = ImageUtils.createImageFile(shareCollageActivity.context, shareCollageActivity.getResources().getString(R.string.collage_folder_name));
            ImageUtils.saveAsPng(shareCollageActivity.context, src.getPath(), bitmap1);
            // Sets the path the share methods will send.
            shareCollageActivity.filePath = src.getPath();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return src.getPath();
    }

    /**
     * Shows the progress bar, saves by the path useRx selects, and then runs the action named by
     * share_on. Download only re-enables its button; the other four values call the matching share
     * method.
     */
    public final void saveAndShare(final String share_on) {
        progressBar.setVisibility(View.VISIBLE);
        if (useRx) {
            try {
                // Captures the current temp path for the background mapping step.
                final String tempFilePath = this.tempFilePath;
                // saveCollage runs in the mapping step. onNext marks the image saved and runs the
                // requested share action; onError clears imageSaved and shows an error.
                io.reactivex.Observable.just(tempFilePath)
                        .map(new io.reactivex.functions.Function() {
                            @Override
                            public Object apply(Object s) {
                                return saveCollage(ShareCollageActivity.this, tempFilePath);
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            }

                            @Override
                            public void onNext(Object s) {
                                // Marks the image saved before sharing and returns to the plain
                                // path, so later taps share the same file without rendering again.
                                imageSaved = true;
                                useRx = false;
                                progressBar.setVisibility(View.GONE);
                                switch (share_on) {
                                    case "Download":
                                        downloadText.setClickable(true);
                                        break;
                                    case "WhatsApp":
                                        shareToWhatsApp();
                                        break;
                                    case "Instagram":
                                        shareToInstagram();
                                        break;
                                    case "Facebook":
                                        shareToFacebook();
                                        break;
                                    case "more":
                                        shareToMore();
                                        break;
                                }
                                Toast.makeText(context, "Image saved successfully.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Re-enables Download so the user can retry after a failed render
                                // or write.
                                imageSaved = false;
                                progressBar.setVisibility(View.GONE);
                                downloadText.setClickable(true);
                                Toast.makeText(context, "Something went wrong....", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Handler on the calling thread's looper, the main thread when reached from
                // onClick, so the decode and write run there after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unfiltered copy of the temp file; the filter view's selection is not
                            // applied on this path.
                            Bitmap bitmap = BitmapFactory.decodeFile(tempFilePath);
                            File src = ImageUtils.createImageFile(context, ShareCollageActivity.this.getResources().getString(R.string.collage_folder_name));
                            ImageUtils.saveAsPng(context, src.getPath(), bitmap);
                            filePath = src.getPath();
                            // Toast is posted to the main looper rather than shown inline.
                            new Handler(Looper.getMainLooper())
                                    .post(new ShowToastTask(context, "Image saved successfully."));
                            switch (share_on) {
                                case "Download":
                                    downloadText.setClickable(true);
                                    break;
                                case "WhatsApp":
                                    shareToWhatsApp();
                                    break;
                                case "Instagram":
                                    shareToInstagram();
                                    break;
                                case "Facebook":
                                    shareToFacebook();
                                    break;
                                case "more":
                                    shareToMore();
                                    break;
                            }
                            // Set after the share action has been started, unlike the RxJava path.
                            imageSaved = true;
                            progressBar.setVisibility(View.GONE);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            } catch (Exception e) {
                // Only covers scheduling the runnable; exceptions inside run() happen later and
                // are not caught here.
                imageSaved = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
