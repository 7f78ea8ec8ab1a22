/*
 * Bottom sheet showing the details of the static selectedMedia, with add-to-album, use-as,
 * slideshow and open-with actions, using the same layout as the details sheet. Unlike that sheet
 * it has no video handling and attaches its action listeners only when media is set. Its onDismiss
 * never clears selectedMedia. Actions dismiss the sheet, then forward to
 * ShowMediaActivity.activeInstance or open AlbumPickerSheet.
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
import app.util.DateFormatter;
import app.util.FavouritesDatabase;

import b.y.Helpers;

import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.ShowMediaActivity;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

public class MediaInfoSheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller before show(); it stays set after dismissal because onDismiss here leaves
     * it alone.
     */
    public static AllMediaModel selectedMedia;

    public LinearLayout addToAlbumLayout;

    public LinearLayout useAsLayout;
    public LinearLayout slideShowLayout;
    public LinearLayout openWithLayout;
    public LinearLayout resolutionLayout;
    public TextView fileNameText;
    public TextView createdAtText;
    public TextView fileSizeText;
    public TextView fileRatioText;
    public TextView fileResolutionText;
    public TextView fileLocationText;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FavouritesDatabase favouritesDatabase = new FavouritesDatabase(getContext());
        // Shares bs_dialog_media_details with the details sheet; rows not looked up here, such as
        // duration and share rows, keep the visibility the layout gives them.
        View inflate = layoutInflater.inflate(R.layout.bs_dialog_media_details, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
            this.addToAlbumLayout = (LinearLayout) inflate.findViewById(R.id.lnr_addToAlbum);
            this.useAsLayout = (LinearLayout) inflate.findViewById(R.id.lnr_useAs);
            this.slideShowLayout = (LinearLayout) inflate.findViewById(R.id.lnr_slideShow);
            this.openWithLayout = (LinearLayout) inflate.findViewById(R.id.lnr_open_with);
            this.resolutionLayout = (LinearLayout) inflate.findViewById(R.id.lnr_resolution);
            this.fileNameText = (TextView) inflate.findViewById(R.id.tv_fileName);
            this.createdAtText = (TextView) inflate.findViewById(R.id.tv_createdAt);
            this.fileSizeText = (TextView) inflate.findViewById(R.id.tv_fileSize);
            this.fileRatioText = (TextView) inflate.findViewById(R.id.tv_fileRatio);
            this.fileResolutionText = (TextView) inflate.findViewById(R.id.tv_fileResoultion);
            this.fileLocationText = (TextView) inflate.findViewById(R.id.tv_fileLocation);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.mFlBgNative);
            // The network code picks the native ad loader: a, g, f or c, compared
            // case-insensitively; any other code, or an empty one, hides the frame.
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
            // Without media, no detail is filled and no action row responds to taps.
            if (selectedMedia != null) {
                this.fileNameText.setText(orEmpty(selectedMedia.get_display_name()));
                this.createdAtText.setText(orEmpty(DateFormatter.formatFullDate(selectedMedia.getFinalDate())));
                StringBuilder sb;
                TextView textView = this.fileSizeText;
                // Whole KB by integer division; a missing file has length 0 and shows 0 KB.
                long length = new File(selectedMedia.getUrl()).length() / 1024;
                // At 1024 KB or more it shows whole MB, e.g. 2,500,000 bytes is 2441 KB and shows
                // 2 MB, while 100,000 bytes shows 97 KB.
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
                this.addToAlbumLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Dismissing before reading selectedMedia works only because this class's
                        // onDismiss leaves the static field set.
                        MediaInfoSheet.this.dismiss();
                        try {
                            String message = "= " + MediaInfoSheet.selectedMedia;
                            MediaInfoSheet.selectedMedia.getUrl();
                            AlbumPickerSheet.selectedFilePath = MediaInfoSheet.selectedMedia.getUrl();
                            AlbumPickerSheet bottomSheetAction = new AlbumPickerSheet();
                            // The picker is shown with this sheet's fragment manager right after
                            // dismiss() was requested.
                            bottomSheetAction.show(MediaInfoSheet.this.getFragmentManager(), bottomSheetAction.getTag());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                this.useAsLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // These actions dismiss first and then forward to the viewer activity;
                            // with no live instance the tap only closes the sheet.
                            MediaInfoSheet.this.dismiss();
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
                            MediaInfoSheet.this.dismiss();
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
                        MediaInfoSheet.this.dismiss();
                        ShowMediaActivity showMediaActivity = ShowMediaActivity.activeInstance;
                        if (showMediaActivity != null) {
                            showMediaActivity.openWithApp();
                        }
                    }
                });
            }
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
        // Does not clear selectedMedia, which the add-to-album click still reads after dismissing.
        super.onDismiss(dialogInterface);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Turns null into empty; any non-empty string comes back unchanged, e.g. null gives "".
     */
    public String orEmpty(String str) {
        return (str == null || str.isEmpty()) ? "" : str;
    }
}
