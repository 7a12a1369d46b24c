package com.galvavio.entity;

import android.os.Message;

public interface ResultCallback {
    void onResult(Message result);

}
