/*
 * Runs a live camera preview with a GL filter chain, where the user picks an overlay image, sets a
 * face-smoothing level, changes flash, switches cameras and takes a picture. Overlay and smoothing
 * choices are kept as two string parts, filterPrefix and beautifyConfig, which are joined into
 * filterConfig and pushed to the camera view whenever either changes; the same string is passed
 * when a picture is taken. onCreate sets up the camera view and the static instance, then
 * initViews starts a background asset listing whose result fills the overlay strip. The ready flag
 * blocks capture until onCreate ends and while a capture is running. The adjust button goes
 * through two permission checks to the gallery, and a picked image is handed to the crop screen.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import e.b.a.a.i.PermissionRequester;

import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.customlibs.HorizontalListView;

import java.util.Arrays;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

import photo.editor.lib.core.adapter.FilterThumbAdapter;

public class LiveFilterActivitySky extends BaseActivity {


    /**
     * Overlay file names listed from the overlay asset folder by LoadFilterListTask; a strip
     * position is only applied when it is below this array's length.
     */
    public String[] overlayNames;
    /**
     * Thumbnail names listed by the same task and given to the adapter; a strip position indexes
     * both this array and overlayNames, so the two listings must line up by index.
     */
    public String[] thumbNames;
    public CameraRecordGLSurfaceView cameraView;
    /**
     * Created in onCreate; shown when a capture starts and dismissed by the capture callback on
     * both success and failure.
     */
    public LoadingDialog loadingHelper;
    /**
     * Assigned by the LoadingDialog constructor, not by this class directly.
     */
    public TextView loadingMessage;
    public Dialog loadingDialog;
    public IndicatorSeekBar brightBar;
    public IndicatorSeekBar smoothBar;
    public HorizontalListView filterList;
    public LinearLayout layoutAdjust;
    public ImageView iconAdjust;

    public ImageView iconFilter;
    public LinearLayout layoutFilter;
    public LinearLayout buttonAdjust;
    public RelativeLayout bottomLayout;
    public LinearLayout buttonFilter;
    public FilterThumbAdapter filterAdapter;
    public ImageView flashButton;
    /**
     * Flash mode index that the next flash button tap applies; it moves forward by one after every
     * setFlashMode call and wraps after the fifth mode.
     */
    public int flashMode = 0;
    /**
     * True while the filter panel is hidden; toggleFilterPanel overwrites it from its argument
     * before flipping it.
     */
    public boolean filterPanelHidden = true;
    public boolean adjustPanelHidden = true;
    /**
     * Beautify part of the filter string; it is emptied when the smoothing slider is released at
     * zero.
     */
    public String beautifyConfig = "";
    /**
     * Config last pushed to the camera view and used for capture, built as filterPrefix, a space,
     * then beautifyConfig.
     */
    public String filterConfig = "";
    /**
     * Registered with the native library in initViews; if that registration throws
     * UnsatisfiedLinkError the screen is closed.
     */
    public CGENativeLibrary.LoadImageCallback filterListener = new CGENativeLibrary.LoadImageCallback() {

    };
    /**
     * Overlay blend part of the filter string; it is emptied when the first strip entry is picked.
     */
    public String filterPrefix = "";

    /**
     * Called from onCreate only after cameraView and instance are set, because the strip click
     * handler and the task's onPostExecute use both.
     */
    public void initViews() {
        filterList = (HorizontalListView) findViewById(R.id.hl_fx);
        smoothBar = (IndicatorSeekBar) findViewById(R.id.bar_smooth);
        brightBar = (IndicatorSeekBar) findViewById(R.id.bar_bright);


        layoutAdjust = (LinearLayout) findViewById(R.id.layout_adjust);
        iconAdjust = (ImageView) findViewById(R.id.icon_adjust);
        buttonAdjust = (LinearLayout) findViewById(R.id.button_adjust);
        layoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        iconFilter = (ImageView) findViewById(R.id.icon_filter);
        buttonFilter = (LinearLayout) findViewById(R.id.button_filter);
        bottomLayout = findViewById(R.id.bottomly);
        flashButton = findViewById(R.id.flash_button);

        // Below API level 21 the filter and adjust buttons are hidden, so neither panel can be
        // opened from them.
        if (Build.VERSION.SDK_INT < 21) {
            buttonFilter.setVisibility(View.GONE);
            buttonAdjust.setVisibility(View.GONE);
        }

        (new LoadFilterListTask()).execute();

        // A missing native library shows up here as UnsatisfiedLinkError; the screen then shows a
        // toast, finishes and calls MainActivity.startCameraIfAvailable.
        try {
            CGENativeLibrary.setLoadImageCallback(filterListener, null);
        } catch (UnsatisfiedLinkError e) {
            Toast.makeText(hostActivity, "camera frame loader not supported for your device", Toast.LENGTH_LONG).show();
            finish();
            MainActivity.startCameraIfAvailable(hostActivity, helper);
        }
        // Each pick marks the item in the adapter and rebuilds filterConfig from the chosen
        // overlay plus the current beautifyConfig, so the smoothing level survives a change of
        // overlay.
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.select(position);
                if (position < overlayNames.length) {

                    // the first entry means no overlay, only the beautify settings
                    if (position == 0) {
                        filterPrefix = "";
                        filterConfig = "" +beautifyConfig;
                    } else {
                        // For position 2 the prefix is "@blend linearburn ", the overlay path
                        // resource, "/", overlayNames[2] and " 100"; with smoothing off the joined
                        // config then ends in a single space.
                        filterPrefix = "@blend linearburn " + getResources().getString(R.string.overlayimgpath)
                                + "/" + overlayNames[position] + " 100";
                        filterConfig = "" +  filterPrefix   +" " +beautifyConfig;
                    }

                    cameraView.setFilterWithConfig(filterConfig);

                } else {
                    // Reached when the position is at or past overlayNames.length, for example
                    // when there are more thumbnails than overlays; the filter is left unchanged.
                    Toast.makeText(LiveFilterActivitySky.instance, "Problem for loading the filter " + position, Toast.LENGTH_SHORT).show();
                    }
            }
        });


        // The smoothing level is applied only when the thumb is released, not on every seek step.
        smoothBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Recorded while seeking so that onStopTrackingTouch only applies changes the user made.
            public boolean fromUser;

            @Override
            public void onSeeking(SeekParams seekParams) {
                fromUser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (fromUser) {
                    if (seekBar.getProgress() != 0) {

                        // Progress 10 gives 10 * 0.1 = 1.0, so beautifyConfig becomes "@beautify
                        // face 1.0 900 900 ".
                        beautifyConfig = "@beautify face " + (double) seekBar.getProgress() * 0.1 + " 900 900 ";

                        filterConfig = "" +  filterPrefix   +" " +beautifyConfig;
                    } else {
                        // Zero removes the beautify part and filterConfig becomes the overlay
                        // prefix alone, which is empty when no overlay is chosen.
                        beautifyConfig = "";
                        filterConfig = filterPrefix;
                    }
                    cameraView.setFilterWithConfig(filterConfig);

                }
            }
        });
    }

    /**
     * Applies the mode name at the given position, then moves flashMode on; for example flashMode
     * 4 applies "red-eye" at the next tap and wraps flashMode to 0, which is "auto".
     */
    public void setFlashMode(boolean isFromUser, int position) {
        String[] data = new String[]{"auto", "on", "off", "torch", "red-eye"};
        cameraView.setFlashLightMode(data[position]);
        Log.e("inchaalah", String.valueOf(flashMode));
        // cycle through the five flash modes
        flashMode = (flashMode + 1) % 5;
    }

    /**
     * Lists both asset folders on a background thread, then builds the strip adapter on the main
     * thread.
     */
    public class LoadFilterListTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                thumbNames = getAssets().list(getString(R.string.overlaythumbimgpath));
                overlayNames = getAssets().list(getString(R.string.overlayimgpath));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Uses the static instance as the adapter's context, which onCreate sets before
            // initViews starts this task.
            filterAdapter = new FilterThumbAdapter(LiveFilterActivitySky.instance);
            filterAdapter.setThumbPath(getString(R.string.overlaythumbimgpath));
            filterAdapter.setItems(Arrays.asList(thumbNames));
            LiveFilterActivitySky.this.filterList.setAdapter(LiveFilterActivitySky.this.filterAdapter);

            // Sets the start mode to position 2, "off"; since flashMode starts at 0 it becomes 1,
            // so the first flash tap applies "on".
            LiveFilterActivitySky.this.setFlashMode(true, 2);
        }
    }

    /**
     * Wraps a title-less dialog with a transparent background; its constructor stores the dialog
     * and its message view in the outer fields.
     */
    public class LoadingDialog {
        public LoadingDialog(Context context) {
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.loading_progress);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            loadingMessage = (TextView) loadingDialog.findViewById(R.id.messageDialog);
        }

        public void showMessage(final String message) {
            loadingMessage.setText(message);
            loadingDialog.show();
        }

        public void dismiss() {
            loadingDialog.dismiss();
        }
    }

    /**
     * The argument replaces the stored flag and the panel is then flipped from it: true slides the
     * adjust panel in and marks it shown, false hides it and marks it hidden.
     */
    public final void toggleAdjustPanel(Boolean custom_collapse_status) {

        adjustPanelHidden = custom_collapse_status;
        if (adjustPanelHidden) {
            adjustPanelHidden = false;
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.translate_horizontal_in);
            layoutAdjust.startAnimation(slide_up);
            layoutAdjust.setVisibility(View.VISIBLE);

        } else {
            adjustPanelHidden = true;
            layoutAdjust.setVisibility(View.GONE);
        }
    }


    /**
     * Same rule as toggleAdjustPanel: true slides the filter panel in and marks it shown, false
     * hides it and marks it hidden.
     */
    public final void toggleFilterPanel(Boolean custom_collapse_status) {
        filterPanelHidden = custom_collapse_status;
        if (filterPanelHidden) {
            filterPanelHidden = false;
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.translate_horizontal_in);
            layoutFilter.startAnimation(slide_up);
            layoutFilter.setVisibility(View.VISIBLE);

        } else {
            filterPanelHidden = true;
            layoutFilter.setVisibility(View.GONE);
        }
    }

    public void showToast(final String msg) {
        // View.post runs the toast on the UI thread, so this can be called from the capture
        // callbacks.
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(LiveFilterActivitySky.this, msg);
            }
        });
    }

    /**
     * Set at the end of onCreate, cleared when a capture starts and set again by either branch of
     * the capture callback.
     */
    public boolean ready = false;

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    public void myActions(View view) {

        switch (view.getId()) {

            case R.id.button_adjust:
                // The storage permission check and gallery only follow when this callback reports
                // request code 3 as allowed.
                PermissionRequester.request(hostActivity, 3, new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onPermissionResult(int requestCode, boolean wasAllowed) {

                        if (requestCode == 3 && wasAllowed) {

                            // Stored in cachedIntent; the gallery result path in onActivityResult
                            // builds its own crop intent.
                            cachedIntent = new Intent(getApplicationContext(), CropActivityV2.class);

                            Dexter.withActivity(hostActivity)
                                    .withPermissions(
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            Toast.makeText(hostActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
                                            token.cancelPermissionRequest();
                                        }

                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                                            // The gallery opens only when both storage permissions
                                            // are granted. The rationale path shows a toast and
                                            // cancels the request.
                                            if (report.areAllPermissionsGranted()) {

                                                // the result arrives in onActivityResult with request code 24
                                                helper.openGallery(24);

                                            }

                                        }
                                    }).check();

                        }
                    }
                });


                break;
            case R.id.button_filter:
                // Passing the current hidden flag makes the filter button a toggle: hidden shows
                // the panel, shown hides it. The adjust panel and bottom bar are always hidden.
                toggleFilterPanel(filterPanelHidden);
                toggleAdjustPanel(false);
                bottomLayout.setVisibility(View.GONE);

                break;
            case R.id.button_capture:
                // Guards against starting a capture before onCreate finishes or while another
                // capture is in progress. The flag is cleared here and set again by the callback.
                if (!ready) {
                    showToast("Not ready to take picture!");
                    return;
                }
                ready = false;

                loadingHelper.showMessage("");
                // Passes the current filterConfig along with the callback, so the capture uses
                // whatever overlay and smoothing were last applied.
                cameraView.takePicture(
                        new CameraGLSurfaceView.TakePictureCallback() {
                            @Override
                            public void takePictureOK(Bitmap bmp) {
                                if (bmp != null) {
                                    // On success the bitmap is stored on BaseActivity, saved to a
                                    // file, and its path is returned as the "path" extra with
                                    // RESULT_OK before the screen finishes.
                                    BaseActivity.pendingBitmap = bmp;
                                    BaseActivity.setPendingBitmap(bmp);
                                    String path = ImageUtil.saveBitmap(bmp);
                                    Intent intent = new Intent();
                                    try {
                                        Thread.sleep(1500L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("path", path);
                                    LiveFilterActivitySky.this.loadingHelper.dismiss();
                                    LiveFilterActivitySky.this.setResult(Activity.RESULT_OK, intent);
                                    ready = true;
                                    finish();

                                } else {
                                    // On a null bitmap the dialog is dismissed and ready is set
                                    // again so the user can retry.
                                    LiveFilterActivitySky.this.loadingHelper.dismiss();
                                    ready = true;
                                    showToast("Take picture failed!");
                                }
                            }
                        },
                        null, filterConfig, 1.0f, true);
                break;
            case R.id.close_filter:
            // Both close buttons hide both panels and bring the bottom bar back with the slide-in
            // animation.
            case R.id.close_adjust:
                toggleAdjustPanel(false);
                toggleFilterPanel(false);

                bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.translate_horizontal_in));

                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_switch_camera:
                cameraView.switchCamera();

                break;
            case R.id.flash_button:
                // Passing flashMode makes each tap apply the current index and then move on to the
                // next of the five modes.
                setFlashMode(false, flashMode);

                break;

            case R.id.fit_button:
                // Each tap flips the fit setting and passes the new value to the camera view.
                fitFullView = !fitFullView;
                cameraView.setFitFullView(fitFullView);
                break;
            case R.id.home_button:
                finish();
        }
    }

    public boolean fitFullView = false;

    /**
     * Handles only request code 24, the gallery pick: a result that is not OK, missing data and a
     * missing URI each show a different toast, and otherwise the URI string goes to the crop
     * screen as "imageuri".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 24) {

            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Cannot retrieve image!", Toast.LENGTH_SHORT).show();
            } else if (resultData != null) {

                // retrieve the data of the image
                Uri imageUri = resultData.getData();
                if (imageUri != null) {


                    Intent cropIntent = new Intent(hostActivity, CropActivityV2.class);
                    cropIntent.putExtra("imageuri", imageUri.toString());
                    startActivity(cropIntent);


                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, "Unsupported Image Format! Please try again", Toast.LENGTH_SHORT).show();

            }
        }


    }


    /**
     * Order matters: the layout must exist before the camera view lookup, and instance must be set
     * before initViews starts the task that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_live_filter);
        } catch (RuntimeException e) {
            finish();
        }

        loadingHelper = new LoadingDialog(hostActivity);

        manager.init(ImageLoaderConfiguration.createDefault(LiveFilterActivitySky.this));

        cameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);
        cameraView.presetCameraForward(true);
        instance = this;
        cameraView.setPictureSize(2048, 2048, true);


        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Tap coordinates are scaled to the 0..1 range of the view, so a tap at x 540 on a
                // 1080-wide view gives focusX 0.5.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    final float focusX = event.getX() / cameraView.getWidth();
                    final float focusY = event.getY() / cameraView.getHeight();

                    cameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", focusX, focusY));
                            } else {
                                Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                // When autofocus at the point fails, the camera falls back to
                                // continuous video focus mode.
                                cameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });

                }

                // Returns true for every event, so the camera view consumes all touches, not only
                // the ACTION_DOWN used for focusing.
                return true;
            }
        });


        initViews();
        // Set last so a capture cannot start before setup above has run.
        ready = true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Stops the shared camera instance, then releases and pauses the GL view; onResume only
        // resumes the view.
        CameraInstance.getInstance().stopCamera();

        Log.i("libCGE_java", "activity onPause...");
        cameraView.release(null);
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    /**
     * Set in onCreate and used as a context by the strip adapter and the overlay error toast.
     */
    public static LiveFilterActivitySky instance = null;
}
