/*
 * Runs the home screen: a grid of sky photos from DataGet.list_skyPhoto, passed along with the
 * static Mydb.favoriteList, plus a banner ad, a toolbar menu and a favorites button with a count
 * label. onCreate wires the views, asks for runtime permissions, builds the grid through setView
 * and registers the click and back handlers. The column count is kept in the static gridStyle and
 * flips between 2 and 3. Both the back key and the menu's logout item go through
 * createLogoutDialog, whose Yes button ends the task's activities. onStart and onResume reread the
 * favorites through Mydb and call DataGet.callSkyPhoto, and onResume also refreshes the count.
 */
package evletec.sky.hdwallpaper;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import evletec.sky.hdwallpaper.Adaptors.Adaptor_SingleGodRecycler;
import evletec.sky.hdwallpaper.Api.Mydb;
import evletec.sky.hdwallpaper.DataGet.DataGet;
import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;

public class MainActivity extends AppCompatActivity {
    private RecyclerView idCatRecyclerview_InCatagory;
    private TextView idCatagoryName;
    /**
     * Static, so the column count survives recreation of this activity. 0 means unset and is
     * replaced by 2 in onCreate.
     */
    public static int gridStyle;
    private ImageView idGridImageView;
    private Toolbar idMenuDot_toolbar;
    private AlertDialog logoutDialog;

    private ImageButton idMyFavorite_Wallpaper;
    private TextView idNotification_count;
    private List<ModelData_GodWallpaper> favoritList =new ArrayList<>();
    private Mydb mydb;
    private Adaptor_SingleGodRecycler myAdaptor;
    /**
     * Order matters: onRequestPermissionsResult reads grantResults by index 0 to 6 in exactly this
     * order.
     */
    String[] permission={android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.SET_WALLPAPER
    };
    private String catName="";
    private AdView banner_Adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        idCatRecyclerview_InCatagory = findViewById(R.id.idCatRecyclerview_InCatagory);
        idCatagoryName= findViewById(R.id.idCatagoryName);
        idGridImageView= findViewById(R.id.idGridImageView);
        idMyFavorite_Wallpaper= findViewById(R.id.idMyFavorite_Wallpaper);
        idMenuDot_toolbar=findViewById(R.id.idMenuDot_toolbar);
        idNotification_count=findViewById(R.id.idNotification_count);
        // Created here because onStart, which always follows onCreate, reads the favorites through
        // it.
        mydb=new Mydb(this);

        idCatagoryName.setText(getString(R.string.pageName));

        //runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions exists only from API 23, hence the version check. Request code
            // 200 is the value onRequestPermissionsResult matches.
            requestPermissions(permission, 200);
        }

        try {
            banner_Adview = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            banner_Adview.loadAd(adRequest);
        }
        catch (Exception e)
        {Log.e("bannerads-", "onCreate: "+e.getMessage());}
        // 0 is not a valid span count for GridLayoutManager, so the first launch starts with 2
        // columns.
        if (gridStyle==0) {
            gridStyle = 2;
            setView(gridStyle);
        }
        else
        {
            setView(gridStyle);
        }

        idGridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: 2 becomes 3, and any other value becomes 2. For example, 3 goes back to
                // 2.
                if (gridStyle==2)
                {
                    gridStyle=3;

                }
                else
                {
                    gridStyle=2;

                }
                setView(gridStyle);
            }
        });

//**********setOnMenuItemClickListener**********toolbar menu item click********
        idMenuDot_toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item ids that match no case fall through the switch and do nothing.
                switch (item.getItemId())
                {
                    case R.id.dotmenu_logout:
                        createLogoutDialog();
                        // createLogoutDialog() has to run before show(). It creates logoutDialog,
                        // which is null until the first call, and it builds a new dialog each time.
                        logoutDialog.show();
                        break;
                    case R.id.dotmenu_rateUs:
                        // Hands SplashScreen.appUrl to whichever app handles ACTION_VIEW for that
                        // link.
                        Intent ratingIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(SplashScreen.appUrl));
                        startActivity(ratingIntent);
                        break;
                    case R.id.dotmenu_shareApp:
                        Intent shareIntent=new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Sky HD Wallpaper");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,SplashScreen.appUrl);
                        // createChooser always shows the picker, even when the user has set a
                        // default app for sharing text.
                        startActivity(Intent.createChooser(shareIntent,"Share Via"));
                        break;

                }
                // Returns false for every item, so each click is reported as not handled,
                // including the ones acted on above.
                return false;
            }
        });
        idMyFavorite_Wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,FavorityView.class);
                startActivity(intent);
            }
        });

         //******************Exit dialog**************
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is enabled and tied to this activity's lifecycle, so back never closes
            // the screen directly; it always goes through the exit dialog.
            @Override
            public void handleOnBackPressed() {
                // Same order as the menu: createLogoutDialog() builds the dialog before it is
                // shown.
                createLogoutDialog();
                logoutDialog.show();
            }});

    }




    //******************requestPermissions**************
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the permission array. The catch covers an array
        // shorter than seven entries, as happens when the request is interrupted and the result
        // arrays come back empty.
        if (requestCode==200)
        {
            try {
                boolean read = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean write = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean internet = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                boolean network = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                boolean wifi = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                boolean change = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                boolean walpaper = grantResults[6] == PackageManager.PERMISSION_GRANTED;
            }catch (Exception e){}

        }
    }

    /**
     * Rebuilds the adapter and a GridLayoutManager with style columns on each call, passing the
     * current DataGet.list_skyPhoto and favorites, so the grid shows whatever those lists hold at
     * that moment. Any exception is caught and ignored.
     */
    private void setView(int style){
        try {
            catName = "sky";
                myAdaptor = new Adaptor_SingleGodRecycler(MainActivity.this, DataGet.list_skyPhoto, Mydb.favoriteList, catName);
                GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, style);
                idCatRecyclerview_InCatagory.setLayoutManager(layoutManager);
                idCatRecyclerview_InCatagory.setAdapter(myAdaptor);
                myAdaptor.notifyDataSetChanged();

        }
        catch (Exception e){
        }
    }

    private void createLogoutDialog() {
        // Each call replaces the field with a new dialog, so the button handlers below dismiss the
        // current one. setCancelable(false) means the back key and outside taps do not close it;
        // only Yes or No does.
        logoutDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Logout")
                .setMessage("Are You Want To Exit ?")
                .setIcon(R.drawable.logo_sky512x512)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutDialog.dismiss();
                        // Finishes this activity and every activity below it in the same task.
                        finishAffinity();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutDialog.dismiss();
                    }
                }).create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs on every start, so favorites changed on FavorityView are read again when the
            // user comes back here.
            favoritList=mydb.readData();//read data in favorite list
            DataGet.callSkyPhoto();
        }catch (Exception e){ }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Unlike FavorityView, a missing network only shows a toast, and the refresh below still
        // runs.
        if (activeNetwork == null)
        {
            Toast.makeText(this, "Check Internet", Toast.LENGTH_SHORT).show();
        }
        try {
            favoritList=mydb.readData();//read data in favorite list
            // The count shown comes from Mydb's static size accessor, not from the size of
            // favoritList.
            int size=Mydb.getFavoriteList_size();
            idNotification_count.setText(String.valueOf(size));
            DataGet.callSkyPhoto();
        }catch (Exception e){
        }
    }
}
