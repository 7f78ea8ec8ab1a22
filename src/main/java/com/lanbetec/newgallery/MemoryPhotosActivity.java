/*
 * Shows the media of one memory, held in the static list MemoryStoryActivity.allMedia, as a
 * two-column staggered grid under a collapsing toolbar. The toolbar subtitle shows either the item
 * count or, in selection mode, the number of checked items. Selection lives in the adapter's
 * checkedItems map, and the bottom-menu buttons act on adapter.getSelectedItems(). Delete opens
 * DeleteConfirmDialog, which calls deleteSelectedMedia on the static instance. On Android 11 and
 * later this builds a MediaStore delete request, whose answer comes back to onActivityResult under
 * code 444 and reaches the stored deleteCallback; older versions delete the files directly and
 * prune allMedia. exitSelectionMode also resets the static AlbumPhotoAdapter.selectionMode flag,
 * which every adapter shares.
 */
package com.lanbetec.newgallery;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import gallery.album.AlbumPhotoAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import com.lanbetec.base.BaseActivity;
import app.gallery.sheets.AlbumPickerSheet;
import app.gallery.sheets.CopyMoveSheet;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import app.util.ActionCallback;
import app.util.AppFileProvider;
import app.util.AppUtils;
import app.listeners.MemoryDeleteCallback;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.utils.MyStaggeredGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import photography.hdphotogallery.albummaker.R;

public class MemoryPhotosActivity extends BaseActivity {

    /**
     * Set in init and cleared in onDestroy. The static DeleteConfirmDialog has no reference of its
     * own to the activity, so it reads this one to reach the live screen.
     */
    public static MemoryPhotosActivity instance;
    /**
     * These view fields are filled by MemoryPhotosActivity_ViewBinding before init uses them.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    public SubtitleCollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.lnr_bottomMenu)
    public LinearLayout lnrBottomMenu;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    /**
     * Captured in onCreateOptionsMenu. Until then it stays null, and hideMenuItem and showMenuItem
     * do nothing.
     */
    public Menu menu;
    ArrayList<String> listOfFiles = new ArrayList<>();
    public AlbumPhotoAdapter adapter;
    /**
     * Mirrored into the static AlbumPhotoAdapter.selectionMode by enterSelectionMode and
     * exitSelectionMode. Back and up read it to decide whether to leave the selection or the
     * screen.
     */
    public boolean selectionMode = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_album_photos;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // All setup runs in one try block. If MemoryStoryActivity.allMedia is null, the size call
        // throws, and the grid, subtitle and action bar setup after it are all skipped.
        try {
            instance = this;
            FrameLayout mFlBgNative = findViewById(R.id.mFlBgNative);

            // The big native ad slot is filled by one of four loaders, chosen by the configured
            // network code compared without case. An empty or unrecognised code hides the slot.
            if(!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
                if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showBigNative(AdConfig.interstitialClickCount, this, mFlBgNative);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                    AdmobNativeInflater.show(this, mFlBgNative);
                }else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                    FacebookNativeLoader.loadNativeAd(this, mFlBgNative);
                }else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBigNativeBacklink(this, mFlBgNative);
                } else {
                    mFlBgNative.setVisibility(View.GONE);
                }
            } else {
                mFlBgNative.setVisibility(View.GONE);
            }
            collapsingToolbar.setTitle(getResources().getString(R.string.app_name));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setCollapsedSubtitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setExpandedTitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setExpandedSubtitleTextColor(getResources().getColor(R.color.text_color));
            // Keeps the subtitle in step with the collapse state: it is cleared at full collapse
            // and rebuilt when the bar moves away from that point.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public boolean expanded = false;
                public int totalScrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The scroll range is read on the first callback and cached; -1 marks it as
                    // not yet read.
                    if (totalScrollRange == -1) totalScrollRange = appBarLayout.getTotalScrollRange();
                    // verticalOffset runs from 0 down to minus the scroll range, so a zero sum
                    // means fully collapsed. For example, a range of 300 with an offset of -300
                    // gives 0, and the expanded flag is set true here.
                    if (totalScrollRange + verticalOffset == 0) {
                        expanded = true;
                        collapsingToolbar.setSubtitle("");
                    }
                    else if (expanded) {
                        expanded = false;
                        if (selectionMode) {
                            // adapter is assigned further down in init, after this listener
                            // is registered.
                            int size = adapter.checkedItems.size();
                            try {
                                if (size == 0) {
                                    collapsingToolbar.setSubtitle("");
                                }
                                else {
                                    // For example, three checked positions give the subtitle "3
                                    // Selected".
                                    collapsingToolbar.setSubtitle(size + " Selected");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Outside selection mode, the subtitle shows the size of the shared
                            // list plus the localised items word, or stays empty when the list is
                            // null or empty.
                            if (MemoryStoryActivity.allMedia != null && MemoryStoryActivity.allMedia.size() > 0)
                                collapsingToolbar.setSubtitle(MemoryStoryActivity.allMedia.size() + " " + getString(R.string.items));
                            else {
                                collapsingToolbar.setSubtitle("");
                            }

                        }

                    }
                }
            });

            int size = MemoryStoryActivity.allMedia.size();
            // The adapter gets the shared static list. deleteSelectedMedia edits that same list
            // and then calls notifyDataSetChanged on this adapter.
            adapter = new AlbumPhotoAdapter(this, MemoryStoryActivity.allMedia);
            recycler.setNestedScrollingEnabled(true);
            MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(manager);
            // For example, 12 media items give "12 " followed by the items string.
            collapsingToolbar.setSubtitle(MemoryStoryActivity.allMedia.size() + " " + getString(R.string.items));

            toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
            toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_color));
            setSupportActionBar(toolbar);
            // The back arrow is tinted with the text colour; exitSelectionMode applies the same
            // tint again.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            // requireNonNull throws if there is no action bar, and the outer catch swallows the
            // exception.
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(upArrow);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so the select-all and unselect-all items can be toggled later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        try {
            // Select-all appears only in selection mode. Unselect-all always starts hidden and is
            // shown only after select-all is used.
            if (selectionMode) {
                showMenuItem(R.id.action_selectAll);
            }
            else {
                hideMenuItem(R.id.action_selectAll);
            }
            hideMenuItem(R.id.action_unSelectAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back: it leaves selection mode first and finishes the activity only when
        // nothing is being selected.
        if (item.getItemId() == android.R.id.home) {
            try {
                if (selectionMode) {
                    exitSelectionMode();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (item.getItemId() == R.id.action_selectAll) {
            try {
                if(adapter != null){
                    try {
                        // Replaces any partial selection with a fresh map that marks every
                        // position checked. For example, 5 items set positions 0 to 4 to true.
                        adapter.checkedItems = new SparseBooleanArray();
                        for (int i = 0; i < adapter.mediaList.size(); i++) {
                            adapter.checkedItems.put(i, true);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Swaps the two menu items so only the opposite action is offered.
                    hideMenuItem(R.id.action_selectAll);
                    showMenuItem(R.id.action_unSelectAll);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_unSelectAll) {
            try {
                if(adapter != null){
                    try {
                        // Clears the selection by assigning a new empty map rather than clearing
                        // the old one in place.
                        adapter.checkedItems = new SparseBooleanArray();
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showMenuItem(R.id.action_selectAll);
                    hideMenuItem(R.id.action_unSelectAll);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void hideMenuItem(int menuItemId) {
        try {
            // If the id is not in the menu, findItem returns null; the call on it then throws, and
            // the exception is caught and printed.
            if (menu != null)
                menu.findItem(menuItemId).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showMenuItem(int menuItemId) {
        try {
            if (menu != null)
                menu.findItem(menuItemId).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stored by requestMediaDeletion and used when the 444 result reaches onActivityResult. Only
     * the callback from the latest request is kept.
     */
    public ActionCallback deleteCallback = null;

    /**
     * The generated binding routes share, delete and add-to-album clicks here, and the view id
     * picks the action.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnr_share:
                if (adapter != null) {
                    try {
                        ArrayList<AllMediaModel> selectedItems = adapter.getSelectedItems();
                        if (selectedItems.size() > 0) {
                            ArrayList<Uri> uris = new ArrayList<>();
                            // Each selected path becomes a content URI through AppFileProvider.
                            // The chooser is launched once, after the last URI is added, so a
                            // single ACTION_SEND_MULTIPLE carries all of them.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                String url = selectedItems.get(i).getUrl();
                                File file = new File(url);

                                file.getPath();
                                Uri uriFile = AppFileProvider.getFileUri(this, file);
                                uris.add(uriFile);
                                if (i == selectedItems.size() - 1) {
                                    try {
                                        if (uris.size() > 0) {
                                            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                            sendIntent.putExtra
                                                    (Intent.EXTRA_SUBJECT,
                                                            getString(R.string.shared_from) +
                                                                    getResources().getString(R.string.app_name));
                                            // A wildcard MIME type is used because a selection may
                                            // hold both photos and videos.
                                            sendIntent.setType("*/*");
                                            sendIntent.putParcelableArrayListExtra
                                                    (android.content.Intent.EXTRA_STREAM, uris);
                                            // This flag lets the receiving app read the content
                                            // URIs.
                                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivity(Intent.createChooser(sendIntent,
                                                    getResources().getString(R.string.share_using)));
                                            AppOpenManager.skipNextAd = true;
                                            // This break leaves the for loop, not the switch, so
                                            // exitSelectionMode still runs.
                                            break;
                                        }
                                        AppUtils.showToast(this, getString(R.string.nothing_to_share));
                                        break;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                } else {
                                    try {
                                        if (i == selectedItems.size() - 1) {
                                            if (selectedItems.size() > 0) {
                                                Toast.makeText(this, getString(R.string.nothing_to_share), Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Selection mode ends after a share attempt, whether or not anything was
                        // selected.
                        exitSelectionMode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_delete:
                try {
                    // This only asks for confirmation; the dialog's delete button is what runs
                    // deleteSelectedMedia.
                    DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog();
                    deleteDialog.show(getSupportFragmentManager(), deleteDialog.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_addToAlbum:
                try {
                    AlbumPickerSheet sheet = new AlbumPickerSheet();
                    sheet.show(getSupportFragmentManager(), sheet.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Enters selection mode: shows the checkboxes, the bottom menu and select-all.
     */
    public void enterSelectionMode() {
        // Sets both the activity flag and the static adapter flag, then redraws so the cells show
        // checkboxes.
        selectionMode = true;
        AlbumPhotoAdapter.selectionMode = Boolean.TRUE;
        lnrBottomMenu.setVisibility(View.VISIBLE);
        showMenuItem(R.id.action_selectAll);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes enterSelectionMode: it hides the bottom menu and both select items, drops every check
     * and redraws the grid.
     */
    public void exitSelectionMode() {
        try {
            selectionMode = false;
            lnrBottomMenu.setVisibility(View.GONE);
            hideMenuItem(R.id.action_selectAll);
            hideMenuItem(R.id.action_unSelectAll);
            if(adapter != null) {
                try {
                    // selectionMode is static, so this applies to every AlbumPhotoAdapter, not
                    // just this one.
                    AlbumPhotoAdapter.selectionMode = Boolean.FALSE;
                    // A new empty map unchecks every cell before the redraw.
                    adapter.checkedItems = new SparseBooleanArray();
                    AlbumPhotoAdapter.selectionMode = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onResume();

            // Applies the tinted back arrow again as the home indicator.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Android 11+: ask the system to delete the media through a MediaStore delete request.
    public void requestMediaDeletion(ArrayList<AllMediaModel> selectedMediaList, ActionCallback actionCallback) {
        // The callback is stored before the empty check, so even an empty list replaces the
        // previous callback.
        this.deleteCallback = actionCallback;
        if (selectedMediaList.size() > 0) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < selectedMediaList.size(); i++) {
                String url = selectedMediaList.get(i).getUrl();
                File file = new File(url);
                // Looks up the MediaStore id for the file path, then appends it to the video or
                // image collection URI. For example, id 57 for a photo gives the external images
                // URI ending in /57.
                long mediaId = MainActivity.getMediaId(file.getAbsolutePath(), this);
                Uri uri;
                if (MainActivity.isVideoFile(file.getAbsolutePath())) {
                    uri = ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.getContentUri("external"), mediaId);
                } else {
                    uri = ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.getContentUri("external"), mediaId);
                }
                uris.add(uri);
                // One delete request is made after the loop has gathered every URI. It is sent
                // only on API 30 (R) or later, and the system's answer arrives as request code
                // 444.
                if (i == selectedMediaList.size() - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uris);
                        try {
                            // Sent with no fill-in intent and no flag changes.
                            startIntentSenderForResult(pi.getIntentSender(), 444,
                                    null,
                                    0,
                                    0,
                                    0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a 333 result, success opens CopyMoveSheet and any other result shows a failure toast.
        if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                CopyMoveSheet dialog = new CopyMoveSheet();
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            } else {
                Toast.makeText(this, getResources().getString(R.string.failed_to_modify), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 444) {
            ActionCallback actionCallback = this.deleteCallback;
            if (resultCode == Activity.RESULT_OK) {
                if (actionCallback != null) {
                    Toast.makeText(this, getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                    actionCallback.onAccept();
                }
            } else if (actionCallback != null) {
                Toast.makeText(this, getResources().getString(R.string.failed_to_delete), Toast.LENGTH_SHORT).show();
                actionCallback.onDismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back leaves selection mode first and closes the screen only when nothing is
            // selected.
            if (selectionMode) {
                exitSelectionMode();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // After this, a delete click in the dialog passes null to deleteSelectedMedia. The
            // resulting exception is caught in the click handler.
            instance = null;
            if (selectionMode) {
                exitSelectionMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom-sheet confirmation for deleting the selection. It is a static nested class, so it
     * reaches the activity only through instance.
     */
    public static class DeleteConfirmDialog extends BottomSheetDialogFragment {
        public TextView messageTextView, deleteTextView, cancelTextView;

        @Override
        public void onCreate(@Nullable Bundle bundle) {
            super.onCreate(bundle);
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.bs_dialog_delete, viewGroup, false);
            try {
                // If the context is missing or is not an Activity, this throws. The catch then
                // skips the view setup below, and the bare layout is returned.
                Objects.requireNonNull((Activity) getContext()).getLayoutInflater();
                deleteTextView = inflate.findViewById(R.id.tv_delete);
                cancelTextView = inflate.findViewById(R.id.tv_cancel);
                messageTextView = inflate.findViewById(R.id.tv_msg);
                messageTextView.setText(getResources().getString(R.string.want_to_delete_photos));
                FrameLayout mFlBgNative = inflate.findViewById(R.id.mFlBgNative);

                // Uses the same network-code choice of ad loader as the activity's init.
                if(!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), mFlBgNative);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(getContext(), mFlBgNative);
                    }else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                        FacebookNativeLoader.loadNativeAd(getContext(), mFlBgNative);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(getContext(), mFlBgNative);
                    } else {
                        mFlBgNative.setVisibility(View.GONE);
                    }
                } else {
                    mFlBgNative.setVisibility(View.GONE);
                }
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                deleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before deleting, and the work runs against the
                        // static instance.
                        dismiss();
                        try {
                            deleteSelectedMedia(instance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return inflate;
        }

        /**
         * This override and the three after it only call super.
         */
        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }
    }

    /**
     * The selection is read before anything changes. On Android 11 and later it goes to
     * requestMediaDeletion with a MemoryDeleteCallback that holds the checked map. Earlier
     * versions delete each file themselves, remove its MediaStore row, then prune allMedia.
     */
    public static void deleteSelectedMedia(MemoryPhotosActivity activity) {

        if (activity.adapter != null) {
            try {
                ArrayList<AllMediaModel> selectedItems = activity.adapter.getSelectedItems();
                // The original map is kept because exitSelectionMode at the end replaces
                // adapter.checkedItems, and on Android 11 and later the callback runs only after
                // that has happened.
                SparseBooleanArray actualCheckedItems = activity.adapter.checkedItems;
                if (selectedItems.size() > 0) {
                    if (AppUtils.isAndroid11Plus()) {
                        activity.requestMediaDeletion(selectedItems,
                                new MemoryDeleteCallback(activity,actualCheckedItems));
                    } else {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            String url = selectedItems.get(i).getUrl();
                            File file = new File(url);
                            // A missing file, or one whose delete fails, is skipped without
                            // notice. Its MediaStore row is removed only after the file itself is
                            // deleted.
                            if (file.exists()) {
                                if (file.delete()) {
                                    Uri uri = MediaStore.Files.getContentUri("external");
                                    // The row is matched by its DATA path, passed as a bound
                                    // argument.
                                    activity.getContentResolver().delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
                                            new String[]{file.getPath()});
                                }
                            }

                            try {
                                // Pruning, the toast and the refresh run once, on the last loop
                                // pass.
                                if (i == selectedItems.size() - 1) {
                                    try {
                                        // Walk backwards so removals don't shift the positions still to check.
                                        for (int j = MemoryStoryActivity.allMedia.size() - 1; j >= 0; j--) {
                                            // Entries are removed by checked position from the
                                            // saved map. For example, with positions 1 and 3
                                            // checked in a 5-item list, index 3 goes first, then
                                            // index 1.
                                            boolean b = actualCheckedItems.get(j, false);
                                            if (b) {
                                                MemoryStoryActivity.allMedia.remove(j);
                                            }
                                        }
                                        Toast.makeText(activity, activity.getResources().getString(R.string.deleted_successfully),
                                                Toast.LENGTH_SHORT).show();
                                        // If items remain, the subtitle count and the grid are
                                        // refreshed; an empty list closes the screen.
                                        if (activity.adapter != null && MemoryStoryActivity.allMedia != null
                                                && MemoryStoryActivity.allMedia.size() > 0) {
                                            activity.collapsingToolbar.setSubtitle(MemoryStoryActivity.allMedia.size() + " " + activity.getString(R.string.items));
                                            activity.adapter.notifyDataSetChanged();
                                        } else {
                                            activity.finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Ends the outer file loop after the final pass.
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Runs on both paths; on Android 11 and later it runs before the user answers the
                // system dialog.
                activity.exitSelectionMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each flag is consumed once. bannerEnabled is cleared on the first restart that sees it,
        // and only then is smallNativeEnabled checked and cleared, which opens the media screen
        // through the adapter.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            if (AdConfig.smallNativeEnabled) {
                AdConfig.smallNativeEnabled = false;
                if (adapter != null) {
                    ((AlbumPhotoAdapter)adapter).openMediaActivity();
                }
            }
        }
    }
}
