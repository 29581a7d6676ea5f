package com.ottplay.ottplay.m3u;

/** An Xtream Codes get_series_info answer; info is null when the provider gave none. */
public class XCSeriesInfo {

    /**
     * Gson fills this by reflection. It stays null when the answer has no info object.
     */
    private XCSeriesInfoAbout info;

    public XCSeriesInfoAbout getInfo() {
        return info;
    }
}
