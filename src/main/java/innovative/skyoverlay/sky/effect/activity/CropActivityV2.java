/*
 * Lets the user crop a picture given by file path or content URI. onCreate loads the picture
 * synchronously and hands it to fitCropView, which waits for layout and then sizes the crop area
 * to the scaled image. One listener serves all the ratio buttons and sets the crop frame's aspect.
 * Save puts the cropped bitmap in BaseActivity's static cache and opens EditActivityNew, sometimes
 * after an interstitial ad when the application's ad flag is "true". A picture read from a plain
 * file path has that file deleted after loading.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.R;

import java.io.File;

public class CropActivityV2 extends AppCompatActivity {


    public CropImageView cropImageView;

    public RelativeLayout resizeLayout;
    public RelativeLayout ratioFreeButton;
    public RelativeLayout ratio3x2Button;
    public RelativeLayout ratio1x1Button;
    public RelativeLayout ratio9x16Button;
    public RelativeLayout ratio16x9Button;
    public RelativeLayout cropperLayout;
    public RelativeLayout mainLayout;


    public DisplayImageOptions requestOptions = e.b.a.a.d.ImageOptions.ARGB_8888;

    public ImageView saveButton,closeButton;
    public AdView adView;
    public Bitmap sourceBitmap;
    public MyApplication application;
    public ImageLoader imageLoader;

    /**
     * A single instance is shared by all five ratio buttons and branches on the clicked view's id.
     */
    public View.OnClickListener ratioClickListener;

    /**
     * Must run after setContentView so the ids resolve. The ImageLoader fetched here is
     * initialized by onCreate before any load.
     */
    public void initViews(){
        imageLoader = ImageLoader.getInstance();
        cropImageView = findViewById(R.id.iv_cropview);
        mainLayout = findViewById(R.id.main_layout);
        cropperLayout = findViewById(R.id.rl_cropper_layout);
        closeButton = findViewById(R.id.closeBtn);
        saveButton = findViewById(R.id.saveBtn);
        ratioFreeButton = findViewById(R.id.rl_ratio_free);
        ratio1x1Button = findViewById(R.id.rl_ration_1_1);
        ratio3x2Button = findViewById(R.id.rl_ration_3_2);
        ratio16x9Button = findViewById(R.id.rl_ration_16_9);
        ratio9x16Button = findViewById(R.id.rl_ration_9_16);
        resizeLayout = findViewById(R.id.rl_cropresize);
    }

    /**
     * A null bitmap is ignored, so the cropper stays as the layout inflated it.
     */
    public final void fitCropView(final Bitmap aBitmap) {
        if (aBitmap != null) {
            // scale the bitmap to fit the main layout, keeping its aspect ratio
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    int resizeHeight, resizeWidth;
                    // If the layout is relatively wider than the bitmap, height is the limiting
                    // side. Example: layout 1080x1920 (0.5625) and bitmap 4000x3000 (1.33) take
                    // the else branch, giving width 1080 and height 3000*1080/4000 = 810. A zero
                    // layout height makes the left ratio Infinity, which enters this branch and
                    // finishes at the zero check.
                    if (mainLayout.getWidth() * 1.0f / mainLayout.getHeight() > aBitmap.getWidth() * 1.0f / aBitmap.getHeight()) {
                        resizeHeight = mainLayout.getHeight();
                        if (resizeHeight == 0 || aBitmap.getHeight() == 0 || aBitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        resizeWidth = aBitmap.getWidth() * resizeHeight / aBitmap.getHeight();
                    } else {
                        resizeWidth = mainLayout.getWidth();
                        if (resizeWidth == 0 || aBitmap.getHeight() == 0 || aBitmap.getWidth() == 0) {
                            finish();
                            return;
                        }
                        resizeHeight = aBitmap.getHeight() * resizeWidth / aBitmap.getWidth();
                    }
                    Bitmap resizeBitmap = null;
                    // Integer division can round a side down to 0. Example: a 1x5000 bitmap in a
                    // 1920-high layout gives width 1*1920/5000 = 0, which ends the screen here.
                    if (resizeHeight > 0 && resizeWidth > 0) {
                        // A filter of false scales without bilinear filtering.
                        resizeBitmap = Bitmap.createScaledBitmap(aBitmap, resizeWidth, resizeHeight, false);
                    } else {
                        finish();
                        return;
                    }
                    // The resize container gets exactly the scaled image's size, so the crop view
                    // covers only the image; -1 is RelativeLayout.TRUE.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(resizeWidth, resizeHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    resizeLayout.setLayoutParams(layoutParams);
                    cropImageView.setImageBitmap(resizeBitmap);
                    cropperLayout.setVisibility(View.VISIBLE);
                    cropperLayout.bringToFront();
                }
            });

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        initViews();
        application = MyApplication.getInstance();
        // Must come before the loadImageSync calls below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        ratioClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each ratio case only sets the ratio on top of this; the free case turns the
                // fixed ratio off again.
                cropImageView.setFixedAspectRatio(true);
                switch (view.getId()) {

                    case R.id.rl_ration_1_1:
                        cropImageView.setFixedAspectRatio(true);
                        cropImageView.setAspectRatio(1, 1);

                        break;
                    case R.id.rl_ration_3_2:
                        cropImageView.setAspectRatio(3, 2);
                        break;

                    case R.id.rl_ration_9_16:
                        cropImageView.setAspectRatio(9, 16);
                        break;
                    case R.id.rl_ration_16_9:
                        cropImageView.setAspectRatio(16, 9);
                        break;

                    case R.id.rl_ratio_free:
                        cropImageView.setFixedAspectRatio(false);
                        break;

                }
            }
        };
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null crop closes the screen without caching anything.
                if (cropImageView.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // An IllegalArgumentException while cropping also ends the screen with nothing
                // handed on.
                try {
                    BaseActivity.setCachedBitmap(cropImageView.getCroppedImage());
                }
                catch (IllegalArgumentException ex){
                    finish();
                    return;
                }

                final Intent intent = new Intent(CropActivityV2.this, EditActivityNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The flag is consumed here, so the next save skips the ad branch. When the ad
                    // is shown, opening the editor waits for onAdClosed. Any exception in this
                    // block, including a null flag, is only logged and leaves the screen open.
                    if (application.getAdFlag().equals("true")) {
                        application.setAdFlag("false");
                        application.prepareAd();
                        if (application.interstitialAd.isLoaded()) {
                            application.interstitialAd.show();
                        } else {

                            startActivity(intent);
                            finish();
                        }
                    } else {

                        startActivity(intent);
                        finish();
                    }
                    application.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Loads a fresh interstitial for the next time, then continues to the
                            // editor just as the no-ad path does.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            application.interstitialAd.loadAd(adRequest);
                            startActivity(intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e));
                }


            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without caching a bitmap.
                finish();
            }
        });
        ratioFreeButton.setOnClickListener(ratioClickListener);
        ratio1x1Button.setOnClickListener(ratioClickListener);
        ratio3x2Button.setOnClickListener(ratioClickListener);
        ratio16x9Button.setOnClickListener(ratioClickListener);
        ratio9x16Button.setOnClickListener(ratioClickListener);

        String uri = getIntent().getStringExtra("imageuri");
        if (uri.startsWith("content://")) {
            // This load blocks the UI thread until the image is decoded. If it fails, the result
            // is null and fitCropView does nothing.
            sourceBitmap = imageLoader.loadImageSync(uri, requestOptions);


        } else {
             sourceBitmap = imageLoader.loadImageSync("file://" + uri, requestOptions);


        }
        fitCropView(sourceBitmap);
        // the source file is removed once its bitmap has been loaded
        File photo = new File(uri);
        if (!photo.exists())
            return;
        // Safe to delete at this point because the posted sizing works from sourceBitmap in
        // memory, not from the file.
        boolean deleted = photo.delete();
        Log.i("delete_file_camera", deleted ? "deleted" : "not deleted");

    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
