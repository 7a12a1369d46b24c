package com.galvavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galvavio.R;
import com.galvavio.entity.ServerApi;

/**
 * 大图对话框：显示 http://subWeb/图片路径 的原图，载入前显示默认图，点图关闭
 */
public class ImageDialog extends Dialog {
    private final ImageView imageView;

    public ImageDialog(Context context, String imagePath, String subWeb) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imgdialog);
        imageView = (ImageView) findViewById(R.id.imgdialog_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        new ImageLoadTask(context.getApplicationContext()).execute(imagePath, subWeb);
    }

    /** 后台下载图片，完成后换上 */
    private final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final Context context;

        ImageLoadTask(Context context) {
            this.context = context;
        }

        protected Bitmap doInBackground(String... params) {
            return new ServerApi().loadBitmap(params[0], params[1], context);
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
