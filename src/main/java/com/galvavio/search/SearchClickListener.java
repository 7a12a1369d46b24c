/*
 * Click handler that opens the owner activity's search request through onSearchRequested.
 */
package com.galvavio.search;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
  private searchNearList owner;

  SearchClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.onSearchRequested();
  }
}
