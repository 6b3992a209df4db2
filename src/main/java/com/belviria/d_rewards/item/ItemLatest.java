/*
 * Holds one list entry as fourteen strings, filled through setters and carried across a Parcel.
 * MainActivity receives a list of these through the intent extra "list", and the detail screen
 * receives a single item the same way. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds items and arrays when an extra is read
 * back. Any field may be null, because writeString and readString carry null through unchanged.
 */
package com.belviria.d_rewards.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward from the server's get_latest list; every field travels through the Parcel.
 */
public class ItemLatest implements Parcelable {

    /**
     * Every field is a String, the view count and date included; a field that is never set stays
     * null and is parcelled as null.
     */
    private String newsId, newsTitle, newsImage, newsDesc, newsDate, newsView, newsLink, newsType,
            newsVideoId, adType, adAppId, nativeId, popupId, bannerId;

    public ItemLatest() {
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them. Reordering or adding a
     * field on one side only shifts every later value into the wrong field.
     */
    protected ItemLatest(Parcel in) {
        newsId = in.readString();
        newsTitle = in.readString();
        newsImage = in.readString();
        newsDesc = in.readString();
        newsDate = in.readString();
        newsView = in.readString();
        newsLink = in.readString();
        newsType = in.readString();
        newsVideoId = in.readString();
        adType = in.readString();
        adAppId = in.readString();
        nativeId = in.readString();
        popupId = in.readString();
        bannerId = in.readString();
    }

    /**
     * Android calls this to rebuild items, for example when getParcelableArrayListExtra reads the
     * list back. newArray only allocates the array, so every slot starts as null.
     */
    public static final Creator<ItemLatest> CREATOR = new Creator<ItemLatest>() {
        @Override
        public ItemLatest createFromParcel(Parcel in) {
            return new ItemLatest(in);
        }

        @Override
        public ItemLatest[] newArray(int size) {
            return new ItemLatest[size];
        }
    };

    /**
     * Returns zero because no special objects, such as file descriptors, are written into the
     * Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, which must read the fields
     * back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeString(newsTitle);
        dest.writeString(newsImage);
        dest.writeString(newsDesc);
        dest.writeString(newsDate);
        dest.writeString(newsView);
        dest.writeString(newsLink);
        dest.writeString(newsType);
        dest.writeString(newsVideoId);
        dest.writeString(adType);
        dest.writeString(adAppId);
        dest.writeString(nativeId);
        dest.writeString(popupId);
        dest.writeString(bannerId);
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public void setNewsDesc(String newsDesc) {
        this.newsDesc = newsDesc;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsView() {
        return newsView;
    }

    public void setNewsView(String newsView) {
        this.newsView = newsView;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setNewsVideoId(String newsVideoId) {
        this.newsVideoId = newsVideoId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
