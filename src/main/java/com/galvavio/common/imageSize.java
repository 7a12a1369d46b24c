/*
 * Holds fixed query-string fragments that callers append to image links to request a size, for
 * example the default "&width=160&height=120". The static getters hand them out, and the empty
 * constructor lets the class stand as an Application subclass.
 */
package com.galvavio.common;

import android.app.Application;

/**
 * 图片尺寸参数
 */

public class imageSize extends Application {

    // 缩略图专用尺寸参数
    private static String thumbSizeParam = "";

    // 默认链接专用尺寸参数
    private static String defaultSizeParam = "&width=160&height=120";

    // 小号链接专用尺寸参数
    private static String smallSizeParam = "&width=240&height=320";

    // 中号链接专用尺寸参数
    private static String mediumSizeParam = "&width=320&height=480";

    // 大号链接专用尺寸参数
    private static String largeSizeParam = "";

    public imageSize() {
    }

    /**
     * 大号链接专用尺寸
     */
    public static String getLargeSizeParam() {
        return largeSizeParam;
    }

    /**
     * 缩略图专用尺寸
     */
    public static String getThumbSizeParam() {
        return thumbSizeParam;
    }

    /**
     * 小号链接专用尺寸
     */
    public static String getSmallSizeParam() {
        // Small size, "&width=240&height=320", is larger than the default size of 160 by 120.
        return smallSizeParam;
    }

    /**
     * 默认链接专用尺寸
     */
    public static String getDefaultSizeParam() {
        return defaultSizeParam;
    }

}
