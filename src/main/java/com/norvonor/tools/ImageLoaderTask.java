/*
 * Downloads on a background thread into a local file, then sets the decoded picture on the main
 * thread. The file on disk, not the response, is what gets decoded.
 */
package com.norvonor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载图片，保存到本地后显示在ImageView上
 */
public class ImageLoaderTask extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = "ImageLoaderTask";
	private final ImageView imageView;
	private final String savePath;

	public ImageLoaderTask(Context context, ImageView imageView, String savePath) {
		this.imageView = imageView;
		this.savePath = savePath;
	}

	/**
	 * Downloads params[0] into savePath and decodes it. When the download fails, a picture saved
	 * there before is shown instead.
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			String url = params[0];
			// An https URL goes through HttpsURLConnectionHelp for its timeouts; any other URL
			// opens a plain connection, and a failed cast is caught below.
			conn = url.startsWith("https:")
					? HttpsURLConnectionHelp.getHttpsConnection(url)
					: (HttpURLConnection) new URL(url).openConnection();
			// Only a 200 reply rewrites the file; any other code leaves an earlier copy in place.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				FileHelper.writeFile(savePath, is);
			}
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// decodeFile can still give null for a file that is not an image, which leaves the view
		// unchanged.
		if (FileHelper.fileIsExist(savePath)) {
			return BitmapFactory.decodeFile(savePath);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
