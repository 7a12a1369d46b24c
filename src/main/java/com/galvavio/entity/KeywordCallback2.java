package com.galvavio.entity;

import android.os.Message;

import java.util.List;

public interface KeywordCallback2 {
    void onKeywordResult(Message obj, List result);

}
