package evletec.sky.hdwallpaper.Api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * The server's address: the stubs/ wallpaper server on this machine, unless the system
     * property sky.server names another.
     */
    public static String BASE_URL = System.getProperty("sky.server", "http://127.0.0.1:8080/");
    private static Retrofit retrofit;

    /**
     * Scalars answer the reports with text, Gson the wallpaper list. Callbacks run on the main
     * looper, where the lists that the screens hold may be changed.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
