package com.galvavio.entity;

import android.os.Message;

public interface RegisterResultCallback {
    void onRegisterResult(Message obj);

}
