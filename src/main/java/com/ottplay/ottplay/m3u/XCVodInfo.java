package com.ottplay.ottplay.m3u;

/** An Xtream Codes get_vod_info answer; info is null when the provider gave none. */
public class XCVodInfo {

    /**
     * Gson fills this by reflection. It stays null when the answer has no info object.
     */
    private XCVodInfoAbout info;

    public XCVodInfoAbout getInfo() {
        return info;
    }
}
