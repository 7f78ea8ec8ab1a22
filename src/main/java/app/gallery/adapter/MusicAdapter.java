/*
 * Lists songs for choosing a soundtrack, expanding the selected row with a range seek bar and an
 * add button. Row state hangs on selectedPosition: tapping a row stores it, rebinds the list and
 * plays the song in the hosting SelectAudioActivity's MediaPlayer. Moving the seek bar updates the
 * start and end labels, and releasing it passes the chosen range to the activity's playSong. The
 * add button returns path, times and positions to the caller and finishes the activity. The
 * listener passed in must be that activity, since every click path casts it.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.lanbetec.videostatusmaker.activity.SelectAudioActivity;
import com.lanbetec.videostatusmaker.model.SongModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import photography.hdphotogallery.albummaker.R;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<SongModel> songs;
    public LayoutInflater inflater;
    public MusicSelectionListener listener;
    /**
     * Longest allowed clip in seconds; bindRangeSeekbar multiplies it by 1000 before handing it to
     * the seek bar.
     */
    public int maxDurationSeconds;
    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    public int selectedPosition = -1;


    public MusicAdapter(Context context, ArrayList<SongModel> songs, MusicSelectionListener listener, int maxDurationSeconds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.songs = songs;
        this.listener = listener;
        this.maxDurationSeconds = maxDurationSeconds;

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public View cellView;
        public TextView songNameView, addView, endTimeView, startTimeView, durationView;
        public CrystalRangeSeekbar seekBar;
        public RelativeLayout cellLayout,seekLayout;

        /**
         * Finds the row's views once, so binding only sets text, visibility and listeners.
         */
        public MusicViewHolder(View itemView) {
            super(itemView);
            this.cellView = itemView;
            songNameView = cellView.findViewById(R.id.mTxtSongName);
            addView = cellView.findViewById(R.id.mImgAdd);
            seekBar = cellView.findViewById(R.id.mSeekBar);
            endTimeView = cellView.findViewById(R.id.mEndTime);
            startTimeView = cellView.findViewById(R.id.mStartTime);
            cellLayout = cellView.findViewById(R.id.mRelCellMusic);
            seekLayout = cellView.findViewById(R.id.mRelSeekBar);
            durationView = cellView.findViewById(R.id.mTxtSongDuration);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SongModel song = songs.get(position);
        final MusicViewHolder musicHolder = (MusicViewHolder) holder;
        //如果被选中,则显示seekBar和添加按钮
        try {
            // Only the row at selectedPosition shows the add view and seek layout; every other row
            // hides them again, because a recycled holder may still carry a previous row's
            // expanded state.
            if (position == selectedPosition) {
                musicHolder.songNameView.setSelected(true);
                musicHolder.addView.setVisibility(View.VISIBLE);
                musicHolder.seekLayout.setVisibility(View.VISIBLE);
            } else {
                musicHolder.songNameView.setSelected(false);
                musicHolder.addView.setVisibility(View.INVISIBLE);
                musicHolder.seekLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            musicHolder.songNameView.setText(songs.get(position).getTitle());
            // getTotDuration is parsed as milliseconds through its string form, so a non-numeric
            // value throws NumberFormatException, which the outer handler catches, leaving the
            // duration, listeners and seek bar of this row unset.
            long millis = Long.parseLong(String.valueOf(songs.get(position).getTotDuration()));

            long seconds = millis / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            // Splits milliseconds into h:m:s and shows hours only when non-zero. For 3725000 ms:
            // 3725 s, 62 min, 1 h, so minutes become 2 and seconds 3725-3600-120=5, giving
            // "01:02:05"; 95000 ms gives "01:35".
            if (hours > 0) {
                minutes = minutes - (hours * 60);
            }
            seconds = seconds - (hours * 60 * 60) - (minutes * 60);

            String timeFormat;
            if (hours == 0) {
                timeFormat = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else {
                timeFormat = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            }

            musicHolder.durationView.setText(timeFormat);
            //歌曲被点击
            musicHolder.cellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rapid-click guard from AppUtils drops repeated taps.
                    if (AppUtils.isRapidClick()) return;

                    // 选中并播放歌曲
                    SongModel clickedSong = songs.get(position);
                    // Row clicks assume the listener is a SelectAudioActivity; the cast fails
                    // otherwise.
                    SelectAudioActivity activity = (SelectAudioActivity) listener;
                    try {
                        MusicAdapter adapter = activity.songAdapter;
                        try {
                            // The new selectedPosition is stored before notifying, so the full
                            // data-set refresh expands this row and collapses the previously
                            // selected one.
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(position);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        activity.selectedSong = clickedSong;
                        // An existing player is reset and reused; a new one is created only when
                        // none exists, then the song is prepared synchronously and started.
                        if (activity.mediaPlayer != null) {
                            activity.mediaPlayer.reset();
                        }
                        if (activity.mediaPlayer == null) {
                            activity.mediaPlayer = new MediaPlayer();
                        }
                        activity.mediaPlayer.setDataSource(clickedSong.getPath());
                        activity.mediaPlayer.prepare();
                        activity.mediaPlayer.start();
                        // The start time resets to zero and the end time puts activity.minDuration
                        // in the seconds field, so the range kept by the activity restarts for
                        // each newly clicked song.
                        activity.startTime = "00:00:00";
                        activity.endTime = "00:00:" + activity.minDuration;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            musicHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClick()) return;

                    SelectAudioActivity activity = (SelectAudioActivity) listener;
                    try {
                        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                            activity.mediaPlayer.release();
                        }
                        // If selectedSong is null the exception is caught here and path keeps its
                        // previous value, while the result below is still sent.
                        activity.path = activity.selectedSong.getPath();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // The result goes out under code 151 with extras path, startTime, endTime,
                        // startPos and endPos read from the activity; the player is released and
                        // cleared before finish closes the activity.
                        Intent intent = new Intent();
                        intent.putExtra("path", activity.path);
                        intent.putExtra("startTime", activity.startTime);
                        intent.putExtra("endTime", activity.endTime);
                        intent.putExtra("startPos", activity.startPosition);
                        intent.putExtra("endPos", activity.endPosition);
                        activity.setResult(151, intent);
                        if (activity.mediaPlayer != null) {
                            activity.mediaPlayer.release();
                            activity.mediaPlayer = null;
                        }
                        activity.finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            //seekbar设置歌曲
            bindRangeSeekbar(musicHolder, position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        //创建歌曲cell
        try {
            v = inflater.inflate(R.layout.cell_music, viewGroup, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new MusicViewHolder(v);
    }


//回调
    public interface MusicSelectionListener {
    }

    /**
     * Reads the song's real length from its file metadata, configures the range seek bar with it
     * and the maximum clip length, and wires listeners that format the range as text while
     * dragging and start playback at the final range.
     */
    public final void bindRangeSeekbar(final MusicViewHolder holder, final int position) {
        //在播放选中的歌曲时绘制范围
        try {
            // Duration is read from the file with MediaMetadataRetriever rather than taken from
            // SongModel; the finally block releases the retriever whether or not reading
            // succeeded.
            MediaMetadataRetriever duration = new MediaMetadataRetriever();
            long totalDuration;
            try {
                duration.setDataSource(songs.get(position).getPath());
                // A null or non-numeric duration makes parseLong throw NumberFormatException, a
                // subclass of IllegalArgumentException, so the outer catch skips the seek bar
                // setup for this row.
                totalDuration = Long.parseLong(duration.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                try {
                    duration.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //设置特定范围，例如 0 - 20秒或 15-35秒
            holder.seekBar.o = 0.0f;
            // All five fields are assigned before b() runs; the seek bar values are in
            // milliseconds, matching totalDuration and the conversion of maxDurationSeconds by
            // 1000.
            holder.seekBar.m = 0.0f;
            holder.seekBar.n = holder.seekBar.p = totalDuration;
            holder.seekBar.u = maxDurationSeconds * 1000 /*sec. to ms*/;
            holder.seekBar.b();
            holder.seekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void a(Number minValue, Number maxValue) {
                    try {
                        // maxValue and minValue arrive in milliseconds and are split into h:m:s
                        // the same way: 125000 ms gives 125 s, 2 min, 5 s, shown as "02:05", and
                        // 3661000 ms gives "01:01:01". Here minValues ends up holding the end
                        // time's seconds.
                        long minValues = Long.parseLong(String.valueOf(maxValue)) / 1000;
                        long hours = minValues / 3600;
                        long minutes = (minValues - (hours * 3600)) / 60;
                        minValues = minValues - ((hours * 3600) + (minutes * 60));

                        //获取最小值
                        long minValue1 = Long.parseLong(String.valueOf(minValue)) / 1000;
                        long hour = minValue1 / 3600;
                        long minute = (minValue1 - (hour * 3600)) / 60;
                        minValue1 = minValue1 - ((hour * 3600) + (minute * 60));
                        long seconds = minValue1;
                        //为起始时间设置分钟,秒格式00:00
                        String timeFormats;
                        // Each label uses mm:ss unless its own hour count is non-zero, so start
                        // and end labels can differ in format.
                        if (hour == 0) {
                            timeFormats = String.format(Locale.getDefault(), "%02d:%02d", minute, seconds);
                        } else {
                            timeFormats = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, seconds);
                        }

                        //为结束时间设置分钟,秒格式00:00
                        String timeFormat;
                        if (hours == 0) {
                            timeFormat = String.format(Locale.getDefault(), "%02d:%02d", minutes, minValues);
                        } else {
                            timeFormat = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, minValues);
                        }
                        //为开始和结束时间设置格式
                        holder.startTimeView.setText(timeFormats);
                        holder.endTimeView.setText(timeFormat);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            });
            holder.seekBar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void a(Number minValue, Number maxValue) {
                    try {
                        // After the drag ends, both ends are always formatted as hh:mm:ss, for
                        // example 15000 ms as "00:00:15", and handed to playSong with the raw
                        // start as int and both raw values as long milliseconds.
                        long minValues1 = Long.parseLong(String.valueOf(maxValue));
                        long minValues = minValues1 / 1000;
                        long hours = minValues / 3600;
                        long minutes = (minValues - (hours * 3600)) / 60;
                        minValues = minValues - ((hours * 3600) + (minutes * 60));
                        //获取最小值
                        long minValue1 = Long.parseLong(String.valueOf(minValue));
                        minValue1 = minValue1 / 1000;
                        long hour = minValue1 / 3600;
                        long minute = (minValue1 - (hour * 3600)) / 60;
                        minValue1 = minValue1 - ((hour * 3600) + (minute * 60));
                        long seconds = minValue1;
                        //为起始时间设置分钟,秒格式00:00
                        String timeFormats;
                        timeFormats = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, seconds);

                        //为结束时间设置分钟,秒格式00:00
                        String timeFormat;
                        timeFormat = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, minValues);
                        ((SelectAudioActivity) listener).playSong(songs.get(position), timeFormats, timeFormat, minValue.intValue(), Long.parseLong(String.valueOf(minValue)), Long.parseLong(String.valueOf(maxValue)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
