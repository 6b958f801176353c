package evletec.sky.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evletec.sky.hdwallpaper.Api.Mydb;

public class MainScreenTest extends ServedApp {
    private static int columns(Activity activity, int gridId) {
        return ((GridLayoutManager) ((RecyclerView) activity.findViewById(gridId)).getLayoutManager()).getSpanCount();
    }

    private static AlertDialog shownExitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are You Want To Exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void eachScreenTogglesItsOwnGridBetweenTwoAndThreeColumns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, columns(main, R.id.idCatRecyclerview_InCatagory));
        main.findViewById(R.id.idGridImageView).performClick();
        assertEquals(3, columns(main, R.id.idCatRecyclerview_InCatagory));

        FavorityView favorites = Robolectric.buildActivity(FavorityView.class).setup().get();
        assertEquals(2, columns(favorites, R.id.idFavCatRecyclerview_InCatagory));
        favorites.findViewById(R.id.idGridImageView).performClick();
        assertEquals(3, columns(favorites, R.id.idFavCatRecyclerview_InCatagory));
        favorites.findViewById(R.id.idGridImageView).performClick();
        assertEquals(2, columns(favorites, R.id.idFavCatRecyclerview_InCatagory));
        favorites.findViewById(R.id.idGridImageView).performClick();

        FavorityView reopened = Robolectric.buildActivity(FavorityView.class).setup().get();
        assertEquals(3, columns(reopened, R.id.idFavCatRecyclerview_InCatagory));
        assertEquals(3, columns(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.idCatRecyclerview_InCatagory));
    }

    @Test
    public void toolbarMenuRatesSharesAndAsksToExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.idMenuDot_toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.dotmenu_rateUs, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(SplashScreen.appUrl, rate.getDataString());

        toolbar.getMenu().performIdentifierAction(R.id.dotmenu_shareApp, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SplashScreen.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        toolbar.getMenu().performIdentifierAction(R.id.dotmenu_logout, 0);
        shownExitDialog();
    }

    @Test
    public void backOnMainScreenAsksToExitNoStaysYesFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = shownExitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        shownExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void screensTellTheUserOnlyWhenNoNetworkIsActive() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(FavorityView.class).setup();
        assertNull(ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(FavorityView.class).setup();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(ZoomIn.class, new Intent().putExtra("catName", "sky")).setup();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesKeptAcrossARestartShowInTheBadgeAndTheirScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        new Mydb(main).insertData(imageUrl("sky_dawn.png"), "1");
        new Mydb(main).insertData(imageUrl("sky_noon.png"), "1");
        controller.pause().resume();
        assertEquals("2", ((TextView) main.findViewById(R.id.idNotification_count)).getText().toString());

        Mydb.favoriteList.clear();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", ((TextView) restarted.findViewById(R.id.idNotification_count)).getText().toString());
        restarted.findViewById(R.id.idMyFavorite_Wallpaper).performClick();
        Intent open = shadowOf(restarted).getNextStartedActivity();
        FavorityView favorites = Robolectric.buildActivity(FavorityView.class, open).setup().get();
        assertEquals("Favorite Photo", ((TextView) favorites.findViewById(R.id.idFavCatagoryName)).getText().toString());
        assertEquals(2, ((RecyclerView) favorites.findViewById(R.id.idFavCatRecyclerview_InCatagory)).getAdapter().getItemCount());
        favorites.findViewById(R.id.idBackArrow_catView).performClick();
        assertTrue(favorites.isFinishing());
    }
}
