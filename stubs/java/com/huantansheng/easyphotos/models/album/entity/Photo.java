// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.Photo (not served): a
// picked image or video, with a readable file path.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only five fields; the library's Photo also carries the file size, MIME type, time and video
 * duration.
 */
public class Photo implements Parcelable {
    public String name;
    public Uri uri;
    public String path;
    public int width;
    public int height;

    public Photo() {
    }

    public Photo(String name, Uri uri, String path, int width, int height) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    protected Photo(Parcel in) {
        this(in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
