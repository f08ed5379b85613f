/*
 * Drives an avatar display: the photo arrives either as a decoded Bitmap or as a Uri that the
 * implementation loads, and setFavorite sets the favorite indicator separately from the photo.
 */
package com.amazon.pim.platform.api;

import android.graphics.Bitmap;
import android.net.Uri;

public interface AvatarPortalInterface {
	/**
	 * Used to set a bitmap into the avatar view
	 *   
	 * @param photo - the photo
	 */
	void setAvatarView(Bitmap photo);
	
	/**
	 * Used to set a picture into the avatar view
	 *   
	 * @param uri - uri of the picture
	 */
	void setAvatarView(Uri uri);
	
	/**
	 * Sets the button to display if it is in favorite list or not
	 *   
	 * @param isFavorite - favorite flag
	 */
	void setFavorite(boolean isFavorite);
}
