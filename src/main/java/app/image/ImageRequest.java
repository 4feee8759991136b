package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.CheckResult;
import e.DrawableRes;
import e.FloatRange;
import e.IntRange;
import e.NonNull;
import e.Nullable;
import e.RawRes;

import f6.DownsampleStrategy;

import java.io.File;
import java.net.URL;

import o6.RequestListener;
import o6.RequestOptions;

import p5.Glide;
import p5.Priority;
import p5.RequestBuilder;
import p5.RequestManager;
import p5.TransitionOptions;

import u5.DecodeFormat;
import u5.Key;
import u5.Option;
import u5.Transformation;

import x5.DiskCacheStrategy;

/**
 * Builder whose option setters all follow one pattern. The setter methods exist only on
 * ImageOptions, so the stored options must be an ImageOptions before one can be called. Each
 * setter replaces requestOptions on this builder and returns this, so the whole chain shares one
 * builder.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Starts from an existing builder with a new transcode class; getDownloadOnlyRequest uses this
     * to switch the result type to File.
     */
    public ImageRequest(@NonNull Class<TranscodeType> transcodeClass,
                        @NonNull RequestBuilder<?> requestBuilder) {
        super(transcodeClass, requestBuilder);
    }

    // Options are kept as ImageOptions; plain ones are copied into a new instance first.
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCrossFadeEnabled(boolean isCrossFadeEnabled) {
        // The instanceof test guards the cast; casting a plain RequestOptions here would throw
        // ClassCastException.
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).y0(isCrossFadeEnabled);
        } else {
            // apply copies the current options into the fresh ImageOptions, so settings made
            // earlier in the chain are kept and not dropped by the switch.
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).y0(
                            isCrossFadeEnabled);
        }

        return this;
    }

    /**
     * Same pattern as setCrossFadeEnabled; the branch only decides whether a copy into
     * ImageOptions is needed first.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).A0();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).A0();
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).B0();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).B0();
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).C0();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).C0();
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setDefaultTransform() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).D0();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).D0();
        }

        return this;
    }

    /**
     * Transformation is typed per resource class, so T must match the class passed in, which the
     * generic signature enforces.
     */
    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> applyTransform(@NonNull Class<T> resourceClass,
                                                          @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions =
                    ((ImageOptions) getMutableOptions()).G0(resourceClass, transformation);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).G0(resourceClass, transformation);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).H0(transformation);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).H0(transformation);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setErrorResource(int resourceId) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).I0(resourceId);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).I0(resourceId);
        }

        return this;
    }

    /**
     * Width and height are passed through unchanged; any range rule is left to ImageOptions.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> overrideSize(int width, int height) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).override(width, height);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).override(width, height);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPlaceholderResource(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).M0(resourceId);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).M0(resourceId);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPlaceholderDrawable(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).N0(drawable);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).N0(drawable);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setPriority(@NonNull Priority priority) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).priority(priority);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).priority(priority);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).set(option, value);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).set(option, value);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSignature(@NonNull Key signature) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).signature(signature);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).signature(signature);
        }

        return this;
    }

    /**
     * The annotation limits the multiplier to 0..1, so 0.5 asks for half the size in each
     * dimension. Nothing here checks the range at runtime.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).sizeMultiplier(sizeMultiplier);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setSkipCache(boolean skipCache) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).a1(skipCache);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).a1(skipCache);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).theme(theme);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).theme(theme);
        }

        return this;
    }

    /**
     * Time is in microseconds and annotated as non-negative; it is an int here, unlike
     * setVideoFrame, which takes a long.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setFrameTime(@IntRange(from = 0) int frameTimeMicros) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).d1(frameTimeMicros);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).d1(frameTimeMicros);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).f();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).f();
        }

        return this;
    }

    @NonNull
    @CheckResult
    public <T> ImageRequest<TranscodeType> setTransformFor(@NonNull Class<T> transcodeClass,
                                                           @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions =
                    ((ImageOptions) getMutableOptions()).g1(
                            transcodeClass,
                            transformation);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).g1(transcodeClass,
                            transformation);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).i();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).i();
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setBitmapTransformation(
            @NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).i1(
                    transformation);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).i1(transformation);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> applyPresetOptions() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).l();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).l();
        }

        return this;
    }

    /**
     * Generic varargs create an array of a generic type, which produces the unchecked warning
     * suppressed above. An empty call passes an empty array through.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequest<TranscodeType> setTransformations(
            @NonNull Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).k1(
                    transformations);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).k1(transformations);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).decode(resourceClass);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).decode(resourceClass);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setIsCacheable(boolean isCacheable) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).l1(isCacheable);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).l1(isCacheable);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDoNotAnimate() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).q();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).q();
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setUseTransformCache(boolean useTransformCache) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).m1(useTransformCache);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).m1(useTransformCache);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setDiskCacheKey(@NonNull DiskCacheStrategy diskCacheStrategy) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).diskCacheStrategy(diskCacheStrategy);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setCenterInside() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).t();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).t();
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setCenterInsideOnly() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).u();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).u();
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setEncoderOptions(@NonNull DownsampleStrategy encoder) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).downsample(encoder);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).downsample(encoder);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCompressFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).encodeFormat(format);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).encodeFormat(format);
        }

        return this;
    }

    /**
     * Quality is annotated 0..100; values outside that range are not rejected here.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setCompressQuality(@IntRange(from = 0, to = 100) int quality) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).z(quality);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).z(quality);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setErrorId(@DrawableRes int errorId) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).B(errorId);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).B(errorId);
        }

        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setErrorDrawable(@Nullable Drawable errorPlaceholder) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).C(errorPlaceholder);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).C(errorPlaceholder);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setFallbackId(@DrawableRes int fallbackId) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).G(fallbackId);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).G(fallbackId);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).H(fallbackDrawable);
        } else {
            this.requestOptions =
                    new ImageOptions().apply(this.requestOptions).H(fallbackDrawable);
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDontAnimateNow() {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).I();
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).I();
        }

        return this;
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setDecodeFormat(@NonNull DecodeFormat format) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).format(format);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).format(format);
        }

        return this;
    }

    /**
     * Takes a long in microseconds, so frame times too large for setFrameTime's int still fit.
     */
    @CheckResult
    @NonNull
    public ImageRequest<TranscodeType> setVideoFrame(@IntRange(from = 0) long frameTimeMicros) {
        if (getMutableOptions() instanceof ImageOptions) {
            this.requestOptions = ((ImageOptions) getMutableOptions()).frame(frameTimeMicros);
        } else {
            this.requestOptions = new ImageOptions().apply(this.requestOptions).frame(frameTimeMicros);
        }

        return this;
    }

    /**
     * Used by ImageManager.as, so every request that manager creates starts as an ImageRequest.
     */
    public ImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // Each load override only narrows the return type so the chain keeps the ImageRequest
        // setters. The cast holds only while super.load returns an ImageRequest; anything else
        // throws ClassCastException here.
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
        // Kept for callers passing a URL; marked deprecated like the overridden method.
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
        return (ImageRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<TranscodeType> Y(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (ImageRequest<TranscodeType>) super.Y(requestBuilder);
    }

    @CheckResult
    @NonNull
    @Override
    @SafeVarargs
    public final ImageRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbRequests) {
        return (ImageRequest<TranscodeType>) super.thumbnail(thumbRequests);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (ImageRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * The CheckResult warning is suppressed because super.clone() is called only for its return
     * value. The cast relies on clone keeping the runtime class of this builder.
     */
    @SuppressWarnings("CheckResult")
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> clone() {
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
    public ImageRequest<TranscodeType> v(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (ImageRequest<TranscodeType>) super.v(requestBuilder);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> getDownloadOnlyRequest() {
        // Wraps this builder with File as the result type, then applies the shared download-only
        // options. apply is overridden here, so the result is already ImageRequest<File> without a
        // cast.
        return new ImageRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> G(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.G(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> i(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequest<TranscodeType>) super.i(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<TranscodeType>) super.load(bitmap);
    }
}
