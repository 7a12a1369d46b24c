/*
 * Click handler that forwards every click to the owner's showDistanceDialog.
 */
package com.galvavio.search;

import android.view.View;

final class DistanceDialogClickListener implements View.OnClickListener {
  private searchNearList owner;

  DistanceDialogClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showDistanceDialog();
  }
}
