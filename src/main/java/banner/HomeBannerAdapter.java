/*
 * Binds each banner item to the carousel's image holder by loading the item's content URL with
 * Glide.
 */
package banner;

import com.bumptech.glide.Glide;
import com.evvalin.android.data.model.BannerItem;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The home tab's carousel: each banner's picture (its content is the picture's URL).
 */
public class HomeBannerAdapter extends BannerImageAdapter<BannerItem> {

    public HomeBannerAdapter(List<BannerItem> banners) {
        super(banners);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
        // Glide.with(view) ties the load to the view's lifecycle, and into(...) replaces any
        // earlier load on a reused holder. jumpUrl is not read here.
        Glide.with(holder.imageView).load(data.content).into(holder.imageView);
    }
}
