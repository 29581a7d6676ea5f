/*
 * Holds the text fields that Gson fills from a provider's info object. A field stays null when its
 * key is absent, so readers must allow for null.
 */
package com.ottplay.ottplay.m3u;

import com.google.gson.annotations.SerializedName;

/** The "info" object of an Xtream Codes get_vod_info answer. */
public class XCVodInfoAbout {

    private String plot;
    private String description;
    private String director;
    private String cast;
    private String actors;
    private String genre;
    /**
     * Filled from "releasedate" or "releaseDate"; a "release_date" key goes to releaseDate2
     * instead, so a reader may need to check both.
     */
    @SerializedName(value = "releasedate", alternate = "releaseDate")
    private String releaseDate;
    @SerializedName("release_date")
    private String releaseDate2;

    public String getPlot() {
        return plot;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getCast() {
        return cast;
    }

    public String getActors() {
        return actors;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getReleaseDate2() {
        return releaseDate2;
    }
}
