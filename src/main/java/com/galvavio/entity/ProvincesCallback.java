package com.galvavio.entity;

import android.os.Message;

import java.util.List;

public interface ProvincesCallback {
    void onProvincesResult(Message obj, List result);

}
