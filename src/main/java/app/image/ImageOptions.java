package app.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of this request API (Glide's generated GlideOptions): ImageManager keeps its
 * default options as one.
 */
public final class ImageOptions extends RequestOptions {
}
