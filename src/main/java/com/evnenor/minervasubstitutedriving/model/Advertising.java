/*
 * Parcelable pair of image URL and link target. writeToParcel writes imgUrl then href, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back.
 */
package com.evnenor.minervasubstitutedriving.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advert: its picture and the page a tap opens.
 */
public class Advertising implements Parcelable {

    private String imgUrl;
    private String href;

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other swaps the
     * two fields.
     */
    protected Advertising(Parcel in) {
        imgUrl = in.readString();
        href = in.readString();
    }

    public static final Creator<Advertising> CREATOR = new Creator<Advertising>() {
        @Override
        public Advertising createFromParcel(Parcel in) {
            return new Advertising(in);
        }

        @Override
        public Advertising[] newArray(int size) {
            return new Advertising[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(href);
    }
}
