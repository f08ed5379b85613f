/*
 * Shows an avatar as an ImageView. A Bitmap is shown at once, while a Uri is decoded off the UI
 * thread and applied only if decoding returns a bitmap. The two- and one-argument constructors
 * pass a fixed style resource as the default style, and every constructor ends in init.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.pim.platform.R;
import com.amazon.pim.platform.api.AvatarPortalInterface;
import com.amazon.pim.platform.utils.BitmapUtils;

public class PlatAvatarPortal extends ImageView implements AvatarPortalInterface {

  private int mPortalSize;

  public PlatAvatarPortal(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public PlatAvatarPortal(Context context, AttributeSet attrs) {
    super(context, attrs, 0, R.style.BaseTheme_Light);
    init(context, attrs);
  }

  public PlatAvatarPortal(Context context) {
    super(context, null, 0, R.style.BaseTheme_Light);
    init(context, null);
  }

  protected void init(Context context, AttributeSet attrs) {
    mPortalSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_portal_size);
  }

  @Override
  public void setAvatarView(Bitmap bitmap) {
    setImageBitmap(bitmap);
  }

  @Override
  public void setFavorite(boolean favorite) {
  }

  @Override
  public void setAvatarView(final Uri uri) {
    // Decoding runs in doInBackground on a worker thread; onPostExecute runs back on the UI
    // thread, where setImageBitmap may be called.
    AsyncTask<Void, Void, Bitmap> decodeTask = new AsyncTask<Void, Void, Bitmap>() {

      @Override
      protected Bitmap doInBackground(Void... params) {
        return BitmapUtils.getBitmapFromUri(getContext(), uri, 0, 0);
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        // A null result keeps whatever image the view already shows, so a failed decode does not
        // blank the avatar.
        if (bitmap != null) {
          setImageBitmap(bitmap);
        }
      }
    };
    // Each call starts its own task, so when calls overlap, whichever task finishes last sets the
    // image.
    decodeTask.execute();
  }

}
