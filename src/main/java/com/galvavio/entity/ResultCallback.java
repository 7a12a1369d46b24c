/*
 * Callback that receives one result Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface ResultCallback {
    void handleResult(Message result);

}
