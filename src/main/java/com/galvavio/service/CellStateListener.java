package com.galvavio.service;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * Rescans cells whenever the phone reports a cell location change.
 */
final class CellStateListener extends PhoneStateListener
{
  private myService service;

  CellStateListener(myService service)
  {
    super();
    this.service = service;
  }

  @Override
  public final void onCellLocationChanged(CellLocation location)
  {
    // Requires cellProvider to be set, which happens in onStart after listening begins.
    this.service.cellProvider.refresh();
  }

  @Override
  public final void onDataConnectionStateChanged(int state)
  {
  }
}
