package evletec.sky.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import evletec.sky.hdwallpaper.Api.ApiClient;
import evletec.sky.hdwallpaper.Api.Mydb;
import evletec.sky.hdwallpaper.DataGet.DataGet;
import okhttp3.OkHttpClient;
import stubs.WallpaperServer;

/**
 * Each test runs the app against the stubs/ wallpaper server on a free local port, serving
 * stubs/images, with the app's static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServedApp {
    static WallpaperServer server;

    @Before
    public void serveAndReset() throws IOException {
        if (server == null) {
            server = new WallpaperServer(0, new File("stubs/images"));
        }
        ApiClient.BASE_URL = server.baseUrl();
        DataGet.list_skyPhoto.clear();
        Mydb.favoriteList.clear();
        MainActivity.gridStyle = 0;
        FavorityView.gridStyle = 0;
    }

    /** Waits until the server has answered every call of the app, and the answers have run. */
    static void awaitAnswers() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) ApiClient.getRetrofit().callFactory();
        StartApp.runMainLooper(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String imageUrl(String name) {
        return server.baseUrl() + "images/" + name;
    }
}
