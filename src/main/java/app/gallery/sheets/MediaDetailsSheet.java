/*
 * Bottom sheet showing details and actions for the static selectedMedia, which callers set before
 * showing it and which onDismiss clears. onCreateView fills the name, date, size, dimensions,
 * resolution and path, and adjusts rows for videos. It also fills an ad frame chosen by
 * AdConfig.bigNativeNetworkType and wires the action rows. Most actions dismiss the sheet and
 * forward to ShowMediaActivity.activeInstance when it is live; add-to-album instead hands the path
 * to AlbumPickerSheet and opens it.
 */
package app.gallery.sheets;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.util.AppUtils;
import app.util.DateFormatter;

import b.y.Helpers;

import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.ShowMediaActivity;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

public class MediaDetailsSheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller before show(); read in onCreateView and in the add-to-album click, and
     * reset to null when the sheet is dismissed.
     */
    public static AllMediaModel selectedMedia;

    public LinearLayout addToAlbumLayout;

    public LinearLayout useAsLayout;
    public LinearLayout slideShowLayout;
    public LinearLayout openWithLayout;
    public LinearLayout resolutionLayout;
    public LinearLayout shareInstagramLayout;
    public LinearLayout shareWhatsAppLayout;
    public LinearLayout durationLayout;
    public LinearLayout ratioLayout;
    public TextView fileNameText;
    public TextView createdAtText;
    public TextView fileSizeText;
    public TextView fileRatioText;
    public TextView fileResolutionText;
    public TextView fileLocationText;
    public TextView durationText;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bs_dialog_media_details, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
            this.addToAlbumLayout = (LinearLayout) inflate.findViewById(R.id.lnr_addToAlbum);
            this.useAsLayout = (LinearLayout) inflate.findViewById(R.id.lnr_useAs);
            this.slideShowLayout = (LinearLayout) inflate.findViewById(R.id.lnr_slideShow);
            this.openWithLayout = (LinearLayout) inflate.findViewById(R.id.lnr_open_with);
            this.resolutionLayout = (LinearLayout) inflate.findViewById(R.id.lnr_resolution);
            this.shareInstagramLayout = (LinearLayout) inflate.findViewById(R.id.lnr_shareToInsta);
            this.shareWhatsAppLayout = (LinearLayout) inflate.findViewById(R.id.lnr_shareToWApp);
            this.durationLayout = (LinearLayout) inflate.findViewById(R.id.lnr_duration);
            this.ratioLayout = (LinearLayout) inflate.findViewById(R.id.lnr_ratio);
            this.fileNameText = (TextView) inflate.findViewById(R.id.tv_fileName);
            this.createdAtText = (TextView) inflate.findViewById(R.id.tv_createdAt);
            this.fileSizeText = (TextView) inflate.findViewById(R.id.tv_fileSize);
            this.fileRatioText = (TextView) inflate.findViewById(R.id.tv_fileRatio);
            this.fileResolutionText = (TextView) inflate.findViewById(R.id.tv_fileResoultion);
            this.fileLocationText = (TextView) inflate.findViewById(R.id.tv_fileLocation);
            this.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.mFlBgNative);
            // The network code decides which native ad fills the frame: a, g, f or c each pick a
            // loader, compared case-insensitively; any other code, or an empty one, hides the
            // frame.
            if (!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
                if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), frameLayout);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                    AdmobNativeInflater.show(getContext(), frameLayout);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                    FacebookNativeLoader.loadNativeAd(getContext(), frameLayout);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBigNativeBacklink(getContext(), frameLayout);
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            } else {
                frameLayout.setVisibility(View.GONE);
            }
            // With no media set, the detail texts keep their layout values, but the listeners
            // below are still attached.
            if (selectedMedia != null) {
                this.fileNameText.setText(orEmpty(selectedMedia.get_display_name()));
                this.createdAtText.setText(orEmpty(DateFormatter.formatFullDate(selectedMedia.getFinalDate())));
                StringBuilder sb;
                TextView textView = this.fileSizeText;
                // Size in whole KB by integer division; a missing file has length 0 and shows 0
                // KB.
                long length = new File(selectedMedia.getUrl()).length() / 1024;
                // At 1024 KB or more the value is divided again and shown in whole MB, e.g.
                // 5,000,000 bytes is 4882 KB and shows as 4 MB, while 500,000 bytes shows as 488
                // KB.
                if (length >= 1024) {
                    sb = new StringBuilder();
                    sb.append(length / 1024);
                    sb.append(" MB");
                } else {
                    sb = new StringBuilder();
                    sb.append(length);
                    sb.append(" KB");
                }
                textView.setText(orEmpty(sb.toString()));
                // Dimensions as width*height, e.g. 1920*1080.
                this.fileRatioText.setText(orEmpty(selectedMedia.getWidth() + "*" + selectedMedia.getHeight()));
                // The resolution row is hidden when the value is null or empty.
                if (TextUtils.isEmpty(orEmpty(selectedMedia.getResolution()))) {
                    this.resolutionLayout.setVisibility(View.GONE);
                } else {
                    this.resolutionLayout.setVisibility(View.VISIBLE);
                    this.fileResolutionText.setText(orEmpty(selectedMedia.getResolution()));
                }
                this.fileLocationText.setText(orEmpty(selectedMedia.getUrl()));
                // The type is matched after trimming and ignoring case, so " video " also counts.
                // Videos lose the use-as, slideshow and ratio rows and gain the share rows and
                // duration; other types leave those rows as the layout defines them.
                if (selectedMedia.getType() != null && !selectedMedia.getType().trim().isEmpty() && selectedMedia.getType().trim().equalsIgnoreCase("Video")) {
                    this.useAsLayout.setVisibility(View.GONE);
                    this.slideShowLayout.setVisibility(View.GONE);
                    this.ratioLayout.setVisibility(View.GONE);
                    this.shareInstagramLayout.setVisibility(View.VISIBLE);
                    this.shareWhatsAppLayout.setVisibility(View.VISIBLE);
                    this.durationLayout.setVisibility(View.VISIBLE);
                    // Duration must parse as a decimal long. A null or non-numeric value leaves
                    // the duration text as the layout sets it.
                    try {
                        this.durationText.setText(AppUtils.formatDuration(Long.parseLong(selectedMedia.getDuration())));
                    } catch (NumberFormatException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            this.addToAlbumLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        String message = "== " + MediaDetailsSheet.selectedMedia;
                        // selectedMedia is read here, before dismiss() below clears it, and its
                        // path is stored in the picker's static field before the picker is shown.
                        AlbumPickerSheet.selectedFilePath = MediaDetailsSheet.selectedMedia.getUrl();
                        AlbumPickerSheet bottomSheetAction = new AlbumPickerSheet();
                        // The picker is shown through this sheet's fragment manager while this
                        // sheet is still attached.
                        bottomSheetAction.show(MediaDetailsSheet.this.getFragmentManager(), bottomSheetAction.getTag());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Dismissal sits outside the try, so the sheet closes even if opening the
                    // picker fails, e.g. when selectedMedia is null.
                    MediaDetailsSheet.this.dismiss();
                }
            });
            this.useAsLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // These actions dismiss first and then forward to the viewer activity;
                        // with no live instance the tap only closes the sheet.
                        MediaDetailsSheet.this.dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.useAsIntent();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            this.slideShowLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MediaDetailsSheet.this.dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.toggleSlideShow();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            this.openWithLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MediaDetailsSheet.this.dismiss();
                    ShowMediaActivity showMediaActivity = ShowMediaActivity.activeInstance;
                    if (showMediaActivity != null) {
                        showMediaActivity.openWithApp();
                    }
                }
            });
            // Passes a fixed app package name to shareToApp; the row below does the same with
            // another package.
            this.shareWhatsAppLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MediaDetailsSheet.this.dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.shareToApp("com.whatsapp");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            this.shareInstagramLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MediaDetailsSheet.this.dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.shareToApp("com.instagram.android");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return inflate;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run here, before the dialog is created, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clearing the static media keeps a later showing from reusing stale details.
        selectedMedia = null;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Turns null into empty; any non-empty string comes back unchanged, e.g. null gives "" and
     * "a.jpg" gives "a.jpg".
     */
    public String orEmpty(String str) {
        return (str == null || str.isEmpty()) ? "" : str;
    }
}
