package evletec.sky.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import evletec.sky.hdwallpaper.DataGet.DataGet;

/**
 * The launcher: asks for the wallpaper list, which MainActivity's grid is built from, then opens
 * MainActivity after a short splash.
 */
public class SplashScreen extends AppCompatActivity {
    public static String appUrl = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        DataGet.callSkyPhoto();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }
}
