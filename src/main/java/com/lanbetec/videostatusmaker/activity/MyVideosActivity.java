/*
 * Lists the .mp4 files in a video folder under AppUtils.getPublicStorageDir(), newest first, in a
 * one-column list backed by VideoListAdapter. loadVideos builds the path list and sorts it. When
 * the device is online and there are at least two videos, it also mixes in null entries that the
 * adapter uses as native ad slots. It runs from init and again from every onResume, so each return
 * to the screen rebuilds the list and creates a fresh adapter. onRestart reads two one-shot flags
 * in AdConfig to decide whether to reopen the adapter's video viewer.
 */
package com.lanbetec.videostatusmaker.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import com.lanbetec.base.BaseActivity;
import app.gallery.adapter.VideoListAdapter;
import app.util.AppUtils;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.utils.NpaGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import photography.hdphotogallery.albummaker.R;

public class MyVideosActivity extends BaseActivity {

    public ImageView backButton;
    /**
     * Sorted .mp4 paths without ad slots. The list passed to the adapter may be a separate copy
     * with nulls added.
     */
    public ArrayList<String> videoPaths;
    /**
     * Raw listing of the video folder, read only by the pre-R branch of loadVideos.
     */
    public File[] videoFiles;
    public Context context;
    public RecyclerView recyclerView;
    public VideoListAdapter videoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myvideos;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.context = this;
        System.gc();
        this.backButton = (ImageView) findViewById(R.id.mImgBack);
        this.recyclerView = (RecyclerView) findViewById(R.id.RecycleMyCreation);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyVideosActivity.this.onBackPressed();
            }
        });
        loadVideos();
    }

    public final void loadVideos() {
        this.videoPaths = new ArrayList();
        // listFiles returns null when the folder is missing or is not a directory, so both
        // branches check for null before iterating.
        this.videoFiles = new File(String.valueOf(new File(AppUtils.getPublicStorageDir(), this.context.getResources().getString(R.string.Video_folder)))).listFiles();
        ArrayList<String> arrayList;
        // From API 30 (R) the folder is listed again and filtered without changing the list's
        // visibility. On older versions a missing or empty folder hides the RecyclerView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File[] listFiles = new File(String.valueOf(new File(AppUtils.getPublicStorageDir(), this.context.getResources().getString(R.string.Video_folder)))).listFiles();
            Arrays.toString(listFiles);
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    new StringBuilder("===").append(listFiles[i]).toString();
                    // endsWith is case-sensitive, so a file ending in .MP4 is left out.
                    if (listFiles[i].getAbsolutePath().endsWith(".mp4")) {
                        arrayList = this.videoPaths;
                        arrayList.add(listFiles[i].getAbsolutePath());
                    }
                }
            }
        } else if (this.videoFiles == null || this.videoFiles.length <= 0) {
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            int i2 = 0;
            while (true) {
                File[] fileArr = this.videoFiles;
                if (i2 < fileArr.length) {
                    if (fileArr[i2].getAbsolutePath().endsWith(".mp4")) {
                        arrayList = this.videoPaths;
                        arrayList.add(this.videoFiles[i2].getAbsolutePath());
                    }
                    i2++;
                } else {
                    break;
                }
            }
        }
        // Newest videos first
        Collections.sort(this.videoPaths, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                // File.lastModified returns 0 for a path that no longer exists, so such an entry
                // sorts to the end.
                return Long.compare(new File((String) obj2).lastModified(), new File((String) obj1).lastModified());
            }
        });
        ArrayList arrayList2 = this.videoPaths;
        if (arrayList2 != null) {
            arrayList2.size();
        }
        // null entries mark the slots where the adapter shows a native ad
        if (AppUtils.isNetworkConnected(this) && arrayList2 != null && arrayList2.size() >= 2) {
            ArrayList arrayList3 = new ArrayList();
            int i3 = 0;
            while (i3 < arrayList2.size()) {
                // A null goes before index i when i is 1, or when i - 1 is a multiple of
                // nativeRecyclerCounter. With a counter of 3 and five videos the result is v0,
                // null, v1, v2, v3, null, v4. Index 0 never gets one. The counter must be nonzero
                // once a third video is reached, or the modulo throws ArithmeticException.
                if (!(i3 <= 0 || !(i3 == 1 || ((i3 - 2) + 1) % AdConfig.nativeRecyclerCounter == 0))) {
                    arrayList3.add(null);
                    arrayList3.add(arrayList2.get(i3));
                } else {
                    arrayList3.add(arrayList2.get(i3));
                }
                i3++;
            }
            arrayList2 = arrayList3;
        }
        if (arrayList2 != null) {
            arrayList2.size();
        }
        // An empty result creates no adapter, so the RecyclerView keeps whatever adapter it was
        // last given.
        if (arrayList2 != null && arrayList2.size() > 0) {
            NpaGridLayoutManager npaGridLayoutManager = new NpaGridLayoutManager((Context) this, 1);
            this.recyclerView.setLayoutManager(npaGridLayoutManager);
            this.recyclerView.setHasFixedSize(true);
            this.videoAdapter = new VideoListAdapter(this, arrayList2);
            this.recyclerView.setAdapter(this.videoAdapter);
            this.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.videoPaths != null) {
            this.videoPaths = null;
        }
        finish();
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloading before super.onResume rebuilds the paths and the adapter on every return, so
        // videos added or removed in the meantime show up.
        loadVideos();
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each flag is cleared as soon as it is read, so skipNextAd and the viewer reopening
        // happen once per setting. The viewer is only reopened when bannerEnabled was set as well.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;

            if (AdConfig.smallNativeEnabled) {
                AdConfig.smallNativeEnabled = false;
                if (this.videoAdapter != null) {
                    this.videoAdapter.openVideoViewer();
                }
            }
        }
    }

}
