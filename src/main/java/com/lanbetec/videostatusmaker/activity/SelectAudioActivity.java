/*
 * Lists audio to pick from. A bundled default track read from PathConstants.cacheFolder comes
 * first, then device audio from MediaStore that is at least the Duration extra long in seconds,
 * with null entries mixed in as native ad slots. The activity passes itself to MusicAdapter as its
 * MusicSelectionListener. playSong plays a track from a chosen offset through the one MediaPlayer
 * the screen owns. onPause and onResume pause and restart only what this screen paused, and
 * onDestroy releases the player.
 */
package com.lanbetec.videostatusmaker.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import com.lanbetec.base.BaseActivity;
import app.gallery.adapter.MusicAdapter;
import app.evtenia.PathConstants;

import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.model.SongModel;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class SelectAudioActivity extends BaseActivity implements MusicAdapter.MusicSelectionListener {

    public ImageView backButton;
    public MusicAdapter songAdapter;
    public RecyclerView recyclerView;
    public Context context;
    public ProgressBar progressBar;

    /**
     * Range from the last playSong call, cut from long to int.
     */
    public int endPosition;
    public int startPosition;
    /**
     * Minimum track length in seconds. loadSongs multiplies it by 1000 and compares it with
     * MediaStore durations in milliseconds.
     */
    public int minDuration = 0;

    public String path = "pathhhh";
    public String startTime;
    public String endTime;


    public MediaPlayer mediaPlayer;
    public SongModel selectedSong = null;
    /**
     * Set only when onPause stopped a playing track, so onResume restarts that track and nothing
     * the user had stopped.
     */
    private boolean pausedInOnPause = false;

    @BindView(R.id.fl_adplaceholder)
    public LinearLayout flAdplaceholder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_audio;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds the generated SelectAudioActivity_ViewBinding and fills
        // flAdplaceholder. The view is a required one, so the layout must contain
        // fl_adplaceholder.
        ButterKnife.bind(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        System.gc();
        context = this;

        FrameLayout frameLayout = findViewById(R.id.mFlSmallNative);
        // The small native slot is filled by the helper that matches
        // AdConfig.smallNativeNetworkType, compared ignoring case. An empty or unmatched value
        // hides the frame.
        if (!AdUtils.isEmpty(AdConfig.smallNativeNetworkType))
        {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a"))
            {
                Helpers.showSmallNative(AdConfig.bigNativeClickCount,this,frameLayout);
            }
            else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g"))
            {
                NativeAdViewHelper.loadOrShow(this,frameLayout);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                NativeAdHelper.loadNativeAd(this,frameLayout);
            }
            else if(AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")){
                Helpers.showSmallNativeBacklink(this, frameLayout);
            } else {
                frameLayout.setVisibility(View.GONE);
            }

        } else {
            frameLayout.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            // Without a Duration extra the minimum is 1 second, so tracks shorter than 1000 ms are
            // filtered out.
            minDuration = getIntent().getIntExtra("Duration", 1);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress);
        backButton = (ImageView) findViewById(R.id.mImgback);

        progressBar.setVisibility(View.GONE);

        // One player serves the whole screen: playSong resets it for each track and onDestroy
        // releases it.
        mediaPlayer = new MediaPlayer();

        recyclerView = (RecyclerView) findViewById(R.id.data_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(2048 * 512);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(context));
        // loadSongs catches its own exceptions and returns at worst an empty list, so this catch
        // mainly covers building the adapter.
        try {
            ArrayList<SongModel> songList = new ArrayList<SongModel>();
            songList = loadSongs();
            songAdapter = new MusicAdapter(context, songList, this, minDuration);
            recyclerView.setAdapter(songAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedInOnPause = true;
            }
        }
        super.onPause();
    }

    /**
     * Continues a track paused in onPause.
     */
    @Override
    public void onResume() {
        if (mediaPlayer != null && pausedInOnPause) {
            pausedInOnPause = false;
            mediaPlayer.start();
        }
        super.onResume();
    }

    public ArrayList<SongModel> loadSongs() {
        ArrayList<SongModel> songList = null;
        try {
            songList = new ArrayList<SongModel>();

            // The default track's length is read from the file at PathConstants.cacheFolder, and
            // the retriever is released in finally even when reading fails.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            int duration;
            try {
                mmr.setDataSource(PathConstants.cacheFolder);
                // If the duration metadata is missing, parseInt throws and the outer catch runs,
                // so the method returns an empty list with no device songs.
                duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                mmr.release();
            }

            // The default track comes first, is not filtered by minDuration, and uses the fixed
            // ids 1 and 101.
            songList.add(new SongModel(1L, getResources().getString(R.string.default_music), "thisArtist", 101L, PathConstants.cacheFolder, "AlbumKey", duration));
            // The list size is 1 here, so a null ad slot follows the default track.
            insertAdPlaceholders(songList);

            ContentResolver contentResolver = getContentResolver();
            Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection asks for every column. A null cursor skips the loop, and the close
            // call after it then throws into the outer catch, so the entries already added are
            // kept.
            Cursor songCursor = contentResolver.query(songUri, null, null, null, null);

            if (songCursor != null && songCursor.moveToFirst()) {

                int songTitle = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int songId = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int songArtist = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int albumId = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int duration1 = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int data = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumKey = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_KEY);

                do {

                    long thisId = songCursor.getLong(songId);
                    String thisTitle = songCursor.getString(songTitle);
                    String thisArtist = songCursor.getString(songArtist);
                    long thisalbumId = songCursor.getLong(albumId);
                    String thisthispath = songCursor.getString(data);
                    String thisalbumKey = songCursor.getString(albumKey);
                    long duration_ms = songCursor.getLong(duration1);
                    // The same duration column is read as an int for the filter and as a long for
                    // the model. With Duration 15, a 14500 ms track is skipped and a 15000 ms
                    // track is kept.
                    int thisDuration = songCursor.getInt(duration1);

                    try {
                        if (thisDuration >= (minDuration * 1000)) {
                            songList.add(new SongModel(thisId, thisTitle, thisArtist, thisalbumId, thisthispath, thisalbumKey, duration_ms));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs for every row, kept or skipped. A skipped row leaves the size
                    // unchanged, and with a counter above 1 the check then fails, so nulls do not
                    // pile up.
                    insertAdPlaceholders(songList);
                } while (songCursor.moveToNext());
            }
            songCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }


    /**
     * Stores the chosen song and its range, then plays the file from currentMillisecond on the
     * shared player. prepare blocks until ready, and any failure is only printed.
     */
    public void playSong(SongModel song, String startTime, String endTime, int currentMillisecond,
                         long treeStart, long treeEnding) {
        try {
            selectedSong = song;
            this.startTime = startTime;
            this.endTime = endTime;
            startPosition = (int) treeStart;
            endPosition = (int) treeEnding;
            try {
                // A player that already holds a song (playing, paused or completed) must be reset first
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.seekTo(currentMillisecond);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Appends a null entry where the adapter shows a native ad
    public static void insertAdPlaceholders(ArrayList<SongModel> songList) {
        // size - 2 + 1 is size - 1. With nativeRecyclerCounter 3, sizes 1, 4, 7 and so on get a
        // null, giving song, null, song, song, null, song, song, null. A counter of 0 makes the
        // modulo throw unless size is 1.
        if (songList.size() == 1 || (songList.size() - 2 + 1) % AdConfig.nativeRecyclerCounter == 0) {
            songList.add(null);
        }
    }
}
