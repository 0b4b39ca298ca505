/*
 * Turns a JSON asset describing image effects into one GPUImage filter group. buildFilterGroup
 * reads the asset with readAsset and looks in the root object for a fixed set of filter names. For
 * each name present, it builds the matching filter, copies any optional parameters onto it and
 * appends it to the shared filters list. The helpers parseFloatArray, parseFloats and
 * parsePointArray turn JSON arrays and point strings into the float and PointF arrays the filters
 * take. The group's order comes from the order of the checks in the code, after a plain
 * GPUImageFilter, not from the order of keys in the JSON.
 */
package app.filter.config;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import innovative.skyoverlay.sky.effect.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Android context used for asset and string-resource lookups, the asset to parse and the
 * list of filters built so far; callers construct it and then call buildFilterGroup.
 */
public class FilterChainParser {

    /**
     * Used both to open assets, the config and any lookup bitmaps, and to resolve the lookup
     * folder from string resources.
     */
    public Context context;
    /**
     * Path of the JSON config inside the app's assets, opened by buildFilterGroup through
     * readAsset.
     */
    public String assetName;
    /**
     * Accumulates filters across calls: buildFilterGroup only appends and never clears it, so a
     * second call on the same instance adds another default filter and another copy of every
     * configured filter.
     */
    public List<GPUImageFilter> filters = new LinkedList<>();

    /**
     * Stores its arguments only; no asset is read until buildFilterGroup runs.
     */
    public FilterChainParser(Context c, String name) {
        context = c;
        assetName = name;
    }

    /**
     * Parses each string with Float.parseFloat, keeping the input order, so ["1.5","2"] gives
     * {1.5f, 2f}; a blank or non-numeric entry throws NumberFormatException.
     */
    public final float[] parseFloats(String[] raw) {
        float results[] = new float[raw.length];
        int index = 0;
        for (String f : raw) {
            results[index++] = Float.parseFloat(f);
        }
        return results;
    }

    /**
     * Each block below follows the same pattern: check the filter name on the root, fetch its
     * object, then set only the parameters whose keys are present, leaving library defaults for
     * the rest. The returned group wraps the filters list itself, so it also holds whatever
     * earlier calls left in that list.
     */
    public GPUImageFilterGroup buildFilterGroup() {
        // always add a default filter first
        filters.add(new GPUImageFilter());

        // Both caught exception types are handled the same way: the stack trace is printed and the
        // filters added before the failure are still returned in a group, while every later block
        // is skipped.
        try {
            String json = readAsset(assetName);
            if (json == null) {
                // a missing or unreadable asset leaves the default filter alone
                return new GPUImageFilterGroup(filters);
            }
            // Throws JSONException if the asset text is not a JSON object, which lands in the
            // catch below and returns the group with only the default filter.
            JSONObject root = new JSONObject(json);

            // getJSONObject throws if the value under a filter name is not an object, so a config
            // such as "BrightnessFilter": true fails here rather than using defaults.
            if (root.has("BrightnessFilter")) {
                JSONObject jobj = root.getJSONObject("BrightnessFilter");
                if (jobj.has("brightness")) {
                    // BigDecimal.valueOf goes through the double's shortest decimal string before
                    // narrowing to float, so a JSON 0.1 becomes the float nearest 0.1.
                    filters.add(new GPUImageBrightnessFilter(BigDecimal.valueOf(jobj.getDouble("brightness")).floatValue()));
                } else {
                    filters.add(new GPUImageBrightnessFilter());
                }
            }

            if (root.has("ContrastFilter")) {
                JSONObject jobj = root.getJSONObject("ContrastFilter");
                if (jobj.has("contrast")) {
                    filters.add(new GPUImageContrastFilter(BigDecimal.valueOf(jobj.getDouble("contrast")).floatValue()));
                } else {
                    filters.add(new GPUImageContrastFilter());
                }
            }

            // Only the key's presence matters here; its value is never read, so any JSON value,
            // even null, enables the filter.
            if (root.has("ColorInvertFilter")) {
                // a contrast of -1 turns each channel c into 255 - c: the colours inverted
                filters.add(new GPUImageContrastFilter(-1f));
            }

            if (root.has("HueFilter")) {
                JSONObject jobj = root.getJSONObject("HueFilter");
                if (jobj.has("hue")) {
                    filters.add(new GPUImageHueFilter(BigDecimal.valueOf(jobj.getDouble("hue")).floatValue()));
                } else {
                    filters.add(new GPUImageHueFilter());
                }
            }

            // Like the other switch-only filters, its value is never read, so the value under this
            // key need not be an object.
            if (root.has("GrayscaleFilter")) {
                filters.add(new GPUImageGrayscaleFilter());
            }

            if (root.has("SepiaFilter")) {
                JSONObject jobj = root.getJSONObject("SepiaFilter");
                if (jobj.has("intensity")) {
                    filters.add(new GPUImageSepiaToneFilter(BigDecimal.valueOf(jobj.getDouble("intensity")).floatValue()));
                } else {
                    filters.add(new GPUImageSepiaToneFilter());
                }
            }

            if (root.has("SharpenFilter")) {
                JSONObject jobj = root.getJSONObject("SharpenFilter");
                if (jobj.has("sharpness")) {
                    filters.add(new GPUImageSharpenFilter(BigDecimal.valueOf(jobj.getDouble("sharpness")).floatValue()));
                } else {
                    filters.add(new GPUImageSharpenFilter());
                }
            }

            if (root.has("3x3ConvolutionFilter")) {
                JSONObject jobj = root.getJSONObject("3x3ConvolutionFilter");
                // Each kernel, texel and size setting is optional. Any that are absent keep the
                // GPUImage3x3ConvolutionFilter defaults.
                GPUImage3x3ConvolutionFilter c3x3 = new GPUImage3x3ConvolutionFilter();
                // The kernel length is not checked here; whatever number of values the JSON array
                // holds is passed on as is.
                if (jobj.has("convolutionKernel")) {
                    c3x3.setConvolutionKernel(parseFloatArray(jobj.getJSONArray("convolutionKernel")));
                }
				
				if (jobj.has("texelWidth")) {
                    c3x3.setTexelWidth(BigDecimal.valueOf(jobj.getDouble("texelWidth")).floatValue());
                }
				
				if (jobj.has("texelHeight")) {
                    c3x3.setTexelHeight(BigDecimal.valueOf(jobj.getDouble("texelHeight")).floatValue());
                }
				
				if (jobj.has("size")) {
                    // The JSON key "size" feeds setLineSize, so configs must use "size" for this
                    // setting.
                    c3x3.setLineSize(BigDecimal.valueOf(jobj.getDouble("size")).floatValue());
                }
				
                
				filters.add(c3x3);
            }

            if (root.has("SaturationFilter")) {
                JSONObject jobj = root.getJSONObject("SaturationFilter");
                if (jobj.has("saturation")) {
                    filters.add(new GPUImageSaturationFilter(BigDecimal.valueOf(jobj.getDouble("saturation")).floatValue()));
                } else {
                    filters.add(new GPUImageSaturationFilter());
                }
            }

            if (root.has("RGBFilter")) {
                JSONObject jobj = root.getJSONObject("RGBFilter");
                // Each channel is set only if its key is present. Missing keys keep the value from
                // the GPUImageRGBFilter constructor.
                GPUImageRGBFilter rgb = new GPUImageRGBFilter();
				if (jobj.has("red")) {
                    rgb.setRed(BigDecimal.valueOf(jobj.getDouble("red")).floatValue());
                }
				
				if (jobj.has("blue")) {
                    rgb.setBlue(BigDecimal.valueOf(jobj.getDouble("blue")).floatValue());
                }
				
				if (jobj.has("green")) {
                    rgb.setGreen(BigDecimal.valueOf(jobj.getDouble("green")).floatValue());
                }
				
                filters.add(rgb);
            }

            if (root.has("PixelationFilter")) {
                JSONObject jobj = root.getJSONObject("PixelationFilter");
                GPUImagePixelationFilter pixel = new GPUImagePixelationFilter();
				
				// The "pixel" value is passed as a float, so a fractional size such as 2.5 is
				// kept.
				if (jobj.has("pixel")) {
                    pixel.setPixel(BigDecimal.valueOf(jobj.getDouble("pixel")).floatValue());
                }
                
				filters.add(pixel);
            }
			
			if (root.has("BilateralFilter")) {
                JSONObject jobj = root.getJSONObject("BilateralFilter");
				
                GPUImageBilateralBlurFilter bf = new GPUImageBilateralBlurFilter();
				
				// Only the distance normalization factor can be configured; the other bilateral
				// blur settings stay at the library defaults.
				if (jobj.has("distanceNormalizationFactor")) {
                    bf.setDistanceNormalizationFactor(BigDecimal.valueOf(jobj.getDouble("distanceNormalizationFactor")).floatValue());
                }
					
                    filters.add(bf);
            }
			
			if (root.has("HalftoneFilter")) {
                JSONObject jobj = root.getJSONObject("HalftoneFilter");
                GPUImageHalftoneFilter halftone = new GPUImageHalftoneFilter();
                if (jobj.has("fractionalWidthOfAPixel")) {
                    halftone.setFractionalWidthOfAPixel(BigDecimal.valueOf(jobj.getDouble("fractionalWidthOfAPixel")).floatValue());
                }
                filters.add(halftone);
            }
			
			if (root.has("ColorBalanceFilter")) {
                JSONObject jobj = root.getJSONObject("ColorBalanceFilter");
                GPUImageColorBalanceFilter cb = new GPUImageColorBalanceFilter();
				
					// Each of "showdows", "midtones" and "highlights" is read as a JSON array of
					// numbers via parseFloatArray. Keys must be spelled exactly as written here to
					// be picked up.
					if (jobj.has("showdows")) {
                        cb.setShowdows(parseFloatArray(jobj.getJSONArray("showdows")));
                    }
					
					if (jobj.has("midtones")) {
                        cb.setMidtones(parseFloatArray(jobj.getJSONArray("midtones")));
				    }
				
					if (jobj.has("highlights")) {
                        cb.setHighlights(parseFloatArray(jobj.getJSONArray("highlights")));
                }
                filters.add(cb);
            }
			
			if (root.has("FalseColorFilter")) {
                JSONObject jobj = root.getJSONObject("FalseColorFilter");
                GPUImageFalseColorFilter fc = new GPUImageFalseColorFilter();
                // A colour is applied only when all three of its components are present; for
                // example firstRed and firstGreen without firstBlue leave the first colour at its
                // default.
                if (jobj.has("firstRed") && jobj.has("firstGreen") && jobj.has("firstBlue")) {
                    fc.setFirstColor(new float[]{
                            BigDecimal.valueOf(jobj.getDouble("firstRed")).floatValue(),
                            BigDecimal.valueOf(jobj.getDouble("firstGreen")).floatValue(),
                            BigDecimal.valueOf(jobj.getDouble("firstBlue")).floatValue(),
                    });
                }
                if (jobj.has("secondRed") && jobj.has("secondGreen") && jobj.has("secondBlue")) {
                    fc.setSecondColor(new float[]{
                            BigDecimal.valueOf(jobj.getDouble("secondRed")).floatValue(),
                            BigDecimal.valueOf(jobj.getDouble("secondGreen")).floatValue(),
                            BigDecimal.valueOf(jobj.getDouble("secondBlue")).floatValue(),
                    });
                }
				
                filters.add(fc);
            }
			
			if (root.has("WeakPixelInclusionFilter")) {
                filters.add(new GPUImageWeakPixelInclusionFilter());
            }
			
			if (root.has("SwirlFilter")) {
                JSONObject jobj = root.getJSONObject("SwirlFilter");
				
				GPUImageSwirlFilter swirl = new GPUImageSwirlFilter();
				
				// The centre needs both PointFx and PointFy; if either is missing, the filter's
				// default centre is kept while radius and angle may still be set.
				if (jobj.has("PointFx") && jobj.has("PointFy")) {
                    swirl.setCenter(new PointF(BigDecimal.valueOf(jobj.getDouble("PointFx")).floatValue(), BigDecimal.valueOf(jobj.getDouble("PointFy")).floatValue()));
                }
				if(jobj.has("radius"))
				{
					swirl.setRadius(BigDecimal.valueOf(jobj.getDouble("radius")).floatValue());
				}
				if(jobj.has("angle"))
				{
					swirl.setAngle(BigDecimal.valueOf(jobj.getDouble("angle")).floatValue());
				}
				
				filters.add(swirl);
            }
			
			if (root.has("SphereRefractionFilter")) {
                JSONObject jobj = root.getJSONObject("SphereRefractionFilter");
				
				GPUImageSphereRefractionFilter sphereRefraction = new GPUImageSphereRefractionFilter();
				
				// Same centre rule as the swirl: both coordinates or neither, with radius and
				// refractive index set independently.
				if (jobj.has("PointFx") && jobj.has("PointFy")) {
                    sphereRefraction.setCenter(new PointF(BigDecimal.valueOf(jobj.getDouble("PointFx")).floatValue(), BigDecimal.valueOf(jobj.getDouble("PointFy")).floatValue()));
                }
				if(jobj.has("radius"))
				{
					sphereRefraction.setRadius(BigDecimal.valueOf(jobj.getDouble("radius")).floatValue());
				}
				if(jobj.has("refractiveIndex"))
				{
					sphereRefraction.setRefractiveIndex(BigDecimal.valueOf(jobj.getDouble("refractiveIndex")).floatValue());
				}
				
				filters.add(sphereRefraction);
            }
			
			if (root.has("GlassSphereFilter")) {
                JSONObject jobj = root.getJSONObject("GlassSphereFilter");
				
				GPUImageGlassSphereFilter glassSphere = new GPUImageGlassSphereFilter();
				
				if (jobj.has("PointFx") && jobj.has("PointFy")) {
                    glassSphere.setCenter(new PointF(BigDecimal.valueOf(jobj.getDouble("PointFx")).floatValue(), BigDecimal.valueOf(jobj.getDouble("PointFy")).floatValue()));
                }
				if(jobj.has("radius"))
				{
					glassSphere.setRadius(BigDecimal.valueOf(jobj.getDouble("radius")).floatValue());
				}
				if(jobj.has("refractiveIndex"))
				{
					glassSphere.setRefractiveIndex(BigDecimal.valueOf(jobj.getDouble("refractiveIndex")).floatValue());
				}
				
				filters.add(glassSphere);
            }
			
			if (root.has("NonMaximumSuppressionFilter")) {
                filters.add(new GPUImageNonMaximumSuppressionFilter());
            }
			
			if (root.has("LaplacianFilter")) {
			
                // The fetched object is discarded, but the call still throws JSONException when
                // the value is not an object, which ends parsing at this point.
                root.getJSONObject("LaplacianFilter");
				
				GPUImageLaplacianFilter laplacian = new GPUImageLaplacianFilter();
				
				filters.add(laplacian);
            }
			
			if (root.has("BulgeDistortionFilter")) {
                JSONObject jobj = root.getJSONObject("BulgeDistortionFilter");
				
				GPUImageBulgeDistortionFilter bdFilter = new GPUImageBulgeDistortionFilter();
				
				// Both PointFx and PointFy must be present to move the centre; radius and scale
				// are each optional on their own.
				if (jobj.has("PointFx") && jobj.has("PointFy")) {
                    bdFilter.setCenter(new PointF(BigDecimal.valueOf(jobj.getDouble("PointFx")).floatValue(), BigDecimal.valueOf(jobj.getDouble("PointFy")).floatValue()));
                }
				if(jobj.has("radius"))
				{
					bdFilter.setRadius(BigDecimal.valueOf(jobj.getDouble("radius")).floatValue());
				}
				if(jobj.has("scale"))
				{
					bdFilter.setScale(BigDecimal.valueOf(jobj.getDouble("scale")).floatValue());
				}
				
				filters.add(bdFilter);
            }
			
			if (root.has("SmoothToonFilter")) {
                filters.add(new GPUImageSmoothToonFilter());
            }
			
			if (root.has("ToonFilter")) {
                JSONObject jobj = root.getJSONObject("ToonFilter");
				
				GPUImageToonFilter t = new GPUImageToonFilter();
				
            	if(jobj.has("threshold"))
				{
					// Both settings are passed as floats, so a fractional quantizationLevels value
					// such as 10.5 reaches the filter unrounded.
					t.setThreshold(BigDecimal.valueOf(jobj.getDouble("threshold")).floatValue());
				}
				if(jobj.has("quantizationLevels")){
					t.setQuantizationLevels(BigDecimal.valueOf(jobj.getDouble("quantizationLevels")).floatValue());
				}
				filters.add(t);
            }
			
			if (root.has("RGBDilationFilter")) {
                JSONObject jobj = root.getJSONObject("RGBDilationFilter");
				if(jobj.has("radius"))
				{
					// intValue truncates toward zero, so a radius of 2.7 becomes 2 and -1.5
					// becomes -1.
					filters.add(new GPUImageRGBDilationFilter(BigDecimal.valueOf(jobj.getDouble("radius")).intValue()));
				}
				else
				{
					filters.add(new GPUImageRGBDilationFilter());
				}
            }
			
			if (root.has("KuwaharaFilter")) {
                JSONObject jobj = root.getJSONObject("KuwaharaFilter");
				
				GPUImageKuwaharaFilter k = new GPUImageKuwaharaFilter();
				
				if(jobj.has("radius"))
				{
					// The radius is truncated to an int the same way as the dilation radii, so 3.9
					// becomes 3.
					k.setRadius(BigDecimal.valueOf(jobj.getDouble("radius")).intValue());
				}
				
				filters.add(k);
            }
			
			if (root.has("DilationFilter")) {
                JSONObject jobj = root.getJSONObject("DilationFilter");
				if(jobj.has("radius"))
				{
					// Same truncation as the RGB dilation radius above.
					filters.add(new GPUImageDilationFilter(BigDecimal.valueOf(jobj.getDouble("radius")).intValue()));
				}
				else
				{
					filters.add(new GPUImageDilationFilter());
				}
				
            }
			
			if (root.has("BoxBlurFilter")) {
                JSONObject jobj = root.getJSONObject("BoxBlurFilter");
				if(jobj.has("radius"))
				{
                    // Same truncation to int; the no-argument constructor is used when "radius" is
                    // absent.
                    filters.add(new GPUImageBoxBlurFilter(BigDecimal.valueOf(jobj.getDouble("radius")).intValue()));
				}
				else
				{
					filters.add(new GPUImageBoxBlurFilter());
				}
            }
			
			if (root.has("CrosshatchFilter")) {
                JSONObject jobj = root.getJSONObject("CrosshatchFilter");
				GPUImageCrosshatchFilter ch = new GPUImageCrosshatchFilter();
				if(jobj.has("crossHatchSpacing"))
				{
					ch.setCrossHatchSpacing(BigDecimal.valueOf(jobj.getDouble("crossHatchSpacing")).floatValue());
				}
				if(jobj.has("lineWidth"))
				{
					ch.setLineWidth(BigDecimal.valueOf(jobj.getDouble("lineWidth")).floatValue());
				}
				
				filters.add(ch);
            }
			
			if (root.has("GaussianBlurFilter")) {
                JSONObject jobj = root.getJSONObject("GaussianBlurFilter");
				
				GPUImageGaussianBlurFilter g = new GPUImageGaussianBlurFilter();
				
				if(jobj.has("blurSize"))
				{
					g.setBlurSize(BigDecimal.valueOf(jobj.getDouble("blurSize")).floatValue());
				}
				
				filters.add(g);
            }
			
			if (root.has("WhiteBalanceFilter")) {
                JSONObject jobj = root.getJSONObject("WhiteBalanceFilter");
				
				GPUImageWhiteBalanceFilter wb = new GPUImageWhiteBalanceFilter();
				
				if(jobj.has("temperature"))
				{
					wb.setTemperature(BigDecimal.valueOf(jobj.getDouble("temperature")).floatValue());
				}
				if(jobj.has("tint"))
				{
					wb.setTint(BigDecimal.valueOf(jobj.getDouble("tint")).floatValue());
				}
				
				filters.add(wb);
            }
			
			if (root.has("ToneCurveFilter")) {
                JSONObject jobj = root.getJSONObject("ToneCurveFilter");
				
				GPUImageToneCurveFilter tc = new GPUImageToneCurveFilter();
				
				// Each channel value is a string of points, not a JSON array. For example
				// "(0,0)(128,140)(255,255)" gives three control points; see parsePointArray.
				if(jobj.has("Rgb"))
				{
					tc.setRgbCompositeControlPoints(parsePointArray(jobj.getString("Rgb")));
				}
				
				if(jobj.has("R"))
				{
					tc.setRedControlPoints(parsePointArray(jobj.getString("R")));
				}
				
				if(jobj.has("G"))
				{
					tc.setGreenControlPoints(parsePointArray(jobj.getString("G")));
				}
				
				if(jobj.has("B"))
				{
					tc.setBlueControlPoints(parsePointArray(jobj.getString("B")));
				}
				
				filters.add(tc);
            }
			
			if (root.has("LookupFilter")) {
                JSONObject jobj = root.getJSONObject("LookupFilter");
				
				GPUImageLookupFilter l = new GPUImageLookupFilter();
				
				if(jobj.has("intensity"))
				{
					l.setIntensity(BigDecimal.valueOf(jobj.getDouble("intensity")).floatValue());
				}
				
				if(jobj.has("bitmap"))
				{
					String bitmap = jobj.getString("bitmap");
					// The bitmap path is the folder named by the lookupconfigpath string resource,
					// a slash and the configured file name. If the open fails, the IOException
					// skips this filter and every later one.
					InputStream bitS = context.getAssets().open(context.getString(R.string.lookupconfigpath) + "/" + bitmap);
					// The stream is closed only after decoding, so a failure while decoding leaves
					// it open.
					l.setBitmap(BitmapFactory.decodeStream(bitS));
					bitS.close();
				}
				
				filters.add(l);
            }
			
			if (root.has("BeautyFilter")) {
                JSONObject jobj = root.getJSONObject("BeautyFilter");
				
				BeautyFilter b = new BeautyFilter();
				
				if(jobj.has("beautyLevel"))
				{
					// Both levels are optional and set independently, like the parameters of the
					// library filters above.
					b.setBeautyLevel(BigDecimal.valueOf(jobj.getDouble("beautyLevel")).floatValue());
				}
				
				if(jobj.has("brightLevel"))
				{
					b.setBrightLevel(BigDecimal.valueOf(jobj.getDouble("brightLevel")).floatValue());
				}
				
				filters.add(b);
            }
			

        } catch (JSONException e) {
            // Reached on malformed JSON or a wrong value type; a NumberFormatException from
            // parsePointArray is not caught by either handler and leaves the method.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a normal parse or after either caught exception; in both cases the group
        // holds the default filter plus every filter added before any failure.
        return new GPUImageFilterGroup(filters);
    }
	
	/**
	 * Converts each element with getDouble and narrows it to float through BigDecimal, keeping
	 * order and length; a non-numeric element throws JSONException.
	 */
	public final float[] parseFloatArray(JSONArray array) throws JSONException
	{
		float[] result = new float[array.length()];
		for(int i=0; i < array.length(); i++)
		{
			result[i] = BigDecimal.valueOf(array.getDouble(i)).floatValue();
		}
		return result;
	}
	
	// parses a string like "(x1,y1)(x2,y2)..." into points
	public final PointF[] parsePointArray(String s)
	{
		// For "(0,0)(128, 140)(255,255)", removing spaces and replacing ")(" with "," gives
		// "(0,0,128,140,255,255)", and stripping the parentheses leaves "0,0,128,140,255,255".
		String str = s.replace(" ","").replace(")(", ",").replace("(","").replace(")","");
		String[] raw = str.split(",");
		// An empty or malformed string gives an empty or non-numeric token, and parseFloats then
		// throws NumberFormatException.
		float[] nums = parseFloats(raw);
		// Integer division pairs the numbers as (x, y); with an odd count such as five numbers,
		// two points are built and the last number is dropped.
		int count = nums.length / 2;
		PointF[] points = new PointF[count];
		for(int i=0; i < count; i++)
		{
			points[i] = new PointF(nums[i*2], nums[i*2+1]);
		}
		return points;
	}

    /**
     * Returns the asset decoded as UTF-8, or null when opening or reading throws IOException;
     * buildFilterGroup treats null as "no config".
     */
    public final String readAsset(String assetName) {
        String result = null;
        try {
            InputStream is = context.getAssets().open(assetName);
            // The buffer is sized from available() and filled with a single read call, whose
            // return value is not checked.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return result;
    }


}
