/*
 * A Glide request manager whose typed requests, downloads and loads come back as ImageRequest, so
 * callers get that builder's setters without casting. The override of as is where request builders
 * are created. In Glide, the superclass's asBitmap, asDrawable, asFile, asGif, downloadOnly,
 * download and load overloads build their requests through as, which is why each override here can
 * cast the inherited result. Options handed to the manager as defaults pass through
 * setRequestOptions, which stores them as ImageOptions. No state is added here; caching, lifecycle
 * tracking and option storage stay in the superclass.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

@SuppressWarnings("ALL")
public class ImageManager extends RequestManager {
    /**
     * Glide's RequestManager calls this from its own constructor with the app-wide defaults, so
     * the override runs before this class's constructor body; it is also reached through
     * setDefaultRequestOptions.
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Plain options are copied into ImageOptions before they are stored.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply merges every setting of requestOptions into the fresh ImageOptions; for
            // example, a plain RequestOptions with centerCrop and a placeholder becomes an
            // ImageOptions with both.
            RequestOptions options = new ImageOptions().apply(requestOptions);
            super.setRequestOptions(options);
        }
    }

    /**
     * Glide's lifecycle callbacks reach this manager through lifecycle, and treeNode links it to
     * the managers of child fragments.
     */
    public ImageManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public ImageManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Glide merges the given options over the stored ones without calling setRequestOptions
        // and returns this manager, so the cast holds and the stored object keeps its ImageOptions
        // type.
        return (ImageManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> ImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is where every builder of this manager is made, using the glide and context fields
        // inherited from RequestManager.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Bitmap> asBitmap() {
        // The superclass calls as(Bitmap.class) and then adds the bitmap decode option, so the
        // object it returns is the ImageRequest made above.
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> asFile() {
        return (ImageRequest<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<GifDrawable> asGif() {
        return (ImageRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> download(@Nullable Object model) {
        // Glide runs downloadOnly().load(model), so a null model still yields a request and is
        // stored as the model.
        return (ImageRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> downloadOnly() {
        return (ImageRequest<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Glide routes this through asDrawable().load(bitmap), so the result carries the Drawable
        // transcode type and this builder class.
        return (ImageRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Object model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequest<Drawable> load(@Nullable URL url) {
        return (ImageRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable byte[] model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public ImageManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The superclass hands the options to setRequestOptions, so a plain RequestOptions passed
        // here is also stored as an ImageOptions; settings stored earlier are replaced, not
        // merged.
        return (ImageManager) super.setDefaultRequestOptions(requestOptions);
    }
}
