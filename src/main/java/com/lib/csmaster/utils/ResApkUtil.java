/*
 * Loads a bitmap from the app's assets folder by file name.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {

	public static Bitmap getBitmapFromAssets(Context context, String drawableName) {
		InputStream in = null;
		Bitmap bmp = null;
		try {
			in = context.getAssets().open(drawableName);
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (IOException e) {
		}
		// Null when the asset can't be opened, or when the stream can't be decoded as an image.
		return bmp;
	}

}
