package evletec.sky.hdwallpaper.DataGet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MyUtility {
    public MyUtility(Activity activity) {
    }

    /**
     * Tells the user when no network is active, as the main screen does.
     */
    public static void checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            Toast.makeText(context, "Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches and decodes the image at url; null when it can't. Network work: call it off the main
     * thread.
     */
    public Bitmap getbitmapFromUrl_1(Activity activity, String url) {
        try (InputStream inputStream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e("bitmapFromUrl-", "getbitmapFromUrl_1: " + e.getMessage());
            return null;
        }
    }
}
