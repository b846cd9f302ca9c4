/*
 * Static helpers that start Glide image loads into an ImageView. Each pairs the request with a
 * fixed placeholder and error drawable, and some add a crop, rounding, blur or disk-cache choice.
 * Glide.with(context) ties every load to that context's lifecycle; the placeholder shows while
 * loading and the error drawable replaces it on failure. The one-line methods at the end keep
 * extra call names and forward to loadDefault, loadByType or loadAvatar.
 */
package app.data.common;

import android.content.Context;
import android.widget.ImageView;

import app.ui.transform.BlurTransform;

import com.fenveto.R;
import com.fenveto.base.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    static {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder commOptions = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder();
        commOptions.setCrossFadeEnabled(true);
        commOptions.build();
    }

    /**
     * Accepts any model Glide can load, such as a URL string, Uri, file or resource id. A null
     * model shows default_pic, because no fallback drawable is set and Glide then uses the error
     * drawable.
     */
    public static void loadDefault(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.default_pic)
                .placeholder(R.drawable.default_pic)
                .into(target);
    }

    /**
     * Picks the drawable used for both loading and error by type: 7 report cover, 6 pdf cover, 11
     * meet cover, 8 video cover, 20 article cover. Any other type leaves placeHoler at -1, which
     * is passed on unchanged as the resource id. For example, loadReportCover passes 7 and gets
     * report_default_cover.
     */
    public static void loadByType(Context context, Object o, ImageView target, int type) {
        int placeHoler = -1;
        if (type == 7) {
            placeHoler = R.mipmap.report_default_cover;
        } else if (type == 6) {
            placeHoler = R.mipmap.pdf_document_cover;
        } else if (type == 11) {
            placeHoler = R.mipmap.meet_default_cover;
        } else if (type == 8) {
            placeHoler = R.mipmap.video_default_cover;
        } else if (type == 20) {
            placeHoler = R.mipmap.article_default_cover;
        }
        Glide.with(context).load(o)
                .error(placeHoler)
                .placeholder(placeHoler)
                .into(target);
    }

    public static void loadPlaceholder(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.news_placeholder)
                .placeholder(R.drawable.news_placeholder)
                .into(target);
    }

    public static void loadUrl(Context context, String url, ImageView target) {
        // apply() merges three separate RequestOptions in turn: placeholder, error, then
        // DiskCacheStrategy.RESOURCE, which caches the decoded result on disk rather than the
        // original data.
        RequestOptions options1 = new RequestOptions().placeholder(R.drawable.default_pic);
        RequestOptions options3 = new RequestOptions().error(R.drawable.default_pic);
        RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options1).apply(options3).apply(options2).into(target);
    }

    /**
     * corner is handed to GlideRoundTransform along with the context; placeholder and error stay
     * unrounded, since transforms apply only to the loaded image.
     */
    public static void loadRoundedUrl(Context context, String url, ImageView target, int corner) {
        RequestOptions options2 = new RequestOptions().transform(new GlideRoundTransform(context, corner));
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .apply(options2)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(target);
    }

    /**
     * centerCrop fills the view and cuts off whatever overflows, keeping the aspect ratio.
     */
    public static void loadUrlCropped(Context context, String url, ImageView target) {
        Glide.with(context).load(url)
                .centerCrop()
                .error(R.mipmap.ic_image_loader_3)
                .placeholder(R.mipmap.ic_image_loader_3)
                .into(target);
    }

    /**
     * dontAnimate drops the cross-fade, so the blurred image replaces the grey placeholder at
     * once; bitmapTransform applies a BlurTransform built with 25.
     */
    public static void loadBlurred(Context context, Object o, ImageView target) {
        Glide.with(context)
                .load(o)
                .error(R.color.darker_gray)
                .placeholder(R.color.darker_gray)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new BlurTransform(context, 25)))
                .into(target);
    }

    public static void loadWithHolder(Context context, Object uri, ImageView imageView) {
        Glide.with(context).load(uri)
                .error(R.mipmap.ic_image_loader)
                .placeholder(R.mipmap.ic_image_loader)
                .into(imageView);
    }

    public static void loadWithFallback(Context context, Object uri, ImageView imageView) {
        Glide.with(context).load(uri)
                .error(R.drawable.more_play)
                .placeholder(R.drawable.more_play)
                .into(imageView);
    }

    public static void loadAvatar(Context context, Object url, ImageView target) {
        Glide.with(context)
                .load(url)
                .error(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .into(target);
    }

    /**
     * Combines circleCrop with a BlurTransform built with 25; video_v_default covers both loading
     * and error.
     */
    public static void loadBlurredCircle(Context context, Object o, ImageView target) {
        Glide.with(context)
                .load(o)
                .circleCrop()
                .error(R.mipmap.video_v_default)
                .placeholder(R.mipmap.video_v_default)
                .apply(RequestOptions.bitmapTransform(new BlurTransform(context, 25)))
                .into(target);
    }

    /**
     * Rounding uses GlideRoundTransform with a fixed 4, the same value loadRoundedUrlPlaceholder
     * uses.
     */
    public static void loadRoundedCorners(Context context, Object o, ImageView target) {
        RequestOptions options2 = new RequestOptions().transform(new GlideRoundTransform(context, 4));
        Glide.with(context)
                .load(o)
                .apply(options2)
                .error(R.mipmap.overview_stock_default)
                .placeholder(R.mipmap.overview_stock_default)
                .into(target);
    }

    public static void loadPlain(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.avatar_default)
                .placeholder(R.drawable.avatar_default)
                .into(target);
    }

    /**
     * DiskCacheStrategy.NONE writes nothing to the disk cache, so each load fetches again unless
     * the memory cache still holds the image.
     */
    public static void loadNoCache(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.mipmap.ic_image_loader_2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_image_loader_2)
                .into(target);
    }
    /**
     * Sets no placeholder, so the view shows no drawable while loading; bg_holder_none appears
     * only on failure.
     */
    public static void loadWithoutPlaceholder(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.bg_holder_none)
                .into(target);
    }
    /**
     * Uses the same drawable as loadWithoutPlaceholder, but also shows it while loading.
     */
    public static void loadPlaceholderOnly(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.bg_holder_none)
                .placeholder(R.drawable.bg_holder_none)
                .into(target);
    }
    public static void loadErrorImage(Context context, Object o, ImageView target) {
        Glide.with(context).load(o)
                .error(R.drawable.ic_error)
                .placeholder(R.drawable.ic_error)
                .into(target);
    }
    public static void loadRoundedUrlPlaceholder(Context context, String url, ImageView target) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.img_rounded_corners)
                .error(R.mipmap.img_rounded_corners)
                .transform(new GlideRoundTransform(context, 4))
                .into(target);
    }

    /**
     * loadImage, load, loadCover and loadAlbumCover all forward to loadDefault and behave the
     * same; changing loadDefault changes all four.
     */
    public static void loadImage(Context context, String url, ImageView target) {
        loadDefault(context, url, target);
    }

    public static void load(Context context, String url, ImageView target) {
        loadDefault(context, url, target);
    }

    public static void loadCover(Context context, String url, ImageView target) {
        loadDefault(context, url, target);
    }

    public static void loadAlbumCover(Context context, String url, ImageView target) {
        loadDefault(context, url, target);
    }

    /** A report cover, with the report placeholder while loading or on error. */
    public static void loadReportCover(Context context, String url, ImageView target) {
        loadByType(context, url, target, 7);
    }

    /**
     * The three head loaders forward to loadAvatar, so each shows ic_avatar_default while loading
     * or on failure.
     */
    public static void loadUserHead(Context context, String url, ImageView target) {
        loadAvatar(context, url, target);
    }

    public static void loadTeamHead(Context context, String url, ImageView target) {
        loadAvatar(context, url, target);
    }

    public static void loadHeadImage(Context context, String url, ImageView target) {
        loadAvatar(context, url, target);
    }
}
