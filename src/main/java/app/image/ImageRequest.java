/*
 * A fluent Glide request builder that gives the inherited option methods new names and narrows
 * inherited builder methods to return ImageRequest, so a chain started from ImageManager keeps
 * this type until the call that starts the load. Each method forwards to one RequestBuilder or
 * BaseRequestOptions method and casts the result. The cast holds because those methods return this
 * builder or a clone of it, and cloning keeps the runtime class. Options, the model, listeners,
 * thumbnails and the error request are all kept in the superclass. A later load call replaces the
 * model set by an earlier one.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Builder whose option setters all follow one pattern: since Glide 4.9 the builder holds its own
 * options, so each setter sets one on this builder and returns it, and the whole chain shares one
 * builder.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * This is Glide's copy constructor: it builds a request for transcodeClass that starts from
     * the other builder's settings, and getDownloadOnlyRequest uses it to turn this builder into a
     * File request.
     */
    public ImageRequest(@NonNull Class<TranscodeType> transcodeClass,
                        @NonNull RequestBuilder<?> requestBuilder) {
        super(transcodeClass, requestBuilder);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCrossFadeEnabled(boolean isCrossFadeEnabled) {
        // The flag goes to useAnimationPool, which picks the executor pool the load runs on; no
        // cross-fade transition is set here, since transitions come only from transition().
        return (ImageRequest<TranscodeType>) super.useAnimationPool(isCrossFadeEnabled);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> centerCrop() {
        return (ImageRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> fitCenter() {
        return (ImageRequest<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setDefaultTransform() {
        // Delegates to optionalCenterCrop: the crop is applied to resource types that have a
        // matching transformation and skipped for others, where centerCrop would make the load
        // fail.
        return (ImageRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> applyTransform(@NonNull Class<T> resourceClass,
                                                          @NonNull Transformation<T> transformation) {
        // The transformation is optional: if the decoded resource is not of resourceClass and
        // nothing else fits, the load goes on untransformed.
        return (ImageRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        // Glide registers the Bitmap transformation for Bitmap, Drawable, BitmapDrawable and
        // animated GIF resources at once, and the transformation stays optional.
        return (ImageRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setErrorResource(int resourceId) {
        // This is the same call as setErrorId, and Glide clears any error drawable set earlier, so
        // the last of the error setters wins.
        return (ImageRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * Width and height are passed through unchanged; any range rule is left to Glide.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> overrideSize(int width, int height) {
        // For example, overrideSize(200, 100) decodes for a 200 by 100 target whatever size the
        // view reports.
        return (ImageRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPlaceholderResource(@DrawableRes int resourceId) {
        // Setting a placeholder id clears a placeholder drawable set earlier, and
        // setPlaceholderDrawable clears the id in turn.
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPlaceholderDrawable(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPriority(@NonNull Priority priority) {
        return (ImageRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
        // Glide keeps options in a map keyed by the option, so setting the same option twice keeps
        // the second value.
        return (ImageRequest<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSignature(@NonNull Key signature) {
        // The signature is mixed into the cache keys, so a new signature for the same model misses
        // entries cached under the old one.
        return (ImageRequest<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Glide rejects values outside 0 to 1 with IllegalArgumentException; for example, a 400 by
        // 300 target with 0.5 loads at 200 by 150.
        return (ImageRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSkipCache(boolean skipCache) {
        // Passing true bypasses only the memory cache; disk caching is chosen separately through
        // setDiskCacheKey.
        return (ImageRequest<TranscodeType>) super.skipMemoryCache(skipCache);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        return (ImageRequest<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setFrameTime(@IntRange(from = 0) int frameTimeMicros) {
        // The int is widened to long and ends in the same frame(long) call as setVideoFrame.
        return (ImageRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> dontTransform() {
        // This drops every transformation and stops into(ImageView) from adding one based on the
        // view's scale type.
        return (ImageRequest<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> setTransformFor(@NonNull Class<T> transcodeClass,
                                                           @NonNull Transformation<T> transformation) {
        // The transformation is required: if the decoded resource's class has none, Glide fails
        // the load instead of skipping it.
        return (ImageRequest<TranscodeType>) super.transform(transcodeClass, transformation);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> dontAnimate() {
        // This sets Glide's option that stops animated GIFs from playing; transition animations
        // are controlled only through transition().
        return (ImageRequest<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setBitmapTransformation(
            @NonNull Transformation<Bitmap> transformation) {
        // This is the required counterpart of transformBitmap: it covers the same Bitmap-backed
        // types, but a resource type it can't handle makes the load fail.
        return (ImageRequest<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> applyPresetOptions() {
        // Delegates to optionalFitCenter, which Glide skips for resource types that have no
        // fit-center transformation.
        return (ImageRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequest<TranscodeType> setTransformations(
            @NonNull Transformation<Bitmap>... transformations) {
        // Glide combines the transformations into one that runs them in array order, so passing
        // (a, b) applies b to the output of a.
        return (ImageRequest<TranscodeType>) super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        // This sets the class the decoder must produce before transcoding, which narrows the
        // decoders Glide may pick.
        return (ImageRequest<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setIsCacheable(boolean isCacheable) {
        // With true, the load is served from the memory or disk cache or else fails; it never
        // fetches from the model's source.
        return (ImageRequest<TranscodeType>) super.onlyRetrieveFromCache(isCacheable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDoNotAnimate() {
        // Delegates to optionalCircleCrop, which crops to a circle for resource types that have
        // that transformation and leaves others as decoded.
        return (ImageRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setUseTransformCache(boolean useTransformCache) {
        // The flag goes to useUnlimitedSourceGeneratorsPool, which chooses the executor for source
        // fetches; no cache is affected.
        return (ImageRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useTransformCache);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setDiskCacheKey(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // The strategy decides whether source data, transformed resources, both or neither are
        // written to the disk cache.
        return (ImageRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setCenterInside() {
        // The transformation is required, so a resource type without center-inside support fails
        // the load; setCenterInsideOnly is the optional form.
        return (ImageRequest<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setCenterInsideOnly() {
        return (ImageRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setEncoderOptions(@NonNull DownsampleStrategy encoder) {
        // The strategy decides how far a large source is scaled down while decoding to fit the
        // requested size.
        return (ImageRequest<TranscodeType>) super.downsample(encoder);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCompressFormat(@NonNull Bitmap.CompressFormat format) {
        // The format is used when Glide encodes a Bitmap to write it to the disk cache.
        return (ImageRequest<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCompressQuality(@IntRange(from = 0, to = 100) int quality) {
        // Android applies the quality to lossy formats such as JPEG and ignores it for PNG.
        return (ImageRequest<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setErrorId(@DrawableRes int errorId) {
        return (ImageRequest<TranscodeType>) super.error(errorId);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setErrorDrawable(@Nullable Drawable errorPlaceholder) {
        // Setting this drawable clears any error id; Glide shows it when the load fails, and also
        // for a null model when no fallback is set.
        return (ImageRequest<TranscodeType>) super.error(errorPlaceholder);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setFallbackId(@DrawableRes int fallbackId) {
        // Glide shows the fallback only when the model is null; setting the id clears a fallback
        // drawable, and setFallbackDrawable clears the id in turn.
        return (ImageRequest<TranscodeType>) super.fallback(fallbackId);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        return (ImageRequest<TranscodeType>) super.fallback(fallbackDrawable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDontAnimateNow() {
        // Forwards to disallowHardwareConfig, so decoded Bitmaps never use Bitmap.Config.HARDWARE
        // and their pixels stay readable in software.
        return (ImageRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDecodeFormat(@NonNull DecodeFormat format) {
        // The format is a hint for the Bitmap config; for example, PREFER_RGB_565 stores an opaque
        // image in 2 bytes per pixel instead of the 4 used by ARGB_8888.
        return (ImageRequest<TranscodeType>) super.format(format);
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setVideoFrame(@IntRange(from = 0) long frameTimeMicros) {
        // The time is in microseconds, so a frame two seconds into a video is 2000000.
        return (ImageRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    public ImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // ImageManager.as calls this, passing itself as requestManager along with its glide and
        // context.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // Glide disables disk caching for a Drawable model, since it is already in memory.
        return (ImageRequest<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable File file) {
        return (ImageRequest<TranscodeType>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (ImageRequest<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        // The model is stored on this builder, replacing one from an earlier load call; nothing
        // starts until the terminal call.
        return (ImageRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable String string) {
        return (ImageRequest<TranscodeType>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable URL url) {
        return (ImageRequest<TranscodeType>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable byte[] model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Glide rejects values outside 0 to 1; for example, 0.25 runs a second load at a quarter
        // of the target size next to the full load.
        return (ImageRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // The error builder starts only after this request fails, and passing null removes one set
        // earlier.
        return (ImageRequest<TranscodeType>) super.error(requestBuilder);
    }

    @CheckResult
    @NonNull
    @Override
    @SafeVarargs
    public final ImageRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbRequests) {
        // Java allows @SafeVarargs only on final, static or private methods, which is why this
        // method is final.
        return (ImageRequest<TranscodeType>) super.thumbnail(thumbRequests);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The options passed in are merged over this builder's own, so a setting in requestOptions
        // overrides one set before.
        return (ImageRequest<TranscodeType>) super.apply(requestOptions);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast holds.
        return (ImageRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    public ImageRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // The thumbnail request runs next to the main one, and passing null removes a thumbnail
        // set earlier.
        return (ImageRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> getDownloadOnlyRequest() {
        // No cast is needed here because the apply override already returns ImageRequest.
        return new ImageRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // This drops every listener added before and keeps only this one, so null leaves none;
        // addListener appends instead.
        return (ImageRequest<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Glide stores the bitmap as the model and sets DiskCacheStrategy.NONE, so it is never
        // written to the disk cache.
        return (ImageRequest<TranscodeType>) super.load(bitmap);
    }
}
