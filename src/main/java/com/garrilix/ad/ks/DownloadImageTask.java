/*
 * Downloads an image over HTTP on a background thread and shows the decoded bitmap in an
 * ImageView. doInBackground fetches and decodes the image, and onPostExecute, which AsyncTask runs
 * on the main thread, either sets the result on the view or logs a failure.
 */
package com.garrilix.ad.ks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * A soft reference lets the ImageView be collected while the task is pending, so the view may
     * be gone when the result arrives.
     */
    private SoftReference<ImageView> imageRef;

    public DownloadImageTask(ImageView imageView) {
        this.imageRef = new SoftReference<>(imageView);
    }

    @Override
    public Bitmap doInBackground(String... url) {
        // Only the first argument is used; a null URL returns null without any network call.
        String imageURL = url[0];
        if (imageURL == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            URL imgUrl = new URL(imageURL);
            // Open a connection to the image URL
            conn = (HttpURLConnection) imgUrl.openConnection();
            // Request configuration. Can be omitted
            conn.setRequestMethod("GET");
            // Establish the connection
            conn.connect();
            // Any status other than 200 falls through to return null, and a stream that
            // BitmapFactory cannot decode also yields null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream inStream = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(inStream);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, after the try-with-resources has closed the
            // stream.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            if (imageRef.get() != null) {
                imageRef.get().setImageBitmap(bitmap);
            }
        } else {
            MediationApiLog.i("download Image", "Error download Image fail...");
        }
    }
}
