/*
 * Click handler that starts a fresh LocationWaitTask for the owner on each click, since an
 * AsyncTask instance can be executed only once.
 */
package com.galvavio.search;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  private searchNearList owner;

  RefreshClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    LocationWaitTask locationWaitTask = new LocationWaitTask(owner);
    locationWaitTask.execute(new Boolean[0]);
  }
}
