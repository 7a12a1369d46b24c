/*
 * Applies a distance picked in a list dialog: stores its index, strips the 米 unit from the option
 * (so "500米" becomes "500") and reloads the goods list.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class DistanceChoiceListener implements DialogInterface.OnClickListener {
    private searchNearList list;

    DistanceChoiceListener(searchNearList list) {
        this.list = list;
    }

    public final void onClick(DialogInterface dialog, int which) {
        list.distanceIndex = which;
        list.distance = String.valueOf(list.distanceOptions[which]).replace("米", "");
        list.reloadGoods();
    }
}
