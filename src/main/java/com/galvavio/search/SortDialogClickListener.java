/*
 * Click handler that forwards every click to the owner's showSortDialog.
 */
package com.galvavio.search;

import android.view.View;

final class SortDialogClickListener implements View.OnClickListener {
  private searchNearList owner;

  SortDialogClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showSortDialog();
  }
}
