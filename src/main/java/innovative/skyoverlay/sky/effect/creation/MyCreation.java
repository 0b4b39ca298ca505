/*
 * Lists the files saved in the "Sky Effect" folder under the public DCIM directory as a two-column
 * grid, with an adaptive banner ad below it. loadCreations scans the folder and wraps each entry's
 * file Uri in a DetailImage. onResume builds a new CreationAdapter from a fresh scan every time,
 * so files deleted or added while another screen was in front show up on return. The banner is
 * sized to the screen width in dp and hidden when loading fails; onDestroy releases it.
 */
package innovative.skyoverlay.sky.effect.creation;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.base.app.core.creation.CreationAdapter;

import innovative.skyoverlay.sky.effect.R;

import skyeffect.app.common.util.gallery.DetailImage;

import java.io.File;
import java.util.ArrayList;

public class MyCreation extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ImageView backButton;

    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Returns an empty list when the folder does not exist or listFiles returns null, as it does
     * for a non-directory or an I/O error. Every entry is included, subfolders too, in the order
     * listFiles gives, which is not guaranteed.
     */
    public static ArrayList<DetailImage> loadCreations() {
        ArrayList<DetailImage> arrayList = new ArrayList<>();

        File files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) ,"Sky Effect");
        Log.e("getdestinn", files.getAbsolutePath()+"");
        if(files.exists()) {

            File[] max_fille = files.listFiles();

            if (max_fille != null) {
                for (int i=0; i<max_fille.length; i++){
                    DetailImage creationItem = new DetailImage();
                    File path = max_fille[i];

                    creationItem.setUri( Uri.fromFile(path));
                    arrayList.add(creationItem);
                }
            }
        }


        return arrayList;
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        backButton = (ImageView) findViewById(R.id.back);
        adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);


        loadAd();


        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this ,2));

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning here rather than once in onCreate keeps the grid in step with deletions made in
        // FullimgActivity.
        this.recyclerView.setAdapter(new CreationAdapter(this, loadCreations()));
    }

    /**
     * Divides the screen width in pixels by the density and truncates. For example, 1080 px at
     * density 2.75 gives 392.7, so 392 dp is passed for the current orientation.
     */
    public final AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        // Convert into dp

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * The request goes out without waiting for MobileAds initialisation to finish, and the
     * completion listener is empty.
     */
    public void loadAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(this);
        adView.setAdUnitId( getString(R.string.gbanner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides the banner; a later successful load shows it again.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdClicked() {
            }
        });

    }

    @Override
    public void onDestroy() {
        // adView is null only when onCreate never reached loadAd.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
