/*
 * Edits one cached photo in a full-screen editor: the user picks light, overlay, fx-filter and
 * frame layers, a blur oval or a blurred-rectangle ratio mode, and places stickers and text art,
 * then saves a capture of the edit area as a PNG. List click listeners only record a chosen index
 * and start ApplyEffectTask. That task's onPreExecute loads and scales the matching asset bitmaps,
 * and its onPostExecute runs composeEffect through GPUImage and shows the result in the preview.
 * Shared fields hold this state: the indices and levels, the layer bitmaps, processedBitmap as the
 * last composite, and panelState (0 no panel, 1 a category panel open, 2 an option view shown),
 * which switchPanel, the fade helpers and onBackPressed keep in step. onCreate must call
 * bindViews, which reads the cached bitmap and starts LoadAssetsTask to list asset folders and
 * build the adapters the listeners read from.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.edmodo.cropper.CropImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import photo.editor.lib.core.adapter.FilterThumbAdapter;
import photo.editor.lib.core.adapter.FontAdapter;
import photo.editor.lib.core.adapter.FrameThumbAdapter;
import photo.editor.lib.core.adapter.LightThumbAdapter;
import photo.editor.lib.core.adapter.OverlayThumbAdapter;
import photo.editor.lib.core.adapter.StickerAdapter;
import photo.editor.lib.core.adapter.StickerCategoryAdapter;

import photo.editor.lib.core.art.ArtEntities;
import photo.editor.lib.core.art.ArtFactory;

import app.filter.config.FilterChainParser;

import gesture.touch.MultiTouchListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.R;
import innovative.skyoverlay.sky.effect.customlibs.HorizontalListView;
import innovative.skyoverlay.sky.effect.customview.ClipArt;
import innovative.skyoverlay.sky.effect.customview.TextArtView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Most fields are public and are changed by listeners, tasks and helpers alike. All of the work,
 * including the GPU rendering in the tasks' pre and post steps, runs on the UI thread, except the
 * asset listing in LoadAssetsTask and the capture and write in SaveImageTask.
 */
public class EditActivityNew extends BaseActivity {
	/**
	 * Handles the sub-option buttons of the text, ratio and blur-oval panels. It first refreshes
	 * scaleX and scaleY as preview size over bitmap size, so later radius and touch conversions
	 * use the current layout: a gestureView 1080 px wide over a bitmap 2160 px wide gives scaleX
	 * 0.5.
	 */
	public View.OnClickListener toolClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View aView) {

			DisplayMetrics	displaymetrics	= new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			float ph = sourceBitmap.getHeight();
			float pv = gestureView.getHeight();
			float wh = gestureView.getWidth();

			scaleX = wh / (float) sourceBitmap.getWidth();
			scaleY = pv / ph;
			// A tap within 1000 ms of the last accepted one is dropped, and the posted runnable
			// clears the flag on the UI thread. The scales above are still refreshed for a dropped
			// tap.
			if (clickLocked)
				return;
			clickLocked = true;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					clickLocked = false;
				}
			}, 1000);

			// Taken before the switch so that a case opening another option view can fade this one
			// out. It is null when no option view shows, and the fade helper ignores null.
			View aVisiblePanel = findVisibleOptions();

			// This is the default for the text cases, where an option view is shown. The ratio and
			// oval cases drop it back to 1, so the next back press closes the whole category panel
			// instead of only an option view.
			panelState = 2;
			switch (aView.getId()) {
			case R.id.ll_addtext:

				// The check keeps a repeat tap from fading the font list out and in again. The
				// fade-out must come before activeCategoryView is set, because
				// alphaanimationreverse clears that field.
				if (activeCategoryView != fontList) {
					resetTextControls();
					alphaanimationreverse(aVisiblePanel);

					activeCategoryView = fontList;

					addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
					addTextIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					addTextLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					alphaAnimation(fontList);
					activeOptionsView = fontList;

				}
				break;

			case R.id.ll_textcolor:
				// findViewById returns null when selectedTextId matches no view, for example
				// View.NO_ID after clearSelection, so this instanceof test also covers the case
				// where nothing is selected.
				if (!(findViewById(selectedTextId) instanceof TextArtView)) {
					String aMessage = getString(R.string.textvalidation);
					showToast(aMessage);

				} else if (activeCategoryView != textColorOptions) {
					resetTextControls();

					textColorImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					textColorLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));

					// The OK listener looks the selected view up again when pressed, so a
					// selection cleared while the dialog was open changes nothing; cancel does
					// nothing.
					ColorPickerDialogBuilder aColorPicker = ColorPickerDialogBuilder.with(hostActivity);
					aColorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
					aColorPicker.setPositiveButton("ok", new ColorPickerClickListener() {
						@Override
						public void onClick(DialogInterface aDialog, int aColor, Integer[] allColors) {
							if (findViewById(selectedTextId) instanceof TextArtView) {
								((TextArtView) findViewById(selectedTextId)).setTextColor(aColor);
							}
						}
					});
					aColorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					aColorPicker.build().show();
				}
				break;
			case R.id.ll_textbgcolor:
				if (!(findViewById(selectedTextId) instanceof TextArtView)) {
					showToast("Text Not Selected.");

				} else if (activeCategoryView != textBgOptions) {
					resetTextControls();
					textBgColorImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					textBgLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));

					// Same flow as the text colour picker, but OK sets the background colour of
					// the selected text view.
					ColorPickerDialogBuilder aColorPicker = ColorPickerDialogBuilder.with(hostActivity);
					aColorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
					aColorPicker.density(12);
					aColorPicker.setPositiveButton("ok", new ColorPickerClickListener() {
						@Override
						public void onClick(DialogInterface aDialog, int aColor, Integer[] allColors) {
							if (findViewById(selectedTextId) instanceof TextArtView) {
								((TextArtView) findViewById(selectedTextId)).setTextBackground(aColor);
							}

						}
					});
					aColorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					aColorPicker.build().show();
				}
				break;
			case R.id.ll_textalignment:
				if (!(findViewById(selectedTextId) instanceof TextArtView)) {
					showToast("Text Not Selected.");

				} else if (activeCategoryView != alignmentOptions) {
					resetTextControls();
					alphaanimationreverse(aVisiblePanel);

					alignImage.setImageResource(R.drawable.ic_format_align_center_white_24dp);
					alignImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					alignLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
					// The assignment inside the call sets activeCategoryView after the fade-out
					// above cleared it, then fades the alignment options in.
					alphaAnimation(activeCategoryView = alignmentOptions);
					activeOptionsView = alignmentOptions;

				}

				break;
			// The three alignment buttons act at once on the selected text and open no view, so
			// panelState keeps the 2 set before the switch.
			case R.id.ll_aligncenter:
				if (findViewById(selectedTextId) instanceof TextArtView) {
					((TextArtView) findViewById(selectedTextId)).setTextGrevity(Gravity.CENTER);
				}
				break;
			case R.id.ll_alignleft:
				if (findViewById(selectedTextId) instanceof TextArtView) {
					((TextArtView) findViewById(selectedTextId)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}

				break;
			case R.id.ll_alignright:
				if (findViewById(selectedTextId) instanceof TextArtView) {
					((TextArtView) findViewById(selectedTextId)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				}

				break;
			// Uses the last composite when one exists, else the untouched source. Neither full
			// size nor insta is requested, so applyRatio fits the bitmap's aspect ratio inside
			// mainLayout.
			case R.id.ll_ratio_original:
				ratioMode = "original";
				applyRatio(processedBitmap == null ? sourceBitmap : processedBitmap, false, false);
				panelState = 1;
				break;
			case R.id.ll_ratio_insta:
				ratioMode = "insta";
				// Hides the draggable image used by the rectangle mode. applyRatio with isFullSize
				// true makes the preview area a square as wide as mainLayout.
				movingImage.setVisibility(View.INVISIBLE);
				applyRatio(processedBitmap == null ? sourceBitmap : processedBitmap, true, false);
				panelState = 1;
				break;

			case R.id.ll_ratio_rectangle:
				ratioMode = "rect";

				// doInBackground is empty, so both steps run on the UI thread in order.
				// onPreExecute resizes resizeLayout to a centred square of mainLayout's width,
				// then onPostExecute builds the blurred frame with its clear window and puts the
				// current image into movingImage.
				new AsyncTask<Void, Void, Void>() {

					@Override
					public Void doInBackground(Void... arg0) {
						return null;
					}

					@Override
					public void onPostExecute(Void result) {
						super.onPostExecute(result);
						tempBitmap = createRectBitmap(mainLayout.getWidth() / 3, mainLayout.getHeight() / 3);
						// The blurred frame is also drawn from the origin into a new ARGB_4444
						// ovalMaskBitmap the size of the source, and it is shown in gestureView
						// when it was built.
						ovalMaskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
						Canvas canvas = new Canvas(ovalMaskBitmap);

						canvas.drawBitmap(tempBitmap, 0, 0, null);
						movingImage.setVisibility(View.VISIBLE);
						movingImage.setImageBitmap(processedBitmap == null ? sourceBitmap : processedBitmap);
						if (tempBitmap != null) {
							gestureView.setImageBitmap(tempBitmap);
						}

						panelState = 1;
					}

					@Override
					public void onPreExecute() {
						super.onPreExecute();
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mainLayout.getWidth(), mainLayout.getWidth());
						param.addRule(RelativeLayout.CENTER_IN_PARENT);
						param.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						resizeLayout.setLayoutParams(param);
						resizeLayout.invalidate();
					}

				}.execute();
				break;
			// Each size sets both flags: ovalMode lets the next press on gestureView place the
			// clear circle, and ovalApplied makes every later ApplyEffectTask redraw it over the
			// new composite. The radius is a view distance turned into bitmap pixels by dividing
			// by scaleX; with scaleX 0.5, XS 100 becomes 200, S 360, M 520 and L 680.
			case R.id.ll_oval_xs:
				ovalApplied = ovalMode = Boolean.TRUE;
				resetOvalColors();
				ovalXsImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalXsLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalRadius = 100f / scaleX;
				panelState = 1;
				break;
			case R.id.ll_oval_s:
				ovalApplied = ovalMode = Boolean.TRUE;
				resetOvalColors();
				ovalSmallImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalSmallLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalRadius = 180f / scaleX;
				panelState = 1;
				break;
			case R.id.ll_oval_m:
				ovalApplied = ovalMode = Boolean.TRUE;
				resetOvalColors();
				ovalMediumImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalMediumLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalRadius = 260f / scaleX;
				panelState = 1;
				break;
			case R.id.ll_oval_l:
				ovalApplied = ovalMode = Boolean.TRUE;
				resetOvalColors();
				ovalLargeImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalLargeLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalRadius = 340f / scaleX;
				panelState = 1;
				break;
			// Reset drops both flags, the mask and the radius, then recomposes so the preview
			// shows processedBitmap with no blur circle.
			case R.id.ll_oval_reset:
				ovalApplied = ovalMode = Boolean.FALSE;
				resetOvalColors();
				ovalResetImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalResetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
				ovalMaskBitmap = null;
				ovalRadius = 0;
				new ApplyEffectTask().execute();
				panelState = 1;
				break;
			}
		}
	};

	/**
	 * Static, so it is shared by every instance of the activity and outlives each one. bindViews
	 * fills it from BaseActivity's cached bitmap, and ApplyEffectTask refills it from there when
	 * it is null; every asset layer is scaled to its size.
	 */
	public static Bitmap sourceBitmap;
	/**
	 * Static paints set in onCreate with alpha 190 and 120.
	 */
	public static Paint fadedPaint;
	public static Paint dimPaint;

	public RelativeLayout fxLayout;
	public RelativeLayout stickerLayer;
	public RelativeLayout overlaysLayout;
	public RelativeLayout textureLayout;
	public RelativeLayout framesMenu;

	public RelativeLayout stickersLayout;
	public RelativeLayout mainLayout;
	public RelativeLayout resizeLayout;

	public RelativeLayout smoothLayout;

	public RelativeLayout textLayout;
	public RelativeLayout blurOvalLayout;
	public RelativeLayout blurRectLayout;
	public RelativeLayout instagramMenu;

	public RelativeLayout adsLayout;
	public LinearLayout centerAlignOptions, leftAlignOptions, rightAlignOptions;
	public LinearLayout textBgOptions, textColorOptions;
	public LinearLayout bottomLayout;
	public LinearLayout stickerOptions;
	public LinearLayout fxOptions;
	public LinearLayout smoothOptions;
	public LinearLayout textOptions;
	public LinearLayout blurOvalOptions;
	public LinearLayout lightOptions;
	public LinearLayout filterOptions;
	public LinearLayout overlayOptions;
	public LinearLayout frameOptions;
	public LinearLayout textColorPickerOptions;
	public LinearLayout textBgPickerOptions;
	public LinearLayout alignPickerOptions;
	public LinearLayout addTextOptions;
	public LinearLayout alignmentOptions;
	public LinearLayout filterSeekOptions;
	public LinearLayout rectRatioOptions;
	public LinearLayout ratioOptions;
	public LinearLayout originalRatioOptions;
	public LinearLayout instaRatioOptions;
	public LinearLayout opacityPanel;
	public LinearLayout overlayPanel;

	public LinearLayout ovalSmallOptions;
	public LinearLayout ovalMediumOptions;
	public LinearLayout ovalLargeOptions;
	public LinearLayout ovalXsOptions;
	public LinearLayout ovalResetOptions;

	/**
	 * selectedCategoryView is the bottom-menu button tinted as chosen. activeCategoryView and
	 * activeOptionsView track the option view faded in by alphaAnimation, and openPanelView holds
	 * the panel switchPanel opened last, which the next switch closes.
	 */
	public View selectedCategoryView;
	public View activeCategoryView;
	public View activeOptionsView;
	public View openPanelView;

	public HorizontalListView frameList;

	public HorizontalListView fxList;
	public HorizontalListView lightList;

	public View smoothView;

	public HorizontalListView stickerCatList;
	public GridView stickerGrid;
	public HorizontalListView bgColorList;
	public HorizontalListView fontList;
	public HorizontalListView overlayList;

	public TextView addTextLabel;
	public TextView ovalSmallLabel;
	public TextView ovalXsLabel;
	public TextView ovalMediumLabel;
	public TextView ovalLargeLabel;
	public TextView ovalResetLabel;
	public TextView alignLabel;
	public TextView textColorLabel;
	public TextView textBgLabel;

	public ImageView addTextIcon;
	public ImageView ovalXsImage;
	public ImageView ovalSmallImage;
	public ImageView ovalMediumImage;
	public ImageView ovalLargeImage;
	public ImageView ovalResetImage;
	public ImageView alignImage;
	public ImageView textColorImage;
	public ImageView textBgColorImage;

	public ImageView doneButton, backButton;
	public ImageView closeButton;
	public TextView titleText;
	public Button backgroundColorButton;
	/**
	 * screenWidth and screenHeight hold the preview size last computed by fitCanvas, applyRatio or
	 * updateCanvasSize.
	 */
	public int[] screenSize = new int[2];
	/**
	 * touchX and touchY hold the gestureView-local point of the last press in oval mode;
	 * createOvalBitmap divides them by scaleX and scaleY to reach bitmap pixels.
	 */
	public int screenWidth, screenHeight, touchX;
	public int touchY = 0;
	/**
	 * Set from fromUser on each onSeeking callback, so the stop-tracking handlers re-render only
	 * after a drag by the user.
	 */
	public boolean seekTracking;
	public boolean clickLocked;
	/**
	 * Records the isFullSize argument of the last fitCanvas or applyRatio run.
	 */
	public boolean fullSizeMode;
	public float scaleX, scaleY;
	public String[] frameNames, stickerCatNames;
	public String[] backgroundNames;
	public String[] fxNames;
	public String[] fontFiles, filterConfigNames;
	public String[] lightNames;
	public String[] sticker1Names, sticker2Names, sticker3Names, sticker4Names, sticker5Names, sticker6Names, sticker7Names,
			sticker8Names, sticker9Names;
	public String[] lookupNames;
	public String[] cropNames;
	public String[] textureNames, textureMenuNames;
	public String[] overlayFiles, outlineNames;
	/**
	 * The fx filter group parsed from the selected config in ApplyEffectTask; it is null when the
	 * fx entry at index 0 is chosen.
	 */
	public GPUImageFilterGroup filterChain;
	/**
	 * The indices use 0 for none, and ApplyEffectTask loads an asset only for a nonzero index.
	 * effectLevel and overlayLevel run from 0 to 6 from the seek bars and select the alpha applied
	 * to the light and overlay bitmaps.
	 */
	public int overlayLevel, overlayIndex, effectLevel, lightIndex, filterIndex, frameIndex;
	public StickerCategoryAdapter stickerCatAdapter;
	public StickerAdapter stickerAdapter;

	public FontAdapter fontAdapter;
	public FrameThumbAdapter frameAdapter;
	public FilterThumbAdapter fxAdapter;
	public LightThumbAdapter lightAdapter;
	public OverlayThumbAdapter overlayAdapter;
	public TextArtView activeTextView;
	public ArtFactory artFactory;
	public Boolean ovalMode;
	/**
	 * ovalMode is declared first, so this chained initializer sets both Booleans to FALSE and
	 * neither is null when auto-unboxed in the checks.
	 */
	public Boolean ovalApplied = ovalMode = Boolean.FALSE;
	/**
	 * Radius in bitmap pixels, set by the oval size buttons.
	 */
	public float ovalRadius = 100;
	/**
	 * fxBitmap is the base image, set to the source in bindViews. lightBitmap, overlayEffectBitmap
	 * and frameBitmap are the current layers scaled to the source size. processedBitmap is the
	 * last composite, and ovalMaskBitmap is the composite with the blur oval or rectangle.
	 */
	public Bitmap fxBitmap, frameBitmap, lightBitmap, overlayEffectBitmap, ovalMaskBitmap, processedBitmap;
	/**
	 * One of "original", "insta" or "rect", set by the ratio buttons; the rect value routes
	 * previews to movingImage.
	 */
	public String ratioMode = "original";
	/**
	 * tempBitmap is the last blurred rectangle frame and overlayBitmap the last blurred image with
	 * its clear circle. overlayBase, when non-null, replaces the base image in composeEffect.
	 */
	public Bitmap tempBitmap, overlayBitmap, overlayBase;
	/**
	 * Id of the selected text view, or View.NO_ID (-1) after clearSelection. The sticker category
	 * listener also stores the chosen category index, 0 to 8, here so it can skip reloading the
	 * same category.
	 */
	public int selectedTextId;
	/**
	 * Pre-incremented before each use, so the first sticker or text view gets id 1 and each new
	 * view gets the next integer.
	 */
	public int nextViewId;
	public ImageView gestureViewOriginal;
	public ImageView originalImage;
	public ImageView gestureViewGlobal;
	public ImageView gestureView;
	public ImageView backgroundImage;
	public ImageView movingImage;
	public IndicatorSeekBar opacitySeekBar;
	public IndicatorSeekBar overlaySeekBar;
	public GPUImageFilter filterToApply;
	/**
	 * 0 means no panel is open, 1 a category panel is open, and 2 an option view is shown inside
	 * it. onBackPressed unwinds one level per press.
	 */
	public int panelState;
	public CropImageView cropView;
	public Toast toast;
	public ProgressDialog progressDialog;
	public Intent saveIntent;
	public MyApplication app;
	public FrameLayout adContainer;
	public AdView bannerAd;

	/**
	 * Picking a font restyles the selected text view, or adds a new text view in that font when
	 * none is selected. The position indexes fontFiles, the same array FontAdapter was built from.
	 */
	private AdapterView.OnItemClickListener fontClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (findViewById(selectedTextId) instanceof TextArtView) {
				((TextArtView) (findViewById(selectedTextId))).setFontFromAssets(fontFiles[position]);
			} else {
				addTextArt(ArtEntities.createTextArt(fontFiles[position]));
			}
		}
	};
	private AdapterView.OnItemClickListener lightClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Position 0 is the no-light entry, and the bitmap is cleared for it because
			// ApplyEffectTask reloads the light only for a nonzero index. Other positions set
			// effectLevel to 4, which ApplyEffectTask turns into alpha 120 on the scaled light
			// image.
			lightAdapter.select(position);
			lightIndex = position;
			effectLevel = 4;

			if (position != 0) {

				// The seek panel shows only when this string resource reads exactly "true".
				if (getString(R.string.flag_seek_light).equals("true")) {
					opacityPanel.setVisibility(View.VISIBLE);
				} else {
					opacityPanel.setVisibility(View.INVISIBLE);
				}
				new ApplyEffectTask().execute();

			} else {
				opacityPanel.setVisibility(View.INVISIBLE);
				lightBitmap = null;
				new ApplyEffectTask().execute();
			}
		}
	};
	private AdapterView.OnItemClickListener overlayClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Mirrors the light listener for overlays, but overlayLevel is kept, so the alpha from
			// the last overlay drag carries over to a newly picked overlay. The opacity panel is
			// hidden while an overlay is active.
			overlayAdapter.select(position);
			overlayIndex = position;
			if (position != 0) {
				new ApplyEffectTask().execute();
				opacityPanel.setVisibility(View.GONE);
				if (getString(R.string.flag_seek_overlay).equals("true")) {
					overlayPanel.setVisibility(View.VISIBLE);
				} else {
					overlayPanel.setVisibility(View.INVISIBLE);
				}
			} else {
				overlayPanel.setVisibility(View.INVISIBLE);
				overlayEffectBitmap = null;
				new ApplyEffectTask().execute();
			}
		}
	};
	private AdapterView.OnItemClickListener stickerClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ArtEntities.ClipArtEntity aart = ArtEntities.createClipArt("assets://" + stickerAdapter.getFolder() + "/"
					+ stickerAdapter.getItems().get(position));
			addClipArt(aart);
			alphaanimationreverse(stickerGrid);
		}
	};
	private AdapterView.OnItemClickListener stickerCatClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			stickerCatAdapter.select(position);
			List<String> items;
			// Each case loads a category only when it differs from the stored index. It uses the
			// matching string resource as the asset folder and the file list LoadAssetsTask read
			// from that folder. Opening the sticker panel stores -1, so the first pick always
			// loads.
			switch (position) {
			case 0:
				if (selectedTextId != 0) {
					alphaAnimation(stickerGrid);
					selectedTextId = 0;
					stickerAdapter.setFolder(getString(R.string.sticker_1));
					items = Arrays.asList(sticker1Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 1:
				if (selectedTextId != 1) {
					alphaAnimation(stickerGrid);
					selectedTextId = 1;
					stickerAdapter.setFolder(getString(R.string.sticker_2));
					items = Arrays.asList(sticker2Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 2:
				if (selectedTextId != 2) {
					alphaAnimation(stickerGrid);
					selectedTextId = 2;
					stickerAdapter.setFolder(getString(R.string.sticker_3));
					items = Arrays.asList(sticker3Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 3:
				if (selectedTextId != 3) {
					alphaAnimation(stickerGrid);
					selectedTextId = 3;
					stickerAdapter.setFolder(getString(R.string.sticker_4));
					items = Arrays.asList(sticker4Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 4:
				if (selectedTextId != 4) {
					alphaAnimation(stickerGrid);
					selectedTextId = 4;
					stickerAdapter.setFolder(getString(R.string.sticker_5));
					items = Arrays.asList(sticker5Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 5:
				if (selectedTextId != 5) {
					alphaAnimation(stickerGrid);
					selectedTextId = 5;
					stickerAdapter.setFolder(getString(R.string.sticker_6));
					items = Arrays.asList(sticker6Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 6:
				if (selectedTextId != 6) {
					alphaAnimation(stickerGrid);
					selectedTextId = 6;
					stickerAdapter.setFolder(getString(R.string.sticker_7));
					items = Arrays.asList(sticker7Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 7:
				if (selectedTextId != 7) {
					alphaAnimation(stickerGrid);
					selectedTextId = 7;
					stickerAdapter.setFolder(getString(R.string.sticker_8));
					items = Arrays.asList(sticker8Names);
					stickerAdapter.setItems(items);
				}
				break;
			case 8:
				if (selectedTextId != 8) {
					alphaAnimation(stickerGrid);
					selectedTextId = 8;
					stickerAdapter.setFolder(getString(R.string.sticker_9));
					items = Arrays.asList(sticker9Names);
					stickerAdapter.setItems(items);
				}
				break;
			}
			// The adapter is set again on every tap so the grid rebuilds from the new folder. If
			// the grid is showing, it becomes the active option view at panelState 2, so back
			// hides it first.
			stickerGrid.setAdapter(stickerAdapter);
			if (stickerGrid.getVisibility() == View.VISIBLE) {
				activeOptionsView = stickerGrid;
				panelState = 2;
			}

		}
	};
	private AdapterView.OnItemClickListener frameClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 means no frame, and composeEffect skips the frame drawing while
			// frameBitmap is null. Other positions are loaded from frameNames at that index and
			// scaled in ApplyEffectTask.onPreExecute.
			frameIndex = position;
			if (frameIndex != 0) {
				new ApplyEffectTask().execute();
			} else {
				frameBitmap = null;
				new ApplyEffectTask().execute();
			}
			frameAdapter.select(frameIndex);

		}

	};
	private AdapterView.OnItemClickListener fxClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			// The thumbnails come from fxNames, but the filter is parsed from filterConfigNames at
			// the same index, so the two asset folders are paired by position. Index 0 clears the
			// chain.
			filterIndex = index;

			fxAdapter.select(index);
			if (index != 0) {
				new ApplyEffectTask().execute();
			} else {
				filterChain = null;
				new ApplyEffectTask().execute();
			}
		}

	};

	/**
	 * Adds a sticker view with a fresh id to stickerLayer. Delete removes the view from whatever
	 * parent holds it, and edit only logs. A tap raises the view above its siblings and clears
	 * every selection.
	 */
	public void addClipArt(ArtEntities.ClipArtEntity entity) {
		final ClipArt clipArt = new ClipArt(hostActivity, artFactory);
		clipArt.setClipArtEntity(entity);
		final int id = ++nextViewId;
		clipArt.setId(id);
		stickerLayer.addView(clipArt);

		clipArt.setOnClipArtListner(new ClipArt.OnClipArtListener() {
			@Override
			public void onDelete(View view) {
				((ViewGroup) view.getParent()).removeView(view);
			}

			@Override
			public void onEdit(String textEx, View view) {
				Log.e(getClass().getSimpleName(), "Edit Clicked");
			}
		});
		clipArt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clipArt.bringToFront();
				clearSelection();
			}
		});
	}

	/**
	 * Clears other selections, then adds the text view fully opaque with a fresh id and makes it
	 * the selection. selectedTextId equals the id just assigned, because both read nextViewId
	 * after the increment. Tapping the view later selects it again after clearSelection.
	 */
	public void addTextArt(ArtEntities.TextArtEntity entity) {
		clearSelection();
		activeTextView = new TextArtView(hostActivity, artFactory);
		activeTextView.setTextArtEntity(entity);
		activeTextView.setTextAlpha(1f);
		final int id = ++nextViewId;
		activeTextView.setId(id);
		stickerLayer.addView(activeTextView);
		stickerLayer.setAlpha(1);

		activeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearSelection();
				selectedTextId = view.getId();

			}
		});
		selectedTextId = nextViewId;
	}

	// Runs the light, overlay and fx filters over the base bitmap and draws the frame on top.
	public Bitmap composeEffect(Bitmap lightBitmap, Bitmap overlayEffectBitmap, GPUImageFilterGroup fxChain, Bitmap temp) {
		// Layers go into one group in a fixed order: the light with an overlay blend, the overlay
		// image with a darken blend, then the fx chain. When none is set, the group stays empty
		// and is not installed, so GPUImage renders with its default pass-through filter and
		// returns the base unchanged.
		GPUImageFilterGroup filters = new GPUImageFilterGroup();

		if (lightBitmap != null) {
			GPUImageTwoInputFilter lightFilter = new GPUImageOverlayBlendFilter();
			lightFilter.setBitmap(lightBitmap);
			filters.addFilter(lightFilter);
		}
		if (overlayEffectBitmap != null) {
			GPUImageTwoInputFilter overlayFilter = new GPUImageDarkenBlendFilter();
			overlayFilter.setBitmap(overlayEffectBitmap);
			filters.addFilter(overlayFilter);
		}
		if (fxChain != null) {
			filters.addFilter(fxChain);
		}

		Bitmap bitmap;
		GPUImage pipeline = new GPUImage(hostActivity);
		// filterToApply is shared with buildOpacityBitmap and buildSmoothBitmap, and each of them
		// overwrites it with the filter it built last.
		filterToApply = filters;
		pipeline.setImage(temp);
		// overlayBase, when set, replaces the temp argument as the image the filters run on.
		if (overlayBase != null)
			pipeline.setImage(overlayBase);
		else
			pipeline.setImage(temp);
		if (filters.getFilters().size()>0)

			pipeline.setFilter(filters);
		pipeline.requestRender();
		bitmap = pipeline.getBitmapWithFilterApplied();
		// Without a frame, the filtered bitmap is the result.
		if(frameBitmap==null)
			return bitmap;

		// The frame was scaled to the source size, so it is drawn from the origin over the
		// filtered image on a canvas the size of the base image. A 1200 x 800 source gives a 1200
		// x 800 ARGB_4444 output with the frame covering all of it.
		Bitmap output = Bitmap
				.createBitmap(fxBitmap == null ? sourceBitmap.getWidth() : fxBitmap.getWidth(),
						fxBitmap == null ? sourceBitmap.getHeight() : fxBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(frameBitmap, 0, 0, null);
		return output;

	}

	/**
	 * Swaps the bottom panel. A showing option view is first faded out through setActiveOptions,
	 * which sets panelState to 1, and then panelState takes the given state. The closing panel
	 * slides down and goes GONE, the new one becomes VISIBLE and slides up and is kept in
	 * openPanelView for the next switch; a null openPanel only closes.
	 */
	public void switchPanel(View openPanel, View closePanel, int state) {

		if (panelState == 2)
			setActiveOptions(null, activeOptionsView, 1);

		panelState = state;
		if (closePanel != null) {
			closePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown));
			closePanel.setVisibility(View.GONE);

		}
		openPanelView = openPanel;
		if (openPanel != null) {
			openPanelView.setVisibility(View.VISIBLE);
			openPanelView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));

		}

	}

	/**
	 * The fade helpers also write panelState, so the end value depends on the arguments. A
	 * non-null menu ends at 2 whatever state is given. A null menu with a non-null animationView
	 * ends at 1, and only with both null does state itself remain.
	 */
	public void setActiveOptions(View menu, View animationView, int state) {
		panelState = state;
		if (animationView != null)
			alphaanimationreverse(animationView);
		activeOptionsView = menu;
		activeCategoryView = menu;
		if (menu != null)
			alphaAnimation(menu);
	}

	/**
	 * Draws a blurred copy with a clear circle at the last touch over the current composite, which
	 * leaves the circle sharp and the rest blurred. The result is the size of the source, drawn
	 * from the origin and shown as the preview.
	 */
	public void applyOval() {

		overlayBitmap = createOvalBitmap(touchX, touchY);
		ovalMaskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(ovalMaskBitmap);
		canvas.drawBitmap(processedBitmap == null ? sourceBitmap : processedBitmap, 0, 0, null);
		canvas.drawBitmap(overlayBitmap, 0, 0, null);

		showPreview(ovalMaskBitmap, true);
		ovalApplied = Boolean.TRUE;
	}

	/**
	 * Maps levels 1 to 6 to opacity 0.2, 0.4, 0.6, 0.8, 0.9 and 1.0; any other level leaves the
	 * group empty. It filters the current lightBitmap. When lightIndex is nonzero, the
	 * ApplyEffectTask started after this call reloads lightBitmap from assets and applies the
	 * effectLevel alpha table.
	 */
	public Bitmap buildOpacityBitmap(int level) {
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		GPUImageOpacityFilter opacityFilter = new GPUImageOpacityFilter();
		switch (level) {
		case 1:
			opacityFilter.setOpacity(0.2f);
			group.addFilter(opacityFilter);
			break;
		case 2:
			opacityFilter.setOpacity(0.4f);
			group.addFilter(opacityFilter);
			break;
		case 3:
			opacityFilter.setOpacity(0.6f);
			group.addFilter(opacityFilter);
			break;
		case 4:
			opacityFilter.setOpacity(0.8f);
			group.addFilter(opacityFilter);
			break;
		case 5:
			opacityFilter.setOpacity(0.9f);
			group.addFilter(opacityFilter);
			break;
		case 6:
			opacityFilter.setOpacity(1.0f);
			group.addFilter(opacityFilter);
			break;
		}
		GPUImage pipeline = new GPUImage(hostActivity);
		filterToApply = group;
		pipeline.setImage(lightBitmap);
		pipeline.setFilter(filterToApply);
		pipeline.requestRender();
		return pipeline.getBitmapWithFilterApplied();
	}

	/**
	 * Contrast rises by 20 per level, from 0 at level 1 to 100 at level 6, applied to the current
	 * overlayEffectBitmap; other levels keep the constructor's 0. As with the light,
	 * ApplyEffectTask reloads the overlay for a nonzero overlayIndex and applies the overlayLevel
	 * alpha table.
	 */
	public Bitmap buildSmoothBitmap(int level) {
		GPUImageContrastFilter smoothFilter = new GPUImageContrastFilter(0.0f);
		switch (level) {
		case 1:
			smoothFilter.setContrast(0.0f);
			break;
		case 2:
			smoothFilter.setContrast(20.0f);
			break;
		case 3:
			smoothFilter.setContrast(40.0f);
			break;
		case 4:
			smoothFilter.setContrast(60.0f);
			break;
		case 5:
			smoothFilter.setContrast(80.0f);
			break;
		case 6:
			smoothFilter.setContrast(100.0f);
			break;
		}
		GPUImage pipeline = new GPUImage(hostActivity);
		filterToApply = smoothFilter;
		pipeline.setImage(overlayEffectBitmap);
		pipeline.setFilter(filterToApply);
		pipeline.requestRender();
		return pipeline.getBitmapWithFilterApplied();
	}

	/**
	 * Hides the sticker grid, forgets the selected id, and deselects every sticker and text view
	 * in stickerLayer; children of other types are skipped.
	 */
	public void clearSelection() {
		stickerGrid.setVisibility(View.GONE);
		selectedTextId = View.NO_ID;
		for (int i = 0; i < stickerLayer.getChildCount(); i++) {
			final View view = stickerLayer.getChildAt(i);
			if (view instanceof ClipArt) {
				((ClipArt) view).deselect();
			} else if (view instanceof TextArtView) {
				((TextArtView) view).deselect();
			}
		}
	}

	/**
	 * Posts to the UI thread so background tasks can call it too. Any previous toast is cancelled,
	 * so a new message replaces it at once in the custom centred layout.
	 */
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				final View layout = getLayoutInflater().inflate(R.layout.layout_toast, null);
				TextView textView = (TextView) layout.findViewById(R.id.texttoast);
				textView.setText(message);
				toast = new Toast(getApplicationContext());
				toast.setView(layout);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	public final Bitmap createOvalBitmap(float x, float y) {
		// Box-blurs the current composite, or the source when there is none, and draws it into a
		// new ARGB_4444 bitmap of the same size before the circle is cut out.
		GPUImage pipeline = new GPUImage(hostActivity);
		pipeline.setImage(processedBitmap == null ? sourceBitmap : processedBitmap);
		pipeline.setFilter(new GPUImageBoxBlurFilter(1.3f));
		pipeline.requestRender();
		Bitmap processed = pipeline.getBitmapWithFilterApplied();
		Bitmap output = Bitmap.createBitmap(processed.getWidth(), processed.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAlpha(255);
		final Paint pt = new Paint();
		pt.setColor(getResources().getColor(android.R.color.transparent));
		// CLEAR sets every pixel under the shape to fully transparent, whatever the paint colour.
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Draw the blurred bitmap, then clear a circle around the touch point.
		canvas.drawBitmap(processed, 0, 0, paint);
		// The centre comes from the touchX and touchY fields converted to bitmap pixels: a press
		// at (300, 200) with both scales 0.5 clears a circle around (600, 400) with radius
		// ovalRadius.
		canvas.drawCircle(touchX / scaleX, touchY / scaleY, ovalRadius, pt);
		Log.i("touch coordinates", "touch x" + touchX);
		Log.i("touch coordinates", "touch y" + touchY);
		Log.i("gesture coordinates", "max x" + sourceBitmap.getWidth());
		Log.i("gesture coordinates", "max y" + sourceBitmap.getHeight());
		Log.i("screen_width", "screen resolution width" + screenWidth);
		Log.i("screen_height", "screen resolution height" + screenHeight);

		return output;
	}

	public Bitmap createRectBitmap(float width, float height) {
		// Builds a blurred square the size of resizeLayout, with a transparent window inset by an
		// eighth of backgroundImage's size on each side and a 2 px white outline. It then places
		// and scales movingImage to suit the source's shape.
		GPUImage pipeline = new GPUImage(hostActivity);
		pipeline.setImage(sourceBitmap);
		pipeline.setFilter(new GPUImageGaussianBlurFilter(5f));
		pipeline.requestRender();
		Bitmap processed = pipeline.getBitmapWithFilterApplied();
		int diff;
		// Centre-crops the blurred image to a square. For 1600 x 900, diff is 800 - 450 = 350 and
		// the crop covers x from 350 to 1250; a portrait image is cropped along y the same way.
		if (processed.getWidth()>= processed.getHeight()) {
			diff = (processed.getWidth() / 2 - processed.getHeight() / 2);
			processed = Bitmap.createBitmap(processed, diff, 0, processed.getHeight(), processed.getHeight());
		} else {
			diff = (processed.getHeight() / 2 - processed.getWidth() / 2);
			processed = Bitmap.createBitmap(processed, 0, diff, processed.getWidth(), processed.getWidth());
		}
		// Stretched without filtering to the current size of resizeLayout.
		processed = Bitmap.createScaledBitmap(processed, resizeLayout.getWidth(), resizeLayout.getHeight(), false);
		Bitmap output = Bitmap.createBitmap(resizeLayout.getWidth(), resizeLayout.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAlpha(255);
		final Paint pt = new Paint();
		pt.setColor(getResources().getColor(android.R.color.transparent));
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawBitmap(processed, 0, 0, paint);
		new Rect();
		// The inset uses integer division before widening to float: a 1080 x 1080 backgroundImage
		// gives left and top 135 and right and bottom 945.
		float left = backgroundImage.getWidth() /8;
		float top = backgroundImage.getHeight() /8;
		float right = backgroundImage.getWidth() - (backgroundImage.getWidth() /8);
		float bottom = backgroundImage.getHeight() - (backgroundImage.getHeight() /8);
		canvas.drawRect(left, top, right, bottom, pt);
		final Paint mypaint = new Paint();
		mypaint.setStyle(Paint.Style.STROKE);
		mypaint.setStrokeWidth(2);
		mypaint.setColor(Color.WHITE);
		canvas.drawRect(left, top, right, bottom, mypaint);
		//coordinates of rectangle
		Log.i("touch coordinates", "touch x" + touchX);
		Log.i("touch coordinates", "touch y" + touchY);
		Log.i("gesture coordinates", "max x" + sourceBitmap.getWidth());
		Log.i("gesture coordinates", "max y" + sourceBitmap.getHeight());
		Log.i("screen_width", "screen resolution width" + screenWidth);
		Log.i("screen_height", "screen resolution height" + screenHeight);
		// coordinates of dragged layout 
		if(sourceBitmap.getWidth() == sourceBitmap.getHeight()) {

			// A square source puts movingImage at the window's top-left corner, unscaled.
			movingImage.setX(gestureView.getX() + left);
			movingImage.setY(gestureView.getTop() + top);
		}
		else if (sourceBitmap.getWidth() > sourceBitmap.getHeight()){
			// A landscape source keeps the preview's left edge and scales the view 1.5 times.
			movingImage.setX(gestureView.getX());
			movingImage.setY(gestureView.getTop() + top);
			movingImage.setScaleY(1.5f);
			movingImage.setScaleX(1.5f);
		}
		else if (sourceBitmap.getWidth() < sourceBitmap.getHeight()){
			// A portrait source keeps the preview's top edge and scales the view 2 times;
			// CENTER_CROP below then fills the view.
			movingImage.setX(gestureView.getX() + left);
			movingImage.setY(gestureView.getY());
			movingImage.setScaleX(2f);
			movingImage.setScaleY(2f);
		}
		movingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return output;
	}

	public final AdSize createAdSize() {
		// Converts the screen width to dp for the adaptive banner: 1080 px at density 3.0 gives
		// 360, which sizes an anchored banner for the current orientation.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = outMetrics.widthPixels;

		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
	}

	/**
	 * The first visible view in this order wins; the light and overlay lists count only while their
	 * panel shows too, as they stay VISIBLE inside it. Returns null when none is visible.
	 */
	public View findVisibleOptions() {

		if (fontList.getVisibility() == View.VISIBLE)
			return fontList;

		if (textColorOptions.getVisibility() == View.VISIBLE){
			return textColorOptions;
			}
		if (alignmentOptions.getVisibility() == View.VISIBLE)
			return alignmentOptions;

		if (lightList.isShown())
			return lightList;

		if (overlayList.isShown())
			return overlayList;

		if (filterSeekOptions.getVisibility() == View.VISIBLE)
			return filterSeekOptions;

		return null;
	}

	public final void bindViews() {
		// Looks up every view, attaches menuListener to the bottom-menu buttons and
		// toolClickListener to the option buttons, loads the source bitmap and starts
		// LoadAssetsTask. It must run after setContentView. Item listeners are attached before the
		// adapters exist, and LoadAssetsTask supplies the adapters later.
		screenSize = helper.getScreenSize();
		int height = screenSize[0] / 3;
		new ArrayList<>();
		bottomLayout = (LinearLayout) findViewById(R.id.l_bottom_layout);

		backgroundColorButton = (Button) findViewById(R.id.choose_background_color);
		resizeLayout = (RelativeLayout) findViewById(R.id.resize_layout);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		stickersLayout = (RelativeLayout) findViewById(R.id.rl_stickers);
		instagramMenu = (RelativeLayout) findViewById(R.id.rl_instagram);
		movingImage = (ImageView) findViewById(R.id.iv_move_img);
		adsLayout = (RelativeLayout) findViewById(R.id.linearAds);
		instagramMenu = (RelativeLayout) findViewById(R.id.rl_instagram);
		stickerLayer = (RelativeLayout) findViewById(R.id.rl_add_sticker);
		stickersLayout.setOnClickListener(menuListener);
		fxLayout = (RelativeLayout) findViewById(R.id.rl_fx);
		textureLayout = (RelativeLayout) findViewById(R.id.rl_texture);
		overlaysLayout = (RelativeLayout) findViewById(R.id.rl_overlays);
		overlaysLayout.setOnClickListener(menuListener);
		textureLayout.setOnClickListener(menuListener);
		fxLayout.setOnClickListener(menuListener);

		smoothLayout = (RelativeLayout) findViewById(R.id.rl_smooth);
		framesMenu = (RelativeLayout) findViewById(R.id.rl_frame);

		textLayout = (RelativeLayout) findViewById(R.id.rl_text);
		blurOvalLayout = (RelativeLayout) findViewById(R.id.rl_blur_circle);
		blurRectLayout = (RelativeLayout) findViewById(R.id.rl_blur_rectangle);

		smoothOptions = (LinearLayout) findViewById(R.id.layout_smooth);
		stickerOptions = (LinearLayout) findViewById(R.id.layout_stickers);
		frameOptions = (LinearLayout) findViewById(R.id.layout_frame);
		fxOptions = (LinearLayout) findViewById(R.id.layout_fx);
		overlayOptions = (LinearLayout) findViewById(R.id.layout_overlay);

		lightOptions = (LinearLayout) findViewById(R.id.layout_light);
		textOptions = (LinearLayout) findViewById(R.id.layout_text);
		blurOvalOptions = (LinearLayout) findViewById(R.id.layout_blur_oval);
		filterOptions = (LinearLayout) findViewById(R.id.layout_filter);
		ratioOptions = (LinearLayout) findViewById(R.id.layout_ratio);
		addTextOptions = (LinearLayout) findViewById(R.id.ll_addtext);
		textColorPickerOptions = (LinearLayout) findViewById(R.id.ll_textcolor);
		textBgPickerOptions = (LinearLayout) findViewById(R.id.ll_textbgcolor);
		alignPickerOptions = (LinearLayout) findViewById(R.id.ll_textalignment);
		alignmentOptions = (LinearLayout) findViewById(R.id.ll_alignment_layout);
		filterSeekOptions = (LinearLayout) findViewById(R.id.ll_filterseek_layout);
		textBgOptions = (LinearLayout) findViewById(R.id.layout_textbgcolor);
		textColorOptions = (LinearLayout) findViewById(R.id.layout_textcolor);
		centerAlignOptions = (LinearLayout) findViewById(R.id.ll_aligncenter);
		leftAlignOptions = (LinearLayout) findViewById(R.id.ll_alignleft);
		rightAlignOptions = (LinearLayout) findViewById(R.id.ll_alignright);

		titleText = (TextView) findViewById(R.id.tv_title);
		addTextLabel = (TextView) findViewById(R.id.tv_addtext);
		ovalXsLabel = (TextView) findViewById(R.id.tv_oval_xs);
		ovalSmallLabel = (TextView) findViewById(R.id.tv_oval_s);
		ovalMediumLabel = (TextView) findViewById(R.id.tv_oval_m);
		ovalLargeLabel = (TextView) findViewById(R.id.tv_oval_l);
		ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
		textColorLabel = (TextView) findViewById(R.id.tv_textcolor);
		textBgLabel = (TextView) findViewById(R.id.tv_textbgcolor);
		alignLabel = (TextView) findViewById(R.id.tv_textalignment);
		gestureView = (ImageView) findViewById(R.id.iv_gestureView);
		gestureViewOriginal = (ImageView) findViewById(R.id.iv_gestureViewOriginal);
		gestureViewGlobal = (ImageView) findViewById(R.id.iv_gestureViewglobal);
		backgroundImage = (ImageView) findViewById(R.id.iv_set_background);
		backButton = (ImageView) findViewById(R.id.iv_back);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		doneButton = (ImageView) findViewById(R.id.iv_done);
		originalImage = (ImageView) findViewById(R.id.iv_originalImage);
		addTextIcon = (ImageView) findViewById(R.id.iv_addtext);
		ovalXsImage = (ImageView) findViewById(R.id.iv_oval_xs);
		ovalSmallImage = (ImageView) findViewById(R.id.iv_oval_s);
		ovalMediumImage = (ImageView) findViewById(R.id.iv_oval_m);
		ovalLargeImage = (ImageView) findViewById(R.id.iv_oval_l);
		ovalResetImage = (ImageView) findViewById(R.id.iv_oval_reset);
		ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
		cropView = (CropImageView) findViewById(R.id.iv_cropview);
		textColorImage = (ImageView) findViewById(R.id.iv_textcolor);
		textBgColorImage = (ImageView) findViewById(R.id.iv_textbgcolor);
		alignImage = (ImageView) findViewById(R.id.iv_textalignment);
		opacityPanel = (LinearLayout) findViewById(R.id.seekOpacity);
		opacitySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOpacity);
		overlayPanel = (LinearLayout) findViewById(R.id.seekOverlay);
		overlaySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOverlay);
		ovalXsOptions = (LinearLayout) findViewById(R.id.ll_oval_xs);
		ovalSmallOptions = (LinearLayout) findViewById(R.id.ll_oval_s);
		ovalMediumOptions = (LinearLayout) findViewById(R.id.ll_oval_m);
		ovalLargeOptions = (LinearLayout) findViewById(R.id.ll_oval_l);
		ovalResetOptions = (LinearLayout) findViewById(R.id.ll_oval_reset);
		originalRatioOptions = (LinearLayout) findViewById(R.id.ll_ratio_original);
		instaRatioOptions = (LinearLayout) findViewById(R.id.ll_ratio_insta);
		rectRatioOptions = (LinearLayout) findViewById(R.id.ll_ratio_rectangle);
		originalRatioOptions.setOnClickListener(toolClickListener);
		instaRatioOptions.setOnClickListener(toolClickListener);
		rectRatioOptions.setOnClickListener(toolClickListener);
		smoothLayout.setOnClickListener(menuListener);
		textLayout.setOnClickListener(menuListener);
		blurOvalLayout.setOnClickListener(menuListener);
		instagramMenu.setOnClickListener(menuListener);
		blurRectLayout.setOnClickListener(menuListener);
		framesMenu.setOnClickListener(menuListener);
		addTextOptions.setOnClickListener(toolClickListener);
		ovalXsOptions.setOnClickListener(toolClickListener);
		ovalResetOptions.setOnClickListener(toolClickListener);
		ovalSmallOptions.setOnClickListener(toolClickListener);
		ovalMediumOptions.setOnClickListener(toolClickListener);
		ovalLargeOptions.setOnClickListener(toolClickListener);

		textColorPickerOptions.setOnClickListener(toolClickListener);
		textBgPickerOptions.setOnClickListener(toolClickListener);
		alignPickerOptions.setOnClickListener(toolClickListener);
		rightAlignOptions.setOnClickListener(toolClickListener);
		leftAlignOptions.setOnClickListener(toolClickListener);
		centerAlignOptions.setOnClickListener(toolClickListener);

		stickerGrid = (GridView) findViewById(R.id.hl_stickers);
		bgColorList = (HorizontalListView) findViewById(R.id.hl_bg_color);
		frameList = (HorizontalListView) findViewById(R.id.hl_frame);

		fxList = (HorizontalListView) findViewById(R.id.hl_fx);
		fontList = (HorizontalListView) findViewById(R.id.hl_font);
		stickerCatList = (HorizontalListView) findViewById(R.id.hl_sticker_category);
		lightList = (HorizontalListView) findViewById(R.id.hl_light);
		overlayList = (HorizontalListView) findViewById(R.id.hl_overlays);

		// finish() only schedules closing, so the rest of this method still runs; while
		// sourceBitmap stays null, the fxBitmap check below keeps LoadAssetsTask from starting.
		if (BaseActivity.getCachedBitmap() != null) {
			sourceBitmap = BaseActivity.getCachedBitmap();
		} else {
			finish();
		}

		fxBitmap = sourceBitmap;
		if (fxBitmap != null) {
			new LoadAssetsTask().execute();

		}
		// Both listeners return false, so the touch still goes on to other handlers; they only
		// clear the selection.
		resizeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clearSelection();
				return false;
			}
		});
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clearSelection();
				return false;
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Holding this button shows the original-image preview, and releasing it hides the
		// preview. Down and up are consumed, and other actions are passed on.
		originalImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					gestureViewOriginal.setVisibility(View.VISIBLE);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					gestureViewOriginal.setVisibility(View.GONE);
				} else {
					return false;
				}
				return true;
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTitleAndBack(getString(R.string.editor), false);
				// With the frame or fx panel open, done closes that panel; otherwise it asks to
				// save. On yes, Dexter requests both storage permissions and the save task runs
				// only when all are granted. A rationale request shows a toast and cancels.
				if (!(frameOptions.getVisibility() == View.VISIBLE) && !(fxOptions.getVisibility() == View.VISIBLE)) {
					AlertDialog.Builder aDialogBuilder = new AlertDialog.Builder(hostActivity);
					aDialogBuilder.setTitle(getString(R.string.alert));
					aDialogBuilder.setMessage(getString(R.string.save_message));
					aDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface aDialogInter, int aId) {
							Dexter.withActivity(hostActivity)
									.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE)
									.withListener(new MultiplePermissionsListener() {
										@Override
										public void onPermissionsChecked(MultiplePermissionsReport report) {
											if (!report.areAllPermissionsGranted()) {
												return;
											}
											new SaveImageTask().execute();
										}

										@Override
										public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
												PermissionToken token) {
											Toast.makeText(hostActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
											token.cancelPermissionRequest();
										}
									}).check();

						}
					});
					aDialogBuilder.setNegativeButton("Non", new DialogInterface.OnClickListener()

							{
								@Override
								public void onClick(DialogInterface aDialogInterface, int aId) {
								}
							});
					Dialog aDialog = aDialogBuilder.create();
					aDialog.show();

				} else {
					switchPanel(null, openPanelView, 0);
					setSelectedCategory(null, selectedCategoryView);

				}

			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as back, after resetting the title.
				setTitleAndBack(getString(R.string.editor), false);
				onBackPressed();
			}
		});

		lightList.setOnItemClickListener(lightClickListener);
		overlayList.setOnItemClickListener(overlayClickListener);
		stickerCatList.setOnItemClickListener(stickerCatClickListener);
		fontList.setOnItemClickListener(fontClickListener);
		stickerGrid.setOnItemClickListener(stickerClickListener);
		frameList.setOnItemClickListener(frameClickListener);
		fxList.setOnItemClickListener(fxClickListener);

	}

	public Bitmap withAlpha(Bitmap source, int level) {
		// Redraws source onto a transparent ARGB_8888 bitmap at the given alpha, 0 to 255; level
		// 120 leaves each pixel at about 47 percent of its alpha.
		Bitmap transparentBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(transparentBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		Paint transparentPaint = new Paint();
		transparentPaint.setAlpha(level);
		canvas.drawBitmap(source, 0, 0, transparentPaint);
		return transparentBitmap;
	}

	public void resetTextControls() {

		// Returns all four text tools to their default icons and grey tint, so only the tool a
		// case then highlights stands out.
		addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
		textColorImage.setImageResource(R.drawable.ic_border_color_black_24dp);
		textBgColorImage.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
		alignImage.setImageResource(R.drawable.ic_format_align_center_white_24dp);

		addTextIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		textColorImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		textBgColorImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		alignImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));

		addTextLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		textColorLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		textBgLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		alignLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
	}

	public void alphaAnimation(View alphaView) {

		// Makes the view visible before starting a 500 ms fade from 0 to 1, and records it as the
		// active option view at panelState 2. Null is ignored.
		if (alphaView != null) {
			alphaView.setVisibility(View.VISIBLE);

			AnimationSet animationSet = new AnimationSet(true);

			AlphaAnimation fadeOut = new AlphaAnimation(0f, 1f);
			fadeOut.setDuration(500);
			animationSet.addAnimation(fadeOut);
			alphaView.startAnimation(animationSet);
			activeOptionsView = alphaView;
			panelState = 2;
		}

	}

	public void alphaanimationreverse(View aView) {
		// Starts a 500 ms fade-out and sets GONE at once. panelState drops to 1 and
		// activeCategoryView is cleared, so the next tap on the same text tool opens it again.
		if (aView != null) {
			AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(500);
			aView.startAnimation(fadeOut);
			aView.setVisibility(View.GONE);
			panelState = 1;
			activeCategoryView = null;
		}

	}

	public View.OnClickListener menuListener = new View.OnClickListener() {
		@Override
		public void onClick(final View aView) {

			// Handles the bottom-menu buttons. Each case turns oval mode off and clears the
			// selection. Tapping the category already selected closes its panel to panelState 0,
			// and any other category opens its panel at 1 and tints its button.
			if (clickLocked)
				return;
			clickLocked = true;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					clickLocked = false;
				}
			}, 1000);

			switch (aView.getId()) {
			case R.id.rl_texture:
				ovalMode = Boolean.FALSE;
				clearSelection();
				if (lightAdapter != null) {
					lightAdapter.select(lightIndex);
				}
				clickLocked = true;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clickLocked = false;
					}
				}, 1000);
				// Set to 2 before switchPanel so that switchPanel first fades out whatever
				// activeOptionsView holds; switchPanel then applies the state it is given.
				panelState = 2;
				setTitleAndBack(getString(R.string.texture), false);

				if (selectedCategoryView != textureLayout) {
					setSelectedCategory(textureLayout, selectedCategoryView);
					switchPanel(lightOptions, openPanelView, 1);
				} else {
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				// Both seek panels are hidden here; they show again when a light or overlay is
				// picked.
				opacityPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				break;

			case R.id.rl_overlays:
				ovalMode = Boolean.FALSE;
				clearSelection();
				if (overlayAdapter != null) {
					overlayAdapter.select(overlayIndex);
				}
				clickLocked = true;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clickLocked = false;
					}
				}, 1000);
				panelState = 2;

				setTitleAndBack(getString(R.string.overlays), false);
				if (selectedCategoryView != overlaysLayout) {
					setSelectedCategory(overlaysLayout, selectedCategoryView);
					switchPanel(overlayOptions, openPanelView, 1);
				} else {
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				opacityPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				break;

			case R.id.rl_stickers:
				ovalMode = Boolean.FALSE;
				clearSelection();
				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				if (selectedCategoryView != stickersLayout) {
					// -1 never equals a category index, so the first category tap after opening
					// always loads its grid.
					selectedTextId = -1;
					setTitleAndBack(getString(R.string.stickers), false);
					setSelectedCategory(stickersLayout, selectedCategoryView);
					switchPanel(stickerOptions, openPanelView, 1);
				} else {
					setTitleAndBack(getString(R.string.editor), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				break;
			case R.id.rl_instagram:
				ovalMode = Boolean.FALSE;
				clearSelection();

				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				// Renders a Gaussian-blurred copy of the source into backgroundImage on every tap,
				// including the tap that closes the panel.
				GPUImage pipeline = new GPUImage(hostActivity);
				pipeline.setImage(sourceBitmap);
				pipeline.setFilter(new GPUImageGaussianBlurFilter(5.0f));
				pipeline.requestRender();
				backgroundImage.setImageBitmap(pipeline.getBitmapWithFilterApplied());
				if (selectedCategoryView != instagramMenu) {
					setTitleAndBack(getString(R.string.instagram), false);
					activeCategoryView = null;
					setSelectedCategory(instagramMenu, selectedCategoryView);
					switchPanel(ratioOptions, openPanelView, 1);
				} else {
					setTitleAndBack(getString(R.string.instagram), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}

				break;

			case R.id.rl_fx:

				ovalMode = Boolean.FALSE;
				clearSelection();

				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				if (selectedCategoryView != fxLayout) {
					setTitleAndBack(getString(R.string.fx), true);
					// Recomputes screenWidth and screenHeight for the base image before the fx
					// panel opens.
					updateCanvasSize(fxBitmap);
					setSelectedCategory(fxLayout, selectedCategoryView);
					switchPanel(fxOptions, openPanelView, 1);
				} else {
					setTitleAndBack(getString(R.string.editor), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				break;

			case R.id.rl_smooth:
				ovalMode = Boolean.FALSE;
				clearSelection();
				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				if (selectedCategoryView != smoothLayout) {
					if (smoothView != null) {
						smoothView.setVisibility(View.GONE);
					}
					setTitleAndBack("Smooth", false);
					setSelectedCategory(smoothLayout, selectedCategoryView);
					switchPanel(smoothOptions, openPanelView, 1);
				} else {
					setTitleAndBack("Editor", false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				break;
			case R.id.rl_frame:
				// for frame part.
				ovalMode = Boolean.FALSE;
				clearSelection();

				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				if (selectedCategoryView != framesMenu) {
					setTitleAndBack(getString(R.string.frame), true);
					setSelectedCategory(framesMenu, selectedCategoryView);
					switchPanel(frameOptions, openPanelView, 1);

				} else {
					setTitleAndBack(getString(R.string.editor), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}

				break;

			case R.id.rl_text:
				ovalMode = Boolean.FALSE;
				// read before clearSelection resets selectedTextId
				View selectedText = findViewById(selectedTextId);
				clearSelection();
				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				// With no text selected, a new text view in the first font is added; otherwise the
				// selected text is reset to the first font. fontFiles is null until LoadAssetsTask
				// finishes, and then nothing happens. This also runs on the tap that closes the
				// panel.
				if (!(selectedText instanceof TextArtView)) {
					if (fontFiles != null) {
						ArtEntities.TextArtEntity entity = ArtEntities.createTextArt(fontFiles[0]);
						addTextArt(entity);
					}
				} else {
					if (fontFiles != null)
						((TextArtView) selectedText).setFontFromAssets(fontFiles[0]);
				}
				if (selectedCategoryView != textLayout) {
					setTitleAndBack(getString(R.string.text), false);
					activeCategoryView = null;
					resetTextControls();
					setSelectedCategory(textLayout, selectedCategoryView);
					switchPanel(textOptions, openPanelView, 1);
				} else {
					setTitleAndBack(getString(R.string.editor), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}

				break;
			case R.id.rl_blur_circle:
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				// Sets scaleX to screen width over bitmap width, for example 1080 / 2160 = 0.5;
				// toolClickListener recomputes it from gestureView's width before any oval size is
				// used.
				float ph = displaymetrics.widthPixels;
				float ph1 = sourceBitmap.getWidth();
				ph1 = ph / ph1;
				scaleX = ph1;
				ovalMode = Boolean.FALSE;
				clearSelection();
				opacityPanel.setVisibility(View.INVISIBLE);
				overlayPanel.setVisibility(View.INVISIBLE);
				if (selectedCategoryView != blurOvalLayout) {
					setTitleAndBack(getString(R.string.blur_oval), false);
					activeCategoryView = null;
					setSelectedCategory(blurOvalLayout, selectedCategoryView);
					switchPanel(blurOvalOptions, openPanelView, 1);
				} else {
					setTitleAndBack(getString(R.string.editor), false);
					setSelectedCategory(null, selectedCategoryView);
					switchPanel(null, openPanelView, 0);
				}
				break;
			}
		}

	};

	public void setTitleAndBack(String title, boolean flag) {
		// flag true shows the close button in place of back; both buttons end in onBackPressed.
		titleText.setText(title);
		if (flag) {
			backButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
	}

	public void resetOvalColors() {
		ovalXsImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalSmallImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalMediumImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalLargeImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalResetImage.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorlightGray));

		ovalXsLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalSmallLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalMediumLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalLargeLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));
		ovalResetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorlightGray));

	}

	public File saveImage(Bitmap finalBitmap) {

		// Writes the bitmap as a PNG into a Sky Effect folder under the public DCIM directory,
		// named with the current time in milliseconds, then asks the media scanner to index it. It
		// returns the file, or null when the write throws, and SaveImageTask calls it from its
		// background step.
		File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Sky Effect");
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		long timeInMillis = Calendar.getInstance().getTimeInMillis();

		String fileName = "Sky Effect" + "_" + timeInMillis + ".png";
		File file = new File(myDir, fileName);
		if (file.exists())
			file.delete();

		try {

			FileOutputStream out = new FileOutputStream(file);
			// The quality value is ignored for PNG, which is lossless.
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			MediaScannerConnection.scanFile(hostActivity, new String[] { file.getAbsolutePath() }, null, null);
			// saveIntent is set only after a successful write. On failure the method returns null
			// and SaveImageTask clears saveIntent.
			saveIntent = new Intent(hostActivity, SaveActivity.class);
			saveIntent.putExtra("picture_path", file.getAbsolutePath());
			return file;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setSelectedCategory(View category, View animationView) {

		// Each category button must be a ViewGroup whose first child is a ViewGroup whose first
		// child is an ImageView, or the casts throw. The previous button's icon is tinted white
		// and the new one's gets the selected colour; a null argument skips its part.
		if (animationView != null) {
			ViewGroup linear = (ViewGroup) animationView;
			ViewGroup lay = (ViewGroup) linear.getChildAt(0);
			ImageView iv1 = (ImageView) lay.getChildAt(0);
			iv1.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
			iv1.getLayoutParams();
		}

		selectedCategoryView = category;
		if (category != null) {
			ViewGroup linear = (ViewGroup) category;
			ViewGroup lay = (ViewGroup) linear.getChildAt(0);
			ImageView iv1 = (ImageView) lay.getChildAt(0);
			selectedCategoryView = category;
			iv1.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorseleted));
		}
	}

	public void updateCanvasSize(Bitmap bitmap) {

		if (bitmap != null) {

			// Fits the bitmap inside mainLayout keeping its aspect ratio. With mainLayout 1080 x
			// 1500 (0.72) and a 1600 x 900 bitmap (1.78), the else branch gives 1080 x 607 after
			// integer division; a relatively wider layout keeps the full height instead.
			if ((1.0f * mainLayout.getWidth()) / mainLayout.getHeight() > (1.0f * bitmap.getWidth()) / bitmap.getHeight()) {
				screenHeight = mainLayout.getHeight();
				screenWidth = screenHeight * bitmap.getWidth() / bitmap.getHeight();
			} else {
				screenWidth = mainLayout.getWidth();
				screenHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
			}

			RelativeLayout.LayoutParams SamLLParms = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			SamLLParms.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		}

	}

	public void showPreview(Bitmap bitmap, final boolean setOriginalPreview) {

		// A null bitmap falls back to the source and also resets fxBitmap to it. Bitmaps of zero
		// size are not shown. In rect mode the image goes to movingImage, the draggable image; in
		// the other modes it goes to gestureView.
		if (bitmap == null) {
			bitmap = fxBitmap = sourceBitmap;
		}
		if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
			(ratioMode != "rect" ? gestureView : movingImage).setImageBitmap(bitmap);

		}

	}

	public void showGesturePreview(Bitmap bitmap, final boolean setOriginalPreview) {

		// Same fallback as showPreview, but the image always goes to gestureView.
		if (bitmap == null) {
			bitmap = fxBitmap = sourceBitmap;
		}
		if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {

			gestureView.setImageBitmap(bitmap);

		}
	}


	public void fitCanvas(final Bitmap bitmap, final boolean isFullSize, final boolean skipPreview, final boolean setOriginalPreview) {

		// Posted to mainLayout so its size is read from a later message on the UI thread rather
		// than during onCreate. Full size makes resizeLayout a square as wide as mainLayout;
		// otherwise the bitmap is fitted by aspect ratio as in updateCanvasSize, and a null bitmap
		// ends the run before anything changes. It then previews the bitmap, can set the
		// original-image view, and rebuilds artFactory from the two layout sizes.
		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params;
				fullSizeMode = isFullSize;
				if ((isFullSize)) {
					screenWidth = mainLayout.getWidth();
					screenHeight = mainLayout.getWidth();
					params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
				} else {
					if (bitmap == null)
						return;

					if ((1.0f * mainLayout.getWidth()) / mainLayout.getHeight() > (1.0f * bitmap.getWidth()) / bitmap.getHeight()) {
						screenHeight = mainLayout.getHeight();
						screenWidth = screenHeight * bitmap.getWidth() / bitmap.getHeight();
					} else {
						screenWidth = mainLayout.getWidth();
						screenHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
					}
					params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
				}
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

				resizeLayout.setLayoutParams(params);
				resizeLayout.invalidate();
				if (!skipPreview) {
					showPreview(bitmap, true);
				}

				if (setOriginalPreview) {
					gestureViewOriginal.setImageBitmap(bitmap);
				}
				artFactory = ArtFactory.create(hostActivity, new int[]{
						mainLayout.getWidth(),
						mainLayout.getHeight()}, new int[]{
						resizeLayout.getWidth(),
						resizeLayout.getHeight()}
				);

			}
		});

	}

	public void applyRatio(final Bitmap bitmap, final boolean isFullSize, final boolean isInsta) {

		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params;
				fullSizeMode = isFullSize;
				// Like fitCanvas, but insta sizes gestureView itself to a centred square two
				// thirds of mainLayout's width, so 1080 gives 720 x 720, and leaves resizeLayout
				// as it is. The other modes resize resizeLayout. The preview always goes to
				// gestureView.
				if ((isInsta)) {
					screenWidth = (mainLayout.getWidth() * 2) / 3;
					screenHeight = (mainLayout.getWidth() * 2) / 3;
					params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					gestureView.setLayoutParams(params);
					gestureView.invalidate();

				} else if (isFullSize) {
					screenWidth = mainLayout.getWidth();
					screenHeight = mainLayout.getWidth();
					params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
				} else {
					if (bitmap == null)
						return;

					if ((1.0f * mainLayout.getWidth()) / mainLayout.getHeight() > (1.0f * bitmap.getWidth()) / bitmap.getHeight()) {
						screenHeight = mainLayout.getHeight();
						screenWidth = screenHeight * bitmap.getWidth() / bitmap.getHeight();
					} else {
						screenWidth = mainLayout.getWidth();
						screenHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
					}
					params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
				}

				if (!isInsta) {
					params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					resizeLayout.setLayoutParams(params);
					resizeLayout.invalidate();
				}

				showGesturePreview(bitmap, true);
				artFactory = ArtFactory.create(hostActivity, new int[]{
						mainLayout.getWidth(),
						mainLayout.getHeight()}, new int[]{
						resizeLayout.getWidth(),
						resizeLayout.getHeight()}
				);

			}
		});

	}

	public void loadBannerAd() {

		// Starts the Mobile Ads SDK, adds a banner to adContainer, which must already be set,
		// sizes it with createAdSize and loads it. The banner is hidden if loading fails and shown
		// once an ad arrives.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});

		bannerAd = new AdView(this);
		bannerAd.setAdUnitId(getString(R.string.gbanner_id));
		adContainer.addView(bannerAd);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = createAdSize();
		bannerAd.setAdSize(adSize);
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				bannerAd.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
				bannerAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClicked() {
			}
		});

	}

	/**
	 * doInBackground does no work, so the whole task runs on the UI thread. onPreExecute loads and
	 * prepares the layer bitmaps, and onPostExecute composes and previews them and closes the
	 * progress dialog.
	 */
	public class ApplyEffectTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... params) {
			Bitmap bitmap = fxBitmap;
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The base image is overlayBase when set, else fxBitmap, else the source, and the
			// layers are drawn over whichever one is chosen.
			processedBitmap = overlayBase!=null?composeEffect(lightBitmap,overlayEffectBitmap, filterChain, overlayBase):
					fxBitmap!=null?composeEffect(lightBitmap, overlayEffectBitmap, filterChain, fxBitmap): composeEffect(lightBitmap,overlayEffectBitmap, filterChain, sourceBitmap);

			// An active oval is rebuilt over the new composite, and that oval version is what gets
			// shown.
			if (ovalApplied) {
				applyOval();
			}
			if (ovalApplied) {
				showPreview(ovalMaskBitmap, true);
			} else {
				showPreview(processedBitmap, true);

			}
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		public void onPreExecute() {

			super.onPreExecute();

			// Restores the static source from the cache if it is null, since every layer below is
			// scaled to its size.
			if (sourceBitmap == null) {
				sourceBitmap = BaseActivity.getCachedBitmap();
			}
			progressDialog = ProgressDialog.show(hostActivity, "", "Applying Effect...");

			if (lightIndex != 0) {
				// Loaded synchronously by the image loader from the assets folder named by the
				// resource, then stretched to the source size so it lines up pixel for pixel in
				// the blend.
				lightBitmap = manager.loadImageSync("assets://" + getString(R.string.lightimgpath) + "/" + lightNames[lightIndex]);

				if (lightBitmap != null) {
					lightBitmap = Bitmap.createScaledBitmap(lightBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
				}

				// Alpha by level: 1 gives 20, 2 gives 100, 3 gives 170, 4 gives 120, 5 gives 225
				// and 6 gives 255; level 0 keeps the image as loaded.
				if (effectLevel != 0 && lightBitmap != null) {
					switch (effectLevel) {
					case 1:
						lightBitmap = withAlpha(lightBitmap, 20);
						break;
					case 2:
						lightBitmap = withAlpha(lightBitmap, 100);
						break;
					case 3:
						lightBitmap = withAlpha(lightBitmap, 170);
						break;
					case 4:
						lightBitmap = withAlpha(lightBitmap, 120);
						break;
					case 5:
						lightBitmap = withAlpha(lightBitmap, 225);
						break;
					case 6:
						lightBitmap = withAlpha(lightBitmap, 255);
						break;
					}
				}
			}

			if (overlayIndex != 0) {
				overlayEffectBitmap = manager.loadImageSync("assets://" + getString(R.string.overlayimgpath) + "/" + overlayFiles[overlayIndex]);

				if (overlayEffectBitmap != null) {
					overlayEffectBitmap = Bitmap.createScaledBitmap(overlayEffectBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
				}

				// Same table as the light, except that level 4 gives 200.
				if (overlayLevel != 0 && overlayEffectBitmap != null) {
					switch (overlayLevel) {
					case 1:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 20);
						break;
					case 2:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 100);
						break;
					case 3:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 170);
						break;
					case 4:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 200);
						break;
					case 5:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 225);
						break;
					case 6:
						overlayEffectBitmap = withAlpha(overlayEffectBitmap, 255);
						break;
					}
				}
			}

			if (frameIndex != 0) {
				frameBitmap = manager.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + frameNames[frameIndex]);

				// Frames get no alpha level; they are only scaled to the source size.
				if (frameBitmap != null) {
					frameBitmap = Bitmap.createScaledBitmap(frameBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
				}
			}

			if (filterIndex != 0) {
				// Parses the fx config asset at the chosen index into a filter group.
				FilterChainParser parser = new FilterChainParser(hostActivity, "config/" + filterConfigNames[filterIndex]);
				filterChain = parser.buildFilterGroup();
			}

		}
	}

	/**
	 * Lists every asset folder in the background and builds the adapters on the UI thread, after
	 * onPreExecute has fitted the canvas to the source. If listing throws, the arrays not yet read
	 * stay null.
	 */
	public class LoadAssetsTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... params) {

			if (sourceBitmap != null) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			try {
				sticker1Names = getAssets().list(getString(R.string.sticker_1));
				sticker2Names = getAssets().list(getString(R.string.sticker_2));
				sticker3Names = getAssets().list(getString(R.string.sticker_3));
				sticker4Names = getAssets().list(getString(R.string.sticker_4));
				sticker5Names = getAssets().list(getString(R.string.sticker_5));
				sticker6Names = getAssets().list(getString(R.string.sticker_6));
				sticker7Names = getAssets().list(getString(R.string.sticker_7));
				sticker8Names = getAssets().list(getString(R.string.sticker_8));
				sticker9Names = getAssets().list(getString(R.string.sticker_9));

				backgroundNames = getAssets().list(getString(R.string.backgroundimgpath));
				frameNames = getAssets().list(getString(R.string.frameimgpath));
				fxNames = getAssets().list(getString(R.string.fximgpath));

				lookupNames = getAssets().list(getString(R.string.lookupimgpath));
				filterConfigNames = getAssets().list(getString(R.string.filterconfigpath));

				fontFiles = getAssets().list(getString(R.string.fontfilepath));
				stickerCatNames = getAssets().list(getString(R.string.stickercatimgpath));
				cropNames = getAssets().list(getString(R.string.cropimgpath));
				textureNames = getAssets().list(getString(R.string.textureimgpath));
				lightNames = getAssets().list(getString(R.string.lightimgpath));
				overlayFiles = getAssets().list(getString(R.string.overlayimgpath));
				outlineNames = getAssets().list(getString(R.string.outilspath));
				textureMenuNames = getAssets().list(getString(R.string.texture_menupath));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Each adapter gets the list read for it, and the list click listeners index the same
			// arrays by position.
			stickerCatAdapter = new StickerCategoryAdapter(hostActivity, Arrays.asList(stickerCatNames), "sticker", R.color.textLightIndigo);
			stickerCatList.setAdapter(stickerCatAdapter);
			stickerAdapter = new StickerAdapter(hostActivity);
			frameAdapter = new FrameThumbAdapter(hostActivity);
			frameAdapter.setThumbPath(getString(R.string.framethumbimgpath));
			frameAdapter.setItems(Arrays.asList(frameNames));
			frameAdapter.setSelectedColor(R.color.indigoSelected);
			frameList.setAdapter(frameAdapter);

			fxAdapter = new FilterThumbAdapter(hostActivity);
			fxAdapter.setThumbPath(getString(R.string.fximgpath));
			fxAdapter.setItems(Arrays.asList(fxNames));
			fxList.setAdapter(fxAdapter);

			fontAdapter = new FontAdapter(hostActivity, fontFiles);
			fontList.setAdapter(fontAdapter);

			lightAdapter = new LightThumbAdapter(hostActivity);
			lightAdapter.setThumbPath(getString(R.string.lightimgpath));
			lightAdapter.setItems(Arrays.asList(lightNames));

			overlayAdapter = new OverlayThumbAdapter(hostActivity);
			overlayAdapter.setThumbPath(getString(R.string.overlayimgpath));
			overlayAdapter.setItems(Arrays.asList(overlayFiles));
			lightList.setAdapter(lightAdapter);
			overlayList.setAdapter(overlayAdapter);

			GPUImage pipeline = new GPUImage(hostActivity);
			pipeline.setImage(sourceBitmap);
			pipeline.setFilter(new GPUImageGaussianBlurFilter(5.5f));
			pipeline.requestRender();
			Bitmap bitmap = pipeline.getBitmapWithFilterApplied();

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			fitCanvas(sourceBitmap, false, false, true);

		}

	}

	/**
	 * Saves a capture of resizeLayout. onPreExecute shows the progress dialog and deselects every
	 * sticker and text view before the capture. doInBackground writes the file, and onPostExecute
	 * opens SaveActivity, after an interstitial when one is loaded.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... params) {

			// A null file means the write failed, so any intent left from an earlier save is
			// cleared and onPostExecute reports the failure.
			if (saveImage(helper.captureView(resizeLayout)) == null) {
				saveIntent = null;
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (saveIntent == null) {
				showToast("Image not saved");
				return;
			}
			// A ready interstitial is shown, and SaveActivity starts when the ad closes, after a
			// new ad is requested; otherwise SaveActivity starts at once.
			if (app.interstitialAd.isLoaded()) {
				app.interstitialAd.show();
			} else {
				startActivity(saveIntent);
			}
			app.interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdRequest adRequest = new AdRequest.Builder().build();
					app.interstitialAd.loadAd(adRequest);
					startActivity(saveIntent);
				}
			});

		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			showToast(getString(R.string.saved));

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(hostActivity,
					getString(R.string.pleasewait) + "...",
					getString(R.string.savingimage) + "...");
			clearSelection();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 24 is the gallery picker request
		if (resultCode == RESULT_OK && requestCode == 24) {
			Uri selectedImage = data.getData();
			manager.loadImageSync(selectedImage.toString().contains("content") ? selectedImage.toString() : "file://" + selectedImage.toString(),
					settings);
		}
	}

	@Override
	public void onBackPressed() {

		// Unwinds by panelState. At 0 it asks before finishing, and at 1 it closes the category
		// panel and returns to 0. At 2 it fades out the active option view, which sets 1, and
		// resets the text tools and selection.
		if (panelState == 0) {
			AlertDialog.Builder aDialogBuilder = new AlertDialog.Builder(hostActivity);
			aDialogBuilder.setTitle(getString(R.string.alert));
			String alertMessage = getString(R.string.discardchanges);
			aDialogBuilder.setMessage(alertMessage);
			aDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface aDialogInter, int aId) {
							finish();
						}
					});
			aDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface aDialogInterface, int aId) {
						}
					});
			Dialog aDialog = aDialogBuilder.create();
			aDialog.show();
		}
		else if (panelState == 1) {
			if (frameOptions.getVisibility() != View.VISIBLE) {
				fxOptions.getVisibility();
			}

			setTitleAndBack(getString(R.string.editor), false);
			setSelectedCategory(null, selectedCategoryView);
			switchPanel(null, openPanelView, 0);
		}

		else if (panelState == 2) {
			alphaanimationreverse(activeOptionsView);
			resetTextControls();
			clearSelection();
			activeOptionsView = null;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must come before any content is set, so it precedes setContentView.
		// The ad container is found before loadBannerAd uses it, and the image loader is set up
		// before bindViews, which leads to tasks that load assets through it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_editornew);
		fadedPaint = new Paint();
		fadedPaint.setAlpha(190);
		dimPaint = new Paint();
		dimPaint.setAlpha(120);

		app = MyApplication.getInstance();

		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		loadBannerAd();

		manager.init(ImageLoaderConfiguration.createDefault(this));
		bindViews();
		movingImage.setImageBitmap(sourceBitmap);



		// Releasing the opacity bar after a user drag sets effectLevel, rebuilds the light at that
		// opacity and re-renders.
		opacitySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
				if (seekTracking) {
					effectLevel = seekBar.getProgress();
					lightBitmap = buildOpacityBitmap(seekBar.getProgress());
					new ApplyEffectTask().execute();
				}
			}

			@Override
			public void onSeeking(SeekParams seekParams) {
				seekTracking = seekParams.fromUser;

			}
		});

		// The overlay bar does the same with overlayLevel and the contrast-filtered overlay.
		overlaySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
				if (seekTracking) {
					overlayLevel = seekBar.getProgress();
					overlayEffectBitmap = buildSmoothBitmap(seekBar.getProgress());
					new ApplyEffectTask().execute();
				}
			}

			@Override
			public void onSeeking(SeekParams seekParams) {
				seekTracking = seekParams.fromUser;
			}
		});

		// movingImage passes every touch on to MultiTouchListener.
		movingImage.setOnTouchListener(new MultiTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_MOVE) {
					event.getAction();
				}
				return super.onTouch(view, event);
			}
		});

		gestureView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In oval mode a press records the view-local touch point and cuts the circle
				// there. Every touch, in any mode, then resets the text tools and selection, and
				// returning false leaves the touch for other handlers.
				if (event.getAction() == MotionEvent.ACTION_DOWN && ovalMode) {
					int[] location = new int[2];
					gestureView.getLocationOnScreen(location);

					touchX = (int) event.getX();
					touchY = (int) event.getY();

					applyOval();
				}

				resetTextControls();
				clearSelection();
				activeOptionsView = null;
				return false;
			}
		});

		// Each bottom-menu button is removed unless its feature flag resource reads exactly
		// "true".
		if (!getString(R.string.flag_menu_texture).equals("true")) {
			bottomLayout.removeView(textureLayout);
		}
		if (!getString(R.string.flag_menu_overlay).equals("true")) {
			bottomLayout.removeView(overlaysLayout);
		}
		if (!getString(R.string.flag_insta).equals("true")) {
			bottomLayout.removeView(instagramMenu);
		}

		if (!getString(R.string.flag_smooth).equals("true")) {
			bottomLayout.removeView(smoothLayout);
		}
		if (!getString(R.string.flag_menu_frame).equals("true")) {
			bottomLayout.removeView(framesMenu);
		}
		if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
			bottomLayout.removeView(blurOvalLayout);
		}

		if (!getString(R.string.flag_menu_blur_rect).equals("true")) {
			bottomLayout.removeView(blurRectLayout);
		}

	}

	@Override
	public void onDestroy() {
		// Destroys the banner and dismisses a still-open progress dialog before the window goes
		// away.
		if (bannerAd != null) {
			bannerAd.destroy();
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
