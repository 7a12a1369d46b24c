/*
 * Callback that receives a single Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface MessageCallback {
    void onMessage(Message msgObj);

}
