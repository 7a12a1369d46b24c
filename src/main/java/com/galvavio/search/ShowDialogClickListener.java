/*
 * Click handler that forwards every click to the owner's showDialog.
 */
package com.galvavio.search;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
  private searchNearList owner;

  ShowDialogClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showSortDialog();
  }
}
