/*
 * Turns a picked image into the app's profile picture and offers related bitmap helpers.
 * copyAndCompressImage first copies the URI's bytes into a fixed private file. It then decodes
 * that copy downsampled, center-crops it to a 700-pixel square, applies the copy's EXIF
 * orientation and overwrites the same file with a JPEG. Other helpers write a bitmap into a temp
 * folder and hand back a FileProvider URI, or decode a drawable lazily through RxJava.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public final class ProfileImageUtils {

    /** Output image size, also bounding size */
    private static final int OUTPUT_SIZE = 700;

    /**
     * Returns null when the copy or decode fails before the output path is set; an exception after
     * that point still returns the File.
     */
    public static File copyAndCompressImage(Context context, Uri fileUri) {
        Context appContext = context.getApplicationContext();
        File outputFile = null;
        FileOutputStream fOs = null;
        Bitmap bitmap1 = null;
        try {
            // The copy lands at the same path as outputFile below, so every later step reads and
            // rewrites that one file.
            File copiedFile = copyUriToProfileFile(context, fileUri);
            if (copiedFile != null && copiedFile.exists()){
                // Arguments are height then width, both the 700 target. A null result makes
                // scaleToSquare throw, the catch logs it and null is returned.
                bitmap1 = ProfileImageUtils.decodeSampledBitmap(OUTPUT_SIZE, OUTPUT_SIZE, copiedFile.getPath());

                // Replaces bitmap1 with a new 700x700 bitmap; the decoded one is recycled inside
                // scaleToSquare.
                bitmap1 = ProfileImageUtils.scaleToSquare(bitmap1);
                timber.log.Timber.tag("ImageUtils").d("copyAndCompressFile: copyAndCompressFile, bitmap width="+bitmap1.getWidth()+", height="+bitmap1.getHeight());
                File myProfileDirectory =  new File(appContext.getFilesDir(), "/Circles/Images/.profiles/.my");
                if (!myProfileDirectory.exists())
                    myProfileDirectory.mkdirs();

                outputFile = new File(myProfileDirectory, "my_profile_image.jpg");

                // Handle orientation
                bitmap1 = ProfileImageUtils.correctOrientation(outputFile.getPath(),bitmap1);
                // Opening this stream truncates the file, so the orientation has to be read from
                // the copy's EXIF before this line.
                fOs = new FileOutputStream(outputFile);
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 75, fOs);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e.getMessage());
        } finally {
            if (fOs != null) {
                try {
                    fOs.close();
                } catch (IOException e) {
                    timber.log.Timber.e(e.getMessage());
                }
            }
            // Only the bitmap last held in bitmap1 is recycled here.
            if (bitmap1 != null && !bitmap1.isRecycled()){
                bitmap1.recycle();
            }
        }
        return outputFile;
    }

    /**
     * Returns the target File, or null for a null URI, a null stream or any exception.
     */
    public static File copyUriToProfileFile(Context context, Uri fileUri) {
        Context appContext = context.getApplicationContext();
        OutputStream fOs = null;
        InputStream iS = null;
        if (fileUri == null)
            return null;

        try {
            File myProfileDirectory =  new File(appContext.getFilesDir(), "/Circles/Images/.profiles/.my");
            if (!myProfileDirectory.exists())
                myProfileDirectory.mkdirs();

            File outputFile = new File(myProfileDirectory, "my_profile_image.jpg");

            // A URI already naming the target is returned as is, because opening a
            // FileOutputStream on it would truncate the bytes about to be read.
            if (fileUri.equals(Uri.fromFile(outputFile))){
                timber.log.Timber.tag("ImageUtils").d("copyFile: can not copy, already there, fileUri="+fileUri);
                return outputFile;
            }


            iS = context.getContentResolver().openInputStream(fileUri);
            if (iS == null)
                return null;
            // Overwrites any earlier profile image at this path.
            fOs = new FileOutputStream(outputFile);

            // output is in Circles folder, where we can copy the data

            int read = 0;
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream; each pass writes only the bytes just read, so a
            // short final chunk isn't padded.
            while ((read = iS.read(bytes)) != -1) {
                fOs.write(bytes, 0, read);
            }
            fOs.flush();

            timber.log.Timber.tag("ImageUtils").d("copyFile: copied, " +
                    "fileUri="+fileUri+
                    ", outputFile="+outputFile+
                    ", outputFile length="+outputFile.length());
            return outputFile;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
        finally {
            if (fOs != null) {
                try {
                    fOs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (iS != null) {
                try {
                    iS.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A scale of -1 mirrors along that axis; a new filtered bitmap is returned and source is left
     * unchanged.
     */
    public static Bitmap flipBitmap(Bitmap source, boolean horizontal,
                                    boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Save bitmap to provided fileProvide file path and get result URI from file provider
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap, String fileName) {
        context = context.getApplicationContext();
        Uri fileUri = null;
        // Accepts names ending in jpg, jpeg or png in any case; other names get .jpeg appended, so
        // "avatar" becomes "avatar.jpeg" while "Avatar.PNG" is kept.
        Matcher imgMatcher = Pattern.compile(".+(jpe?g|png)$",Pattern.CASE_INSENSITIVE).matcher(fileName);
        try {
            boolean isImgName = imgMatcher.matches();
            fileName = isImgName ?  fileName : fileName+".jpeg";


            File fileForCamera = new File(context.getFilesDir(),"/Circles/Images/.temp");
            if(!fileForCamera.exists())
                fileForCamera.mkdirs();

            File imageFile = new File(fileForCamera, fileName);

            // FileProvider needs this authority to match a declared provider whose paths cover the
            // temp folder; otherwise getUriForFile throws, the catch logs it and null is returned.
            String fileProviderAuth = context.getPackageName()+".ui.profile.GenericFileProvider";
            FileOutputStream oStream = new FileOutputStream(imageFile);
            // PNG is lossless and ignores the quality of 80; every other name is written as JPEG.
            boolean isPng = fileName.toLowerCase(Locale.ROOT).endsWith("png");
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, oStream);
            oStream.flush();
            oStream.close();

            fileUri = androidx.core.content.FileProvider.getUriForFile(context,fileProviderAuth, imageFile);

            timber.log.Timber.d("getUriFromBitmap() -> %s", fileUri.toString());
        } catch (Throwable t) {
            timber.log.Timber.e(t, "Unable to generate URI for bitmap", new Object[0]);
        }

        return fileUri;
    }

    /**
     * Decodes a bundled image resource when subscribed, so the caller's scheduler does the work.
     */
    public static io.reactivex.Observable<Bitmap> getProfileImageAsBitmap(Context context, int drawableResId) {
        // RxJava 2's fromCallable doesn't emit null, so a failed decode arrives as an error rather
        // than an item.
        return io.reactivex.Observable.fromCallable(() -> BitmapFactoryInstrumentation.decodeResource(context.getResources(), drawableResId));
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two sample size. Returns null when the bounds can't be read.
     */
    public static Bitmap decodeSampledBitmap(int reqHeight, int reqWidth, String imagePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inJustDecodeBounds = true;

        // only the bounds are decoded here, the result is always null
        BitmapFactoryInstrumentation.decodeFile(imagePath, opt);
        if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1)
            return null;

        int sampleSize = 1, outFileRealHeight = opt.outHeight, outFileRealWidth = opt.outWidth;

        // try to be 'perfect' and resize it so we don't run out of memory
        if (outFileRealHeight > reqHeight || outFileRealWidth > reqWidth) {
            // Doubles while both halved sides stay above the target, so neither side drops below
            // it. For 4000x3000 and 700: 2000 and 1500 give 2, then 1000 and 750 give 4, then 500
            // stops it, so the decode is 1000x750.
            while (outFileRealHeight / 2 / sampleSize > reqHeight && outFileRealWidth / 2 / sampleSize > reqWidth)
                sampleSize *= 2;
        }
        opt.inSampleSize = sampleSize;

        opt.inJustDecodeBounds = false;
        opt.inDither = false;
        // ARGB_8888 takes four bytes per pixel, so 1000x750 costs about 3 MB.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactoryInstrumentation.decodeFile(imagePath, opt);
    }

    public static Bitmap correctOrientation(String imagePath, Bitmap bitmap) {
        // An empty path or unreadable EXIF returns the bitmap untouched.
        if (TextUtils.isEmpty(imagePath)) return bitmap;
        androidx.exifinterface.media.ExifInterface exif;
        try {
            exif = new androidx.exifinterface.media.ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }

        // EXIF orientation values
        switch (exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)) {
            // EXIF values 6, 3 and 8 turn the bitmap clockwise by 90, 180 and 270 degrees, and 2
            // and 4 mirror it horizontally and vertically. Normal, 5, 7 and a missing tag return
            // it unchanged.
            case 6:
                return rotateBitmap(bitmap, 90);
            case 3:
                return rotateBitmap(bitmap, 180);
            case 8:
                return rotateBitmap(bitmap, 270);
            case 2:
                return flipBitmap(bitmap, true, false);
            case 4:
                return flipBitmap(bitmap, false, true);
            default:
                return bitmap;
        }
    }

    /**
     * The result is sized to the rotated bounds, so 90 or 270 swaps width and height; source is
     * not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Center-crops by scaling with the larger factor so the image covers the whole square, then
     * centering it; overflow falls at negative offsets and is cut off.
     */
    public static Bitmap scaleToSquare(Bitmap source) throws IllegalArgumentException {
        if (source == null) {
            throw new IllegalArgumentException("source must not be null!");
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float scaleFactorW = OUTPUT_SIZE / (float) width;
        float scaleFactorH = OUTPUT_SIZE / (float) height;
        float finalScale = Math.max(scaleFactorW, scaleFactorH);
        float finalWidth = finalScale * width;
        float finalHeight = finalScale * height;
        float deltaW = (OUTPUT_SIZE - finalWidth) / 2f;
        float deltaH = (OUTPUT_SIZE - finalHeight) / 2f;
        // For 1000x750 the factors are 0.7 and 0.933, so the image is drawn at 933x700 from
        // x=-117, trimming about 117 pixels from each side.
        RectF destRect = new RectF(deltaW, deltaH,
            deltaW + finalWidth,
            deltaH + finalHeight);
        Bitmap.Config config = source.getConfig();
        Bitmap destBitmap = Bitmap.createBitmap(OUTPUT_SIZE, OUTPUT_SIZE, config);
        new Canvas(destBitmap).drawBitmap(source, null, destRect, null);
        // The source is recycled, so callers must use only the returned bitmap.
        source.recycle();
        return destBitmap;
    }
}
