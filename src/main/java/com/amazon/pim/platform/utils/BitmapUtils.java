/*
 * Decodes bitmaps from content URIs or file streams, optionally downsampling them.
 * getBitmapFromUri opens the URI through the content resolver and hands the stream to
 * decodeBitmap. decodeBitmap measures the image, picks a power-of-two sample size, rewinds the
 * file channel and decodes through decodeStream, which applies shared memory-saving options.
 * Failures are logged and yield a null bitmap instead of propagating.
 */
package com.amazon.pim.platform.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap getBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(uri, "r");
            // An IOException from opening, reading or closing the descriptor is logged and leaves
            // the result null.
            try {
                bitmap = decodeBitmap(fd.createInputStream(), reqWidth, reqHeight);
            } finally {
                fd.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Getting avatar from contacts fails", e);
        }

        return bitmap;
    }

    public static Bitmap decodeBitmap(FileInputStream data, int expectedWidth, int expectedHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With a non-positive width or height, no bounds pass runs and the image is decoded at
            // full size.
            if (expectedWidth > 0 && expectedHeight > 0) {
                // Calculate the largest power-of-two inSampleSize that keeps the image
                // at least as large as the requested size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(data, null, options);
                int inSampleSize = 1;
                int height = options.outHeight;
                int width = options.outWidth;
                // Example: a 1000x800 image with a 200x200 request halves to 500x400 and then
                // 250x200, giving inSampleSize 4. Halving again to 125 would drop below 200, so
                // the loop stops there.
                while ((width >> 1) >= expectedWidth && (height >> 1) >= expectedHeight) {
                    width = width >> 1;
                    height = height >> 1;
                    inSampleSize = inSampleSize << 1;
                }
                options.inSampleSize = inSampleSize;
            }
            // Rewinding is needed because the decode above consumed the stream. The second decode
            // reads from the start of the file.
            data.getChannel().position(0);
            bitmap = decodeStream(data, options);
        } catch (OutOfMemoryError e) {
            Log.d(TAG, "createImageThumbnail failed with " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "createImageThumbnail failed with " + e.getMessage());
        }

        return bitmap;
    }

    public static Bitmap decodeStream(InputStream data, BitmapFactory.Options options) {
        Bitmap bitmap;
        // Without options, the stream is decoded with platform defaults.
        if (options == null) {
            bitmap = BitmapFactory.decodeStream(data);
        } else {
            // Reset to false because decodeBitmap sets it to true for the bounds pass, and the
            // same options object is passed in here.
            options.inJustDecodeBounds = false;
            options.inPurgeable = true; // Tell to gc that whether it needs free
                                        // memory, the Bitmap can be cleared
            options.inInputShareable = true; // Which kind of reference will be
                                             // used to recover the Bitmap data
                                             // after being clear, when it will
                                             // be used in the future
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // RGB_565 stores two bytes per pixel and drops alpha.
            bitmap = BitmapFactory.decodeStream(data, null, options);
        }
        return bitmap;
    }

}
