/*
 * Robolectric tests check that launching shows the main screen with one loaded thumbnail for each
 * wallpaper the test server lists, that repeated list fetches do not duplicate entries in the
 * shared static DataGet.list_skyPhoto, and that failed fetches leave it unchanged.
 */
package evletec.sky.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evletec.sky.hdwallpaper.Api.ApiClient;
import evletec.sky.hdwallpaper.DataGet.DataGet;
import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;

public class WallpaperListTest extends ServedApp {
    private List<String> listedUrls() {
        List<String> urls = new ArrayList<>();
        for (ModelData_GodWallpaper wallpaper : DataGet.list_skyPhoto) {
            urls.add(wallpaper.getImg_url());
        }
        return urls;
    }

    @Test
    public void launcherOpensMainScreenWithAThumbnailPerServedWallpaper() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        assertEquals(main.getString(R.string.pageName), ((TextView) main.findViewById(R.id.idCatagoryName)).getText());
        assertEquals(200, Shadows.shadowOf(main).getLastRequestedPermission().requestCode);
        RecyclerView grid = main.findViewById(R.id.idCatRecyclerview_InCatagory);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The wait condition looks only at the first and third thumbnails; the loop below then
        // asserts all three.
        StartApp.runMainLooper(() -> !showsPlaceholder(grid.getChildAt(0)) && !showsPlaceholder(grid.getChildAt(2)));
        for (int i = 0; i < 3; i++) {
            assertFalse(showsPlaceholder(grid.getChildAt(i)));
        }
    }

    private static boolean showsPlaceholder(View thumbnail) {
        Drawable drawable = ((ImageView) thumbnail).getDrawable();
        // A thumbnail still counts as a placeholder while it has no drawable or shows the logo
        // resource.
        return drawable == null || Shadows.shadowOf(drawable).getCreatedFromResId() == R.drawable.logo_sky512x512;
    }

    @Test
    public void callSkyPhotoListsEachWallpaperOnceHoweverOftenCalled() throws Exception {
        DataGet.callSkyPhoto();
        DataGet.callSkyPhoto();
        awaitAnswers();
        // Two calls must still give three entries, not six, in the server's file-name order.
        assertEquals(Arrays.asList(imageUrl("sky_dawn.png"), imageUrl("sky_night.png"), imageUrl("sky_noon.png")), listedUrls());
    }

    @Test
    public void failedCallsLeaveTheListAsItWas() throws Exception {
        DataGet.list_skyPhoto.add(new ModelData_GodWallpaper(imageUrl("sky_dawn.png")));
        // Fails with an HTTP error, since the server has no context under this path.
        ApiClient.BASE_URL = server.baseUrl() + "missing/";
        DataGet.callSkyPhoto();
        awaitAnswers();
        // Fails at the connection rather than with an HTTP status.
        ApiClient.BASE_URL = "http://127.0.0.1:1/";
        DataGet.callSkyPhoto();
        awaitAnswers();
        assertEquals(Arrays.asList(imageUrl("sky_dawn.png")), listedUrls());
    }
}
