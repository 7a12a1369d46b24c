package com.galvavio.entity;

import android.os.Message;

public interface SearchCallback {
    void onSearchResult(Message obj);

}
