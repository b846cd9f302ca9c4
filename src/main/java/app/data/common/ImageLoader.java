package app.data.common;

import android.content.Context;
import android.widget.ImageView;

import app.ui.transform.BlurTransform;

import com.fenveto.R;
import com.fenveto.base.util.GlideRoundTransform;

import k.e.a.Glide;
import k.e.a.o.o.DiskCacheStrategy;
import k.e.a.s.RequestOptions;

/**
 * Static helpers that each start a load from Glide.u(context). Most pass the same image to both k
 * and V; the exceptions are noted below.
 */
public class ImageLoader {

    static {
        k.e.a.s.m.a.a_2 commOptions = new k.e.a.s.m.a.a_2();
        commOptions.b(true);
        commOptions.a();
    }

    public static void loadDefault(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(2131231370)
                .V(2131231370)
                .x0(target);
    }

    /**
     * Cover by content type: 7, 6, 11, 8 and 20 each pick their own image. Any other type leaves
     * placeHoler at -1, and that value is passed to k and V as is.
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
        Glide.u(context).s(o)
                .k(placeHoler)
                .V(placeHoler)
                .x0(target);
    }

    public static void loadPlaceholder(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(R.drawable.news_placeholder)
                .V(R.drawable.news_placeholder)
                .x0(target);
    }

    public static void loadUrl(Context context, String url, ImageView target) {
        // Uses the same literal id as loadDefault and loadRoundedUrl, applied through three
        // separate option objects joined with b.
        RequestOptions options1 = new RequestOptions().V(2131231370);
        RequestOptions options3 = new RequestOptions().k(2131231370);
        RequestOptions options2 = new RequestOptions().h(DiskCacheStrategy.d);
        Glide.u(context).t(url).b(options1).b(options3).b(options2).x0(target);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView target, int corner) {
        // corner is passed to GlideRoundTransform unchanged; loadRoundedCorners and
        // loadRoundedUrlPlaceholder fix it at 4.
        RequestOptions options2 = new RequestOptions().f0(new GlideRoundTransform(context, corner));
        Glide.u(context).t(url)
                .V(2131231370)
                .k(2131231370)
                .b(options2)
                .b(new RequestOptions().h(DiskCacheStrategy.d))
                .x0(target);
    }

    public static void loadUrlCropped(Context context, String url, ImageView target) {
        Glide.u(context).t(url)
                .e()
                .k(2131624487)
                .V(2131624487)
                .x0(target);
    }

    /**
     * BlurTransform gets 25 here and in loadBlurredCircle, so change both if they should stay
     * alike.
     */
    public static void loadBlurred(Context context, Object o, ImageView target) {
        Glide.u(context)
                .s(o)
                .k(R.color.darker_gray)
                .V(R.color.darker_gray)
                .i()
                .b(RequestOptions.k0(new BlurTransform(context, 25)))
                .x0(target);
    }

    public static void loadWithHolder(Context context, Object uri, ImageView imageView) {
        Glide.u(context).s(uri)
                .k(2131624418)
                .V(2131624418)
                .x0(imageView);
    }

    public static void loadWithFallback(Context context, Object uri, ImageView imageView) {
        Glide.u(context).s(uri)
                .k(R.drawable.more_play)
                .V(R.drawable.more_play)
                .x0(imageView);
    }

    public static void loadAvatar(Context context, Object url, ImageView target) {
        Glide.u(context)
                .s(url)
                .k(R.drawable.ic_avatar_default)
                .V(R.drawable.ic_avatar_default)
                .x0(target);
    }

    public static void loadBlurredCircle(Context context, Object o, ImageView target) {
        Glide.u(context)
                .s(o)
                .d()
                .k(R.mipmap.video_v_default)
                .V(R.mipmap.video_v_default)
                .b(RequestOptions.k0(new BlurTransform(context, 25)))
                .x0(target);
    }

    public static void loadRoundedCorners(Context context, Object o, ImageView target) {
        RequestOptions options2 = new RequestOptions().f0(new GlideRoundTransform(context, 4));
        Glide.u(context)
                .s(o)
                .b(options2)
                .k(R.mipmap.overview_stock_default)
                .V(R.mipmap.overview_stock_default)
                .x0(target);
    }

    public static void loadPlain(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(R.drawable.avatar_default)
                .V(R.drawable.avatar_default)
                .x0(target);
    }

    /**
     * Uses DiskCacheStrategy.a_4, while loadUrl and loadRoundedUrl use DiskCacheStrategy.d.
     */
    public static void loadNoCache(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(2131624419)
                .h(DiskCacheStrategy.a_4)
                .V(2131624419)
                .x0(target);
    }
    /**
     * Only k is set here, so unlike loadPlaceholderOnly nothing is given to V.
     */
    public static void loadWithoutPlaceholder(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(R.drawable.bg_holder_none)
                .x0(target);
    }
    public static void loadPlaceholderOnly(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(R.drawable.bg_holder_none)
                .V(R.drawable.bg_holder_none)
                .x0(target);
    }
    public static void loadErrorImage(Context context, Object o, ImageView target) {
        Glide.u(context).s(o)
                .k(R.drawable.ic_error)
                .V(R.drawable.ic_error)
                .x0(target);
    }
    public static void loadRoundedUrlPlaceholder(Context context, String url, ImageView target) {
        Glide.u(context).t(url)
                .V(R.mipmap.img_rounded_corners)
                .k(R.mipmap.img_rounded_corners)
                .f0(new GlideRoundTransform(context, 4))
                .x0(target);
    }
}
