package com.galvavio.service;

import android.content.Context;

import com.galvavio.cell.CellScanner;
import com.galvavio.cell.CellStateMonitor;
import com.galvavio.cell.WifiScanCollector;

/**
 * Cell scanner whose located position is handed to the geocode step like a network fix.
 */
final class CellLocationTask extends CellScanner
{
    private myService service;

    CellLocationTask(myService service, Context context, CellStateMonitor stateMonitor, WifiScanCollector scanCollector)
    {
      super(context, stateMonitor, scanCollector);
      this.service = service;
    }

    @Override
    public final void onCellLocated()
    {
      // The message is built but never used.
      String message = "location cell " + getLatitude() + "-" + getLongitude() + "-" + getAddress();
      myService.startGeocode(this.service, getLatitude(), getLongitude(), getAddress());
    }
}
