/*
 * Click handler that forwards every click to the owner's showList.
 */
package com.galvavio.search;

import android.view.View;

final class ShowListClickListener implements View.OnClickListener {
  private searchNearList owner;

  ShowListClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showDistanceDialog();
  }
}
