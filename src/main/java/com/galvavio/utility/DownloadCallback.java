package com.galvavio.utility;

/**
 * Marker interface with no methods; HttpCallbackAdapter takes one as its listener.
 */
public interface DownloadCallback {
}
