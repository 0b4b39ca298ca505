/*
 * Shows one saved image full screen and lets the user share or delete it. The path from the "uri"
 * extra is kept twice. As imagePath it is used for decoding and for the shared file Uri, and
 * parsed into imageUri it is used for display and for finding the file to delete. Deleting goes
 * through a custom yes/no dialog. After a successful delete the screen closes, and MyCreation
 * rebuilds its list when it resumes, so the file drops out of its grid.
 */
package innovative.skyoverlay.sky.effect.creation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import innovative.skyoverlay.sky.effect.R;

import java.io.File;

public class FullimgActivity extends AppCompatActivity {
    public ImageView imageView,shareButton,backButton,deleteButton;
    public Bitmap bitmap;
    public String imagePath;
    public Uri imageUri;

    /**
     * Yes deletes the file and closes both the dialog and the screen; no only dismisses. If the
     * file does not exist, or deletion fails, the dialog stays open.
     */
    public void showDeleteDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.deletedialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();

        TextView text_yes = layout.findViewById(R.id.Txt_Yes);
        TextView text_no = layout.findViewById(R.id.Txt_No);

        text_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For a plain path such as "/storage/emulated/0/DCIM/Sky Effect/a.jpg", Uri.parse
                // gives a Uri without a scheme whose getPath returns the same string, so the File
                // points at the image being shown.
                File file = new File(imageUri.getPath());
                if(file.exists()){
                    if (!file.delete()) {
                        Toast.makeText(getApplicationContext(), "Delete failed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Delete Successfully.", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                    finish();
                    MyCreation.loadCreations();

                }
            }
        });


        text_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A transparent window background leaves only the inflated layout's own shape visible
        // around the buttons.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    public void shareImage() {
        // A file Uri of the saved picture; the app lifts the file-Uri check at its start.
        Uri uri = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share image File"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_activity);
        shareButton = (ImageView) findViewById(R.id.share);
        backButton = (ImageView) findViewById(R.id.back);
        deleteButton = (ImageView) findViewById(R.id.delete);
        // The empty policy applies to the whole process, not only to this screen.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        imageView = (ImageView) findViewById(R.id.mainImageView);
        Intent intent = getIntent();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        imagePath = intent.getStringExtra("uri");
        Log.e("path", imagePath);
        bitmap = BitmapFactory.decodeFile(imagePath);
        Log.e("bitmap", bitmap + "");
        imageUri = Uri.parse(imagePath);
        imageView.setImageURI(imageUri);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back button reuses onBackPressed, which just finishes this screen.
                onBackPressed();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareImage();
            }
        });
    }
}
