/*
 * Bottom sheet that shows the details of one video and its actions, built on the same layout as
 * the photo details sheet. When selectedMedia is set, it hides the use-as, slideshow and ratio
 * rows and shows the Instagram, WhatsApp and duration rows. It then fills name, date, size,
 * duration, resolution and location from the model. Each action closes the sheet and forwards to
 * the static ShowMediaActivity instance, or opens AlbumPickerSheet with the file path in its
 * static field. onDismiss resets selectedMedia to null.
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

public class MediaDetailsVideoSheet extends BottomSheetDialogFragment {

    /**
     * Set before the sheet is shown and cleared in onDismiss. When it is null, no rows are
     * toggled, so the layout's default row visibility remains.
     */
    public static AllMediaModel selectedMedia = null;

    public TextView fileNameView;
    public TextView createdAtView;
    public TextView fileSizeView;
    public TextView fileRatioView;
    public TextView fileResolutionView;
    public TextView fileLocationView;
    public TextView durationText;

    public LinearLayout addToAlbumView;
    public LinearLayout useAsView;
    public LinearLayout slideShowView;
    public LinearLayout openWithView;
    public LinearLayout resolutionView;
    public LinearLayout shareToInstaView;
    public LinearLayout shareToWhatsAppView;
    public LinearLayout durationRow;
    public LinearLayout ratioView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This shared details layout also holds the video-only rows, which are switched on below.
        final View sheetView = inflater.inflate(R.layout.bs_dialog_media_details, container, false);
        try {
            // If the context is not an Activity, this throws and the catch skips row binding, ad
            // setup and every listener, returning the bare layout.
            Activity activity = (Activity) getContext();
            LayoutInflater inflater2 = activity.getLayoutInflater();

            addToAlbumView = sheetView.findViewById(R.id.lnr_addToAlbum);
            useAsView = sheetView.findViewById(R.id.lnr_useAs);
            slideShowView = sheetView.findViewById(R.id.lnr_slideShow);
            openWithView = sheetView.findViewById(R.id.lnr_open_with);
            resolutionView = sheetView.findViewById(R.id.lnr_resolution);
            shareToInstaView = sheetView.findViewById(R.id.lnr_shareToInsta);
            shareToWhatsAppView = sheetView.findViewById(R.id.lnr_shareToWApp);
            durationRow = sheetView.findViewById(R.id.lnr_duration);
            ratioView = sheetView.findViewById(R.id.lnr_ratio);

            fileNameView = sheetView.findViewById(R.id.tv_fileName);
            createdAtView = sheetView.findViewById(R.id.tv_createdAt);
            fileSizeView = sheetView.findViewById(R.id.tv_fileSize);
            fileRatioView = sheetView.findViewById(R.id.tv_fileRatio);
            fileResolutionView = sheetView.findViewById(R.id.tv_fileResoultion);
            fileLocationView = sheetView.findViewById(R.id.tv_fileLocation);
            durationText = sheetView.findViewById(R.id.tv_duration);

            // native ad container, filled by the configured ad network
            FrameLayout nativeFrame = sheetView.findViewById(R.id.mFlBgNative);
            // Each recognized network code calls its own loader into nativeFrame. A null, empty or
            // unrecognized code hides the frame.
            if (!AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {
                if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), nativeFrame);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                    AdmobNativeInflater.show(getContext(), nativeFrame);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                    FacebookNativeLoader.loadNativeAd(getContext(), nativeFrame);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBigNativeBacklink(getContext(), nativeFrame);
                } else{
                    nativeFrame.setVisibility(View.GONE);
                }
            } else {
                nativeFrame.setVisibility(View.GONE);
            }

            if (selectedMedia != null) {
                // Photo-only actions and the ratio row are hidden. The video rows are switched on
                // explicitly rather than relying on layout defaults.
                useAsView.setVisibility(View.GONE);
                slideShowView.setVisibility(View.GONE);
                ratioView.setVisibility(View.GONE);
                shareToInstaView.setVisibility(View.VISIBLE);
                shareToWhatsAppView.setVisibility(View.VISIBLE);
                durationRow.setVisibility(View.VISIBLE);

                fileNameView.setText(nullToEmpty(selectedMedia.get_display_name()));
                createdAtView.setText(nullToEmpty(DateFormatter.formatFullDate(selectedMedia.getFinalDate())));
                // The size is read from the file on disk, using integer division. For example,
                // 2097152 bytes gives 2048 KB, which is not below 1024, so 2 MB is shown. 800000
                // bytes gives 781 KB. A missing file shows 0 KB.
                fileSizeView.setText(nullToEmpty(((new File(selectedMedia.getUrl()).length() / 1024 < 1024)
                        ? new File(selectedMedia.getUrl()).length() / 1024 + " KB" :
                        (new File(selectedMedia.getUrl()).length() / 1024) / 1024 + " MB")));
                // The duration must parse as a long. A null or non-numeric value leaves the
                // duration text empty.
                try {
                    durationText.setText(AppUtils.formatDuration(Long.parseLong(selectedMedia.getDuration())));
                } catch (NumberFormatException e) {
                    durationText.setText("");
                }
                // Both branches set visibility, so the resolution row reflects only the current
                // media.
                if (TextUtils.isEmpty(nullToEmpty(selectedMedia.getResolution()))) {
                    resolutionView.setVisibility(View.GONE);
                } else {
                    resolutionView.setVisibility(View.VISIBLE);
                    fileResolutionView.setText(nullToEmpty(selectedMedia.getResolution()));
                }
                fileLocationView.setText(nullToEmpty(selectedMedia.getUrl()));
            }

            addToAlbumView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This handler checks for null media itself. Without media it just closes the
                    // sheet instead of opening the picker with no path.
                    if (selectedMedia == null) {
                        dismiss();
                        return;
                    }
                    // The path is handed over before dismiss, because onDismiss resets
                    // selectedMedia to null.
                    AlbumPickerSheet.selectedFilePath = selectedMedia.getUrl();
                    dismiss();
                    try {
                        String tag = " == " + selectedMedia;
                        AlbumPickerSheet albumPickerSheet = new AlbumPickerSheet();
                        albumPickerSheet.show(getFragmentManager(), albumPickerSheet.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            shareToWhatsAppView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            // Passes the WhatsApp package name to shareToApp. The Instagram
                            // handler below differs only in the package name it passes.
                            ShowMediaActivity.activeInstance.shareToApp("com.whatsapp");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            shareToInstaView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.shareToApp("com.instagram.android");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            openWithView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dismiss();
                        if (ShowMediaActivity.activeInstance != null) {
                            ShowMediaActivity.activeInstance.openWithApp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sheetView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the shared media here means callers have to set selectedMedia again before each
        // show.
        selectedMedia = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns "" for null and for an empty string, and any other string unchanged, so setText does
     * not receive null from it.
     */
    public String nullToEmpty(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return value;
    }
}
