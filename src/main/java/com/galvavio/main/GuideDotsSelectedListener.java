/*
 * Redraws the page-indicator dots under the guide gallery whenever its selection changes. The
 * container row is emptied and refilled with one small ImageView per gallery item, and only the
 * selected item's dot uses the pressed drawable.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class GuideDotsSelectedListener implements AdapterView.OnItemSelectedListener {

    
    GuideDotsSelectedListener(firstRun activity) {
        this.activity = activity;
    }
    private firstRun activity;
    public final void onItemSelected(AdapterView parent, View v, int position, long id)
    {
      // The selection is read from the gallery rather than from the position argument; with six
      // items and index 2 selected, the third dot is highlighted.
      int idx = this.activity.gallery.getSelectedItemPosition();
      int imgTotal = this.activity.gallery.getCount();

      this.activity.container = ((LinearLayout)this.activity.findViewById(R.id.container));
      this.activity.container.removeAllViews();
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);

      for (int i = 0; i < imgTotal; ++i) {
        ImageView img = new ImageView(this.activity);
        
        img.setPadding(3, 3, 3, 3);
        if (i == idx)
          img.setBackgroundResource(R.drawable.point_pressed);
        else {
          img.setBackgroundResource(R.drawable.point_normal);
        }
        this.activity.container.addView(img, lp);
      }
    }

    public final void onNothingSelected(AdapterView parent)
    {
    }


}
