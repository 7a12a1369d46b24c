package com.galvavio.entity;

import android.os.Message;

public interface ProjectCallback {
    public abstract void onResult(final Message msg);
}
