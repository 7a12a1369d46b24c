/*
 * Callback that receives a result Message together with a list.
 */
package com.galvavio.entity;

import android.os.Message;

import java.util.List;

public interface ListResultCallback {
    void onResult(Message obj, List result);

}
