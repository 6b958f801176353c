package evletec.sky.hdwallpaper.UtilityCode;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImage {
    /**
     * Copies the image at uri, off the main thread, into the app's pictures folder as name plus
     * the image's own extension, then tells the user where it went.
     */
    public static void imgDownloadFromUri(Activity activity, String name, Uri uri, ImageView imageView) {
        String fileName = uri.getLastPathSegment();
        String extension = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + extension);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    message = "Saved to " + file.getPath();
                } catch (IOException e) {
                    message = "Download failed";
                }
                String finalMessage = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
