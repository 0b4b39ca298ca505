/*
 * Shows the DCIM "Sky Effect" files in a swipeable ViewPager. It opens at the position passed in
 * the "pos" extra and keeps the visible page in a static field. The share and delete handlers each
 * reload the folder listing and act on the file at that stored position. They do nothing when the
 * position is past the end of the list, for example after files were removed. A delete that
 * succeeds finishes the activity, returning to the list screen, whose onResume reloads the grid
 * without the deleted file.
 */
package innovative.skyoverlay.sky.effect.tattooideas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import skyeffect.app.common.util.gallery.DetailImage;
import skyeffect.app.common.util.gallery.ImagePagerAdapter;

import innovative.skyoverlay.sky.effect.R;

import java.io.File;
import java.util.ArrayList;

public class Tattooidea_Detail extends AppCompatActivity {

    /**
     * Static, so every instance shares it. It is set by the pager listener's onPageSelected
     * callback and read by the share and delete handlers.
     */
    public static int currentPosition;
    public ImageView backButton, shareButton, deleteButton;
    public ViewPager pager;
    /**
     * Taken from the "pos" extra; setupPager uses it as the first page and as the first value of
     * currentPosition.
     */
    public int startPosition;
    public ArrayList<DetailImage> imageList;
    public AdView adView;

    public Tattooidea_Detail() {
        new ArrayList<>();
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns the same position it stored, so a caller can assign and use the value in one
     * expression.
     */
    public static int setCurrentPosition(int position) {
        currentPosition = position;
        return position;
    }


    /**
     * Lists the folder exactly as the list screen does, so the same index picks the same file in
     * both. The only difference is that this version logs the folder's absolute path first.
     */
    public static ArrayList<DetailImage> loadImages() {
        ArrayList<DetailImage> dataList = new ArrayList<>();
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Sky Effect");

        Log.e("getdestinn", "" + f.getAbsolutePath());
        if (f.exists()) {
            File[] files = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                DetailImage gi = new DetailImage();
                gi.setUri(Uri.fromFile(files[i]));
                dataList.add(gi);
            }
        }
        return dataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tattooidea_detail);
        startPosition = getIntent().getIntExtra("pos", 0);
        imageList = new ArrayList<>();
        imageList = loadImages();

        backButton = (ImageView) findViewById(R.id.btn_back);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        deleteButton = (ImageView) findViewById(R.id.btndelete);
        // Must run after imageList and startPosition are set, since setupPager reads both.
        setupPager();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tattooidea_Detail.this.onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the listing and checks the size so a stale index cannot overrun the
                // list. With 3 files and a stored position of 3, the handler returns without
                // sharing.
                ArrayList<DetailImage> list = loadImages();
                if (Tattooidea_Detail.getCurrentPosition() >= list.size()) {
                    return;
                }
                Uri uri = list.get(Tattooidea_Detail.getCurrentPosition()).getUri();
                // The action string is the value of Intent.ACTION_SEND.
                Intent shareintent = new Intent("android.intent.action.SEND");
                shareintent.putExtra(Intent.EXTRA_STREAM, uri);
                shareintent.setType("image/*");
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the stream.
                shareintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Wraps the send intent in a chooser titled "Share image File" instead of starting
                // the send intent directly.
                startActivity(Intent.createChooser(shareintent, "Share image File"));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Yes deletes the current file after the same reload and bounds check used by share. No only
     * dismisses the dialog.
     */
    public void showDeleteDialog() {

        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view
        // itself.
        View promptsView = LayoutInflater.from(this).inflate(R.layout.deletedialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);
        final AlertDialog dialog = builder.create();
        final TextView Txt_Yes = (TextView) promptsView.findViewById(R.id.Txt_Yes);
        final TextView Txt_No = (TextView) promptsView.findViewById(R.id.Txt_No);
        Txt_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<DetailImage> list = loadImages();
                if (Tattooidea_Detail.getCurrentPosition() >= list.size()) {
                    // Returning here leaves the dialog open with nothing deleted.
                    return;
                }
                Uri uri = list.get(Tattooidea_Detail.getCurrentPosition()).getUri();
                // The Uri was built with Uri.fromFile, so its path is the file's filesystem path.
                File file = new File(uri.getPath());
                // If the file is already gone, nothing happens and the dialog stays open.
                if (file.exists()) {
                    // On a failed delete the toast is shown, but the dialog stays open and the
                    // activity keeps running.
                    if (!file.delete()) {
                        Toast.makeText(getApplicationContext(), "Delete failed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Delete Successfully.",
                            Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Finishing returns to the list screen, whose onResume reloads the grid
                    // without this file.
                    Tattooidea_Detail.this.finish();
                }
            }
        });
        Txt_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Attaches the adapter, jumps to the starting page and keeps currentPosition in step with
     * later page changes.
     */
    public final void setupPager() {
        pager = (ViewPager) findViewById(R.id.container);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageList);
        pager.setAdapter(pagerAdapter);
        int lastPosition = imageList.size() - 1;
        // The explicit assignment is needed because the listener is added after setCurrentItem and
        // only hears later changes. Without it, the static field could keep a value left by an
        // earlier instance until the first swipe.
        currentPosition = startPosition;
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                // Keeps the shared position equal to the visible page after each swipe, so share
                // and delete act on what is shown.
                Tattooidea_Detail.setCurrentPosition(position);
            }
        });
    }

}
