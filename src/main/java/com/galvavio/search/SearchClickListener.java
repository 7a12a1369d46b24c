/*
 * Click handler that shows a short toast and then opens the owner activity's search request
 * through onSearchRequested.
 */
package com.galvavio.search;

import android.view.View;

import com.galvavio.utility.ToastUtil;

final class SearchClickListener implements View.OnClickListener {
  private searchNearList owner;

  SearchClickListener(searchNearList owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ToastUtil.showToastMessage(this.owner, "aaa");
    owner.onSearchRequested();
  }
}
