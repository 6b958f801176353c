/*
 * Shows the favorites screen: a grid built from the static Mydb.favoriteList, with a null main
 * list and the category name "wishlist", under a banner ad. The column count lives in the static
 * gridStyle. onCreate sets it to 2 on first use, and the grid button flips it between 2 and 3,
 * rebuilding the adapter and layout manager through setFavoriteView each time. onResume rebuilds
 * the same grid whenever a network is active, so the list is reloaded each time the screen comes
 * back to the foreground. onStart calls DataGet.callSkyPhoto before the framework's own start.
 */
package evletec.sky.hdwallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

public class FavorityView extends AppCompatActivity {
    private RecyclerView idFavCatRecyclerview_InCatagory;
    private TextView idFavCatagoryName;
    /**
     * Static, so the chosen column count outlives this activity instance and is reused when the
     * screen opens again. It is a separate field from MainActivity.gridStyle, and 0 means no
     * choice has been made yet.
     */
    public static int gridStyle;
    private ImageView idGridImageView;
    private ImageView idBackArrow_catView;
    private AlertDialog logoutDialog;

    private ImageButton idMyFavorite_Wallpaper;
    private TextView idNotification_count;
    private List<ModelData_GodWallpaper> favoritList =new ArrayList<>();
    private Mydb mydb;
    private Adaptor_SingleGodRecycler myAdaptor;
    private int wishlistId;
    private AdView banner_Adview;
    private String catName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favority_view);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Ad loading is wrapped so that a missing ad view or a failing request only logs, and the
        // grid below is still set up.
        try {
            banner_Adview = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            banner_Adview.loadAd(adRequest);
        }
        catch (Exception e)
        {Log.e("bannerads-", "onCreate: "+e.getMessage());}
        idFavCatRecyclerview_InCatagory = findViewById(R.id.idFavCatRecyclerview_InCatagory);
        idFavCatagoryName= findViewById(R.id.idFavCatagoryName);
        idBackArrow_catView= findViewById(R.id.idBackArrow_catView);
        idGridImageView= findViewById(R.id.idGridImageView);
        idFavCatagoryName.setText("Favorite Photo");
        // On the first visit the static field is still 0, which is not a valid span count for
        // GridLayoutManager, so it starts at 2.
        if (gridStyle==0) {
            gridStyle = 2;
            setFavoriteView(gridStyle);
        }
        else
        {
            setFavoriteView(gridStyle);
        }

        idGridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 2 switches to 2. From 2 a tap gives 3, and from 3 a tap
                // gives 2.
                if (gridStyle==2)
                {
                    gridStyle=3;

                }
                else
                {
                    gridStyle=2;

                }
                setFavoriteView(gridStyle);
            }
        });


        idBackArrow_catView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the back dispatcher, so the arrow acts the same as the system back
                // key.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

    }

    /**
     * Builds a new adapter and a new GridLayoutManager with style columns on every call instead of
     * changing the span of the old one. Any exception is only logged.
     */
    private void setFavoriteView(int style){
         try {
             catName = "wishlist";
             myAdaptor=new Adaptor_SingleGodRecycler(this, null, Mydb.favoriteList, catName);
             GridLayoutManager layoutManager = new GridLayoutManager(this, style);
             idFavCatRecyclerview_InCatagory.setLayoutManager(layoutManager);
             idFavCatRecyclerview_InCatagory.setAdapter(myAdaptor);
             myAdaptor.notifyDataSetChanged();

         }
         catch (Exception e){
             Log.e("TAG", "setFavoriteView: "+e.getMessage() );
         }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is no connection. In that case only a toast is shown,
        // and the grid built in onCreate stays as it is.
        if (activeNetwork == null)
        {
            Toast.makeText(this, "Check Internet", Toast.LENGTH_SHORT).show();
        }
        else {
            try {
                catName = "wishlist";
                myAdaptor=new Adaptor_SingleGodRecycler(this, null, Mydb.favoriteList, catName);
                // Repeats the steps of setFavoriteView with the stored gridStyle, so the column
                // choice made before leaving the screen is kept.
                GridLayoutManager layoutManager = new GridLayoutManager(this, gridStyle);
                idFavCatRecyclerview_InCatagory.setLayoutManager(layoutManager);
                idFavCatRecyclerview_InCatagory.setAdapter(myAdaptor);
                myAdaptor.notifyDataSetChanged();


            } catch (Exception e) {
                Log.e("TAG", "onResume: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart() on every start, including returns from other screens.
        DataGet.callSkyPhoto();
        super.onStart();
    }
}
