/*
 * Click handler that advances the owner's pageIndex before calling loadNextPage, so a click while
 * on page 1 loads page 2.
 */
package com.galvavio.search;

import android.view.View;

final class NearNextPageListener implements View.OnClickListener {
  private searchNearList owner;

  NearNextPageListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.pageIndex++;
    owner.loadNextPage();
  }
}
