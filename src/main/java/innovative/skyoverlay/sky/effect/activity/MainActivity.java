/*
 * The home screen wires four buttons: saved creations, ideas, a gallery pick and the live-filter
 * camera. The gallery pick and the camera each start a screen for a result under their own request
 * code. onActivityResult sends the image from either one to CropActivityV2 under the extra
 * "imageuri".
 */
package innovative.skyoverlay.sky.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.creation.MyCreation;
import innovative.skyoverlay.sky.effect.tattooideas.Tatooidea_List;

/**
 * Home screen: opens the gallery, the camera and the saved pictures.
 */
public class MainActivity extends BaseActivity {

    /** Opens the device's camera app, for when the live-filter camera can't run. */
    public static void startCameraIfAvailable(Activity activity, e.b.a.a.h.ActivityHelper helper) {
        // resolveActivity returns null when no installed app handles image capture, so the
        // activity is not started without a handler; a toast is shown instead.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_creation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreation.class));
            }
        });
        findViewById(R.id.btn_ideas).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Tatooidea_List.class));
            }
        });
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                helper.openGallery(24);
            }
        });
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, LiveFilterActivitySky.class), 25);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 24 is the gallery pick: the picture goes to the crop screen
        if (requestCode == 24 && resultCode == RESULT_OK && resultData != null && resultData.getData() != null) {
            Intent cropIntent = new Intent(hostActivity, CropActivityV2.class);
            // The gallery sends a content Uri string, while the camera branch below sends the
            // "path" string that LiveFilterActivitySky put in its result. Both travel under the
            // same extra.
            cropIntent.putExtra("imageuri", resultData.getData().toString());
            startActivity(cropIntent);
        }
        // 25 is the camera: the picture it saved goes to the crop screen
        if (requestCode == 25 && resultCode == RESULT_OK && resultData != null) {
            Intent cropIntent = new Intent(hostActivity, CropActivityV2.class);
            cropIntent.putExtra("imageuri", resultData.getStringExtra("path"));
            startActivity(cropIntent);
        }
    }
}
