/*
 * Click handler that first shows a "location updating" message in the owner's locationText, then
 * starts a new LocationWaitTask for the owner with an empty argument array.
 */
package com.galvavio.search;

import android.view.View;

final class LocationRefreshClickListener implements View.OnClickListener {
  private searchNearList owner;

  LocationRefreshClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.locationText.setText("位置更新中...");
    LocationWaitTask locationWaitTask = new LocationWaitTask(owner);
    locationWaitTask.execute(new Boolean[0]);
  }
}
