package evletec.sky.hdwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;

import evletec.sky.hdwallpaper.Api.Mydb;
import evletec.sky.hdwallpaper.DataGet.DataGet;

public class ViewerTest extends ServedApp {
    /** Taps the thumbnail at position in the grid of a screen, and opens the viewer it starts. */
    private static ZoomIn tapThumbnail(Activity screen, int gridId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) screen.findViewById(gridId)).getChildAt(position).performClick();
        ZoomIn zoomIn = Robolectric.buildActivity(ZoomIn.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return zoomIn;
    }

    private static ZoomIn openViewerAt(int position) throws Exception {
        DataGet.callSkyPhoto();
        awaitAnswers();
        return tapThumbnail(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.idCatRecyclerview_InCatagory, position);
    }

    /** The page that the viewer shows: the one that starts where the pager has scrolled to. */
    private static View shownPage(ZoomIn zoomIn) {
        ViewPager pager = zoomIn.findViewById(R.id.idViewPager_zoomin);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static int reported(String field) {
        return server.counts.getOrDefault(LocalDate.now() + " " + field, 0);
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static float scaleOf(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void tappedThumbnailOpensTheViewerThereAndItsImageZoomsWithAPinch() throws Exception {
        ZoomIn zoomIn = openViewerAt(1);
        assertEquals(1, ((ViewPager) zoomIn.findViewById(R.id.idViewPager_zoomin)).getCurrentItem());
        assertEquals(zoomIn.getString(R.string.pageName), ((TextView) zoomIn.findViewById(R.id.idPageName_ZoomIn)).getText());

        ImageView image = shownPage(zoomIn).findViewById(R.id.idTouchview_pagerItem);
        StartApp.runMainLooper(() -> image.getDrawable() != null);
        float fitted = scaleOf(image);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 320));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -100, 420));
        assertTrue(scaleOf(image) > fitted * 1.5f);
    }

    @Test
    public void heartAddsRemovesAndAddsAgain() throws Exception {
        ZoomIn zoomIn = openViewerAt(0);
        ImageButton heart = shownPage(zoomIn).findViewById(R.id.btnHeart);
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals("Added to Favorite", toast());
        assertEquals(imageUrl("sky_dawn.png"), new Mydb(zoomIn).readData().get(0).getImg_url());
        shadowOf(Looper.getMainLooper()).idle();
        heart = shownPage(zoomIn).findViewById(R.id.btnHeart);
        assertEquals(R.drawable.heartfill, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals("Remove", toast());
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals("Added to Favorite", toast());
        assertEquals(1, new Mydb(zoomIn).readData().size());
    }

    @Test
    public void removingAFavoriteInTheFavoritesViewerDropsItsPage() {
        Context context = RuntimeEnvironment.getApplication();
        new Mydb(context).insertData(imageUrl("sky_dawn.png"), "1");
        new Mydb(context).insertData(imageUrl("sky_noon.png"), "1");
        ZoomIn zoomIn = tapThumbnail(Robolectric.buildActivity(FavorityView.class).setup().get(), R.id.idFavCatRecyclerview_InCatagory, 0);
        assertEquals("Favorite Wallpapers", ((TextView) zoomIn.findViewById(R.id.idPageName_ZoomIn)).getText().toString());
        ViewPager pager = zoomIn.findViewById(R.id.idViewPager_zoomin);
        assertEquals(2, pager.getAdapter().getCount());

        shownPage(zoomIn).findViewById(R.id.btnHeart).performClick();
        assertEquals("Remove", toast());
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getChildCount());
        assertEquals(imageUrl("sky_noon.png"), Mydb.favoriteList.get(0).getImg_url());
        assertEquals(1, new Mydb(context).readData().size());
    }

    @Test
    public void setWallpaperOnTheHomeScreenOrCancel() throws Exception {
        ZoomIn zoomIn = openViewerAt(0);
        View page = shownPage(zoomIn);
        page.findViewById(R.id.idSetWallpaper_itemPagerview).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertTrue(cancelled.isShowing());
        cancelled.findViewById(R.id.idDialogCancel).performClick();
        assertFalse(cancelled.isShowing());

        int before = reported("setWallpaper");
        page.findViewById(R.id.idSetWallpaper_itemPagerview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_dialogHomeScreenLV).performClick();
        StartApp.runMainLooper(() -> reported("setWallpaper") > before);
        assertEquals("Wallpaper set successfully!", toast());
        assertFalse(dialog.isShowing());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(zoomIn);
        try (ParcelFileDescriptor home = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            Bitmap image = BitmapFactory.decodeFileDescriptor(home.getFileDescriptor());
            assertEquals(90, image.getWidth());
            assertEquals(160, image.getHeight());
        }
        assertNull(wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK));
        assertEquals(before + 1, reported("setWallpaper"));
    }

    @Test
    public void downloadSavesTheImageAsSkyNAndReportsIt() throws Exception {
        ZoomIn zoomIn = openViewerAt(2);
        int before = reported("imgDownload");
        shownPage(zoomIn).findViewById(R.id.idImgDownload_itemPagerview).performClick();
        StartApp.runMainLooper(() -> toast().startsWith("Saved to") && reported("imgDownload") > before);
        assertEquals(before + 1, reported("imgDownload"));
        File[] saved = zoomIn.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("sky_\\d+\\.png"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/images/sky_noon.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void shareOffersTheShownImageThroughAChooser() throws Exception {
        ZoomIn zoomIn = openViewerAt(0);
        View page = shownPage(zoomIn);
        ImageView image = page.findViewById(R.id.idTouchview_pagerItem);
        StartApp.runMainLooper(() -> image.getDrawable() != null);
        page.findViewById(R.id.idItem_imageShare).performClick();
        Intent chooser = shadowOf(zoomIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        try (InputStream stream = zoomIn.getContentResolver().openInputStream(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertNotNull(BitmapFactory.decodeStream(stream));
        }
    }

    @Test
    public void everyFifthBackFromTheViewerWrapsTheCounter() {
        SharedPreferences sky = RuntimeEnvironment.getApplication().getSharedPreferences("sky", Context.MODE_PRIVATE);
        for (int expected : new int[]{1, 2, 3, 4, 0}) {
            ZoomIn zoomIn = Robolectric.buildActivity(ZoomIn.class, new Intent().putExtra("catName", "sky")).setup().get();
            zoomIn.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(zoomIn.isFinishing());
            assertEquals(expected, sky.getInt("5times", -1));
        }
    }
}
