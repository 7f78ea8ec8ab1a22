/*
 * Carries one song's id, title, artist, album id, album key, file path and duration, and can be
 * passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must stay in step, because a Parcel is read back in the order it was written.
 * CREATOR is what the platform calls to rebuild instances.
 */
package com.lanbetec.videostatusmaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SongModel implements Parcelable {
    public long id;
    public String title;
    public String artist;
    public long alid;
    public long totDuration;
    public String data;
    public String albumkey;

    public SongModel() {
    }
    /**
     * Arguments map to fields in a different order from the field list: songAlbum goes to alid,
     * songPath to data, and songDuration, the last argument, to totDuration.
     */
    public SongModel(long songID, String songTitle, String songArtist, long songAlbum, String songPath, String songAlbumkey, long songDuration) {
        id=songID;
        title=songTitle;
        artist=songArtist;
        alid=songAlbum;
        data=songPath;
        albumkey=songAlbumkey;
        totDuration=songDuration;
    }
    public long getID(){return id;}
    public String getTitle(){return title;}
    public String getArtist(){return artist;}
    public long getAlbumID(){return alid;}
    public String getPath(){return data;}
    public String getAlbumKey(){return albumkey;}
    public long getTotDuration(){return totDuration;}

    /**
     * Reads title, artist, alid, id, data and albumkey in exactly the order writeToParcel writes
     * them; reordering only one side would shift values into the wrong fields, such as a title
     * landing in artist.
     */
    private SongModel(Parcel in) {
        title = in.readString();
        artist = in.readString();
        alid = in.readLong();
        id = in.readLong();
        data = in.readString();
        albumkey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(title);
        out.writeString(artist);
        out.writeLong(alid);
        out.writeLong(id);
        out.writeString(data);
        out.writeString(albumkey);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }


    /**
     * Android looks up this public static field by name to unparcel a SongModel; newArray supplies
     * typed arrays for lists of them.
     */
    public static final Parcelable.Creator<SongModel> CREATOR = new Parcelable.Creator<SongModel>() {
        @Override
        public SongModel createFromParcel(Parcel in) {
            return new SongModel(in);
        }

        @Override
        public SongModel[] newArray(int size) {
            return new SongModel[size];
        }
    };
}
