/*
 * Downloads gallery bitmaps off the main thread through ServerApi, one URL string per slot, using
 * the owner's getSubWeb value. After each download it rebuilds the owner's BitmapImageAdapter over
 * the partly filled array, so finished images appear at once. On completion it rebinds the
 * adapter, moves the selection and starts the owner's auto scroll.
 */
package com.galvavio.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.galvavio.entity.ServerApi;

final class GalleryImageLoadTask extends AsyncTask {

    private Bitmap bitmaps[];
    private Activity_Gallery owner;

    GalleryImageLoadTask(Activity_Gallery owner) {
        this.owner = owner;
    }

    protected final Object doInBackground(Object aobj[]) {
        // The cast only works when the arguments array really is a String[], so callers must pass
        // strings.
        String as[] = (String[]) aobj;
        bitmaps = new Bitmap[as.length];
        for (int i = 0; i < as.length; i++) {
            Bitmap bitmap = (new ServerApi()).loadBitmap(as[i],
                    owner.app.getSubWeb(), owner);
            bitmaps[i] = bitmap;
            publishProgress(new Integer[] { Integer.valueOf(i) });
        }

        return null;
    }

    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        owner.bitmapAdapter = new BitmapImageAdapter(owner, bitmaps);
        owner.galleryView.setAdapter(owner.bitmapAdapter);
        owner.bitmapAdapter.notifyDataSetChanged();
        owner.galleryView.setSelection(5, true);
        Activity_Gallery.startAutoScroll(owner);
        super.onPostExecute(bitmap);
    }

    protected final void onProgressUpdate(Object aobj[]) {
        Integer ainteger[] = (Integer[]) aobj;
        owner.bitmapAdapter = new BitmapImageAdapter(owner, bitmaps);
        owner.galleryView.setAdapter(owner.bitmapAdapter);
        owner.bitmapAdapter.notifyDataSetChanged();
        super.onProgressUpdate(ainteger);
    }
}
