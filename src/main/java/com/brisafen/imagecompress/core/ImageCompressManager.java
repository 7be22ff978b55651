/*
 * compress() calls onStart at once, then processes every photo in list order inside
 * Observable.fromCallable on an io thread and delivers the result on the main thread. Photos are
 * changed in place through setCompressPath. The first photo that throws stops the rest of the
 * batch, and onCompressFailed then receives the whole list, where earlier photos already have
 * their compressed path. destroy() disposes the subscription so that neither callback fires.
 */
package com.brisafen.imagecompress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brisafen.imagecompress.bean.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Compresses photos on an io thread: each is scaled down to the configured longest side, turned
 * upright from its EXIF orientation and saved as JPEG at the highest quality that fits the size
 * limit. A photo already within both limits keeps no compressed copy.
 */
public class ImageCompressManager implements IImageCompress {

    /**
     * The same list instance is passed to both callbacks; no copy is made.
     */
    private final List<Photo> mPhotos;
    private final CompressConfig mConfig;
    private final OnCompressResultCallback mCallback;
    private Disposable mDisposable;

    private ImageCompressManager(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        mPhotos = photos;
        mConfig = config;
        mCallback = callback;
    }

    public static ImageCompressManager builder(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        return new ImageCompressManager(photos, config, callback);
    }

    @Override
    public void compress() {
        // Called synchronously on the caller's thread before any work starts, so a caller can keep
        // this instance and destroy it later.
        mCallback.onStart(this);
        mDisposable = Observable.fromCallable(new Callable<List<Photo>>() {
            @Override
            public List<Photo> call() throws Exception {
                for (Photo photo : mPhotos) {
                    compress(photo);
                }
                return mPhotos;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Photo>>() {
                    @Override
                    public void accept(List<Photo> photos) {
                        mCallback.onCompressSuccess(photos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The list may be partly processed; the message is null when the exception
                        // carries none.
                        mCallback.onCompressFailed(mPhotos, throwable.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {
        // Null until compress() runs, so destroy() before compress() does nothing.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void compress(Photo photo) throws IOException {
        String source = photo.getSourcePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        // A bounds-only decode reads the size without allocating pixels; a file that is not an
        // image leaves the width or height at 0 or below and aborts the batch.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int maxPixel = mConfig.getMaxPixel();
        int longest = Math.max(options.outWidth, options.outHeight);
        int degrees = readRotation(source);
        // A photo within the pixel limit, upright and within the byte limit is left alone, so its
        // compressed path stays null.
        if (longest <= maxPixel && degrees == 0 && new File(source).length() <= mConfig.getMaxSize()) {
            return;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Finds the largest power-of-two sample size that still keeps the longest side at or above
        // maxPixel. With 4000 px and 1280: 4000/2 = 2000 gives 2, then 4000/4 = 1000 is too small,
        // so the image is decoded at about 2000 px.
        while (longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // The exact scale is taken from the decoded size because the decoder may round the sample
        // size; for 2000 px it is 1280/2000 = 0.64. A bitmap already at or below the limit keeps
        // scale 1.
        float scale = Math.min(1f, (float) maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f || degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation comes after scaling; a 90 or 270 turn swaps width and height, but the
            // longest side stays within the limit.
            matrix.postRotate(degrees);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object when the matrix changes nothing, and
            // recycling it then would destroy the bitmap still in use.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 90 while the output is too large, with at most 8
        // re-encodes ending at 10; at quality 10 the output is kept even if it is still over the
        // limit.
        while (out.size() > mConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File dir = mConfig.getCacheDir();
        // mkdirs can fail or lose a race with another writer, so the folder is checked again
        // before failing.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            // The bytes already encoded in memory are written out, so the file size equals the
            // last measured output size.
            out.writeTo(fos);
        }
        photo.setCompressPath(target.getAbsolutePath());
    }

    private static int readRotation(String path) throws IOException {
        // Only the three plain rotations are mapped; a missing tag and the mirrored orientations
        // all count as upright.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
