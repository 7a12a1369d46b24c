/*
 * Worker thread that calls the owner's loadPageData. Only after that returns does it send the
 * handler a message whose bundle holds "state" = 1, so the handler's thread can react to the
 * finished load.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class BackgroundLoadThread extends Thread {
  private searchNearList owner;
  private Handler handler;

  BackgroundLoadThread(searchNearList owner, Handler handler) {
    super();
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public final void run() {
    owner.resultGoods = owner.requestGoods();

    Message message = handler.obtainMessage();
    Bundle bundle = new Bundle();
    bundle.putInt("state", 1);
    message.setData(bundle);
    handler.sendMessage(message);
  }
}
