package com.ottplay.ottplay.channel;

/** A channel or video item of a provider's list. */
public class Channel {

    /**
     * All fields are fixed at construction and there are no setters, so a changed item needs a new
     * Channel.
     */
    private final String name;
    private final String source;
    private final int itemType;
    /**
     * ActionListener uses this, rather than the id in the source path, to look up a series.
     */
    private final long xcSeriesId;
    private final String xcRating;
    private final double xcRating5Based;

    /**
     * @param itemType 1 for an Xtream Codes movie, 2 for a series.
     * @param xcRating the provider's rating as text, "" when it has none.
     */
    public Channel(String name, String source, int itemType, long xcSeriesId, String xcRating, double xcRating5Based) {
        this.name = name;
        this.source = source;
        // ActionListener treats any value other than 1 or 2 as having no details.
        this.itemType = itemType;
        this.xcSeriesId = xcSeriesId;
        this.xcRating = xcRating;
        this.xcRating5Based = xcRating5Based;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public int getItemType() {
        return itemType;
    }

    public long getXcSeriesId() {
        return xcSeriesId;
    }

    public String getXcRating() {
        return xcRating;
    }

    public double getXcRating5Based() {
        return xcRating5Based;
    }
}
