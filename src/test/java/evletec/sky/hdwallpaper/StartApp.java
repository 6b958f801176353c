package evletec.sky.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start, not part of the test run: Robolectric, the Android host here, launches the activity
 * that the manifest names as launcher, as Android does, and runs the main looper at the pace of a
 * clock until that activity opens the next screen. README's start command runs it against the
 * stubs/ wallpaper server and it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Runs the main looper, 50 ms of its clock for every 50 ms that pass, until done or 10 s. */
    public static void runMainLooper(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Opens the launcher activity and gives the activity that it starts next, set up. */
    public static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        runMainLooper(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity main = launch();
        RecyclerView grid = main.findViewById(R.id.idCatRecyclerview_InCatagory);
        runMainLooper(() -> grid.getChildCount() > 0);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.idCatagoryName)).getText());
        System.out.println("Wallpapers in the grid: " + grid.getAdapter().getItemCount());
        System.out.println("Thumbnails bound: " + grid.getChildCount());
        System.out.println("Favourites badge: " + ((TextView) main.findViewById(R.id.idNotification_count)).getText());
    }
}
