package com.ottplay.ottplay.m3u;

/** The "info" object of an Xtream Codes get_series_info answer: the same fields as a movie's. */
public class XCSeriesInfoAbout extends XCVodInfoAbout {
}
