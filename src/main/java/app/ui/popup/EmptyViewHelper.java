/*
 * Builds a "no data" or "load failed" view and hangs it on a list: as a BaseQuickAdapter's empty
 * view, or, for an AdapterView container, as a sibling inserted just after the list and registered
 * with setEmptyView. Each show and set method ends in attach, which also records the view in a
 * weak static reference read by getEmptyView. The view comes from buildView (a padded vertical
 * LinearLayout with an optional image above grey text), from an inflated layout, or from
 * fromResource when an Integer stands where a container is expected. Its context is the
 * container's when that is a View, otherwise the application context.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.MeixApplication;

import java.lang.ref.WeakReference;

/**
 * Puts the "no data" view into list adapters (BRVAH adapters get it as their empty view,
 * ListView/GridView containers through setEmptyView). The default view is a centred image
 * and the text 暂无数据; callers may pass another image or a whole layout.
 */
public class EmptyViewHelper {

    public static final String EMPTY_TEXT = "暂无数据";
    public static final String ERROR_TEXT = "加载失败，请稍后重试";

    /**
     * Weak so a view whose page is gone can still be collected; each attach overwrites it, so only
     * the latest view is reachable.
     */
    private static WeakReference<View> emptyView;

    /** The empty view made last. */
    public static View getEmptyView() {
        // Null before any view has been made or once the last one has been garbage-collected.
        return emptyView == null ? null : emptyView.get();
    }

    // ---------------------------------------------------------------- default view into a list

    /** Second argument: the list view, or a resource: an image, a text (string) or a layout. */
    public static View showEmptyView(Object adapter, Object container) {
        // An int passed as the second argument is boxed to Integer, so showEmptyView(adapter,
        // someResId) is read as a resource, not a list.
        if (container instanceof Integer) {
            return fromResource(adapter, (Integer) container);
        }
        // Image 0 asks buildView for the default image, and height 0 makes the view match its
        // parent's height.
        return attach(adapter, container, buildView(contextOf(container), 0, EMPTY_TEXT, 0));
    }

    public static View showEmptyView(Object adapter, Object container, int imageRes) {
        return attach(adapter, container, buildView(contextOf(container), imageRes, EMPTY_TEXT, 0));
    }

    public static View showEmpty(Object adapter, Object container) {
        return showEmptyView(adapter, container);
    }

    public static View showEmptyState(Object adapter, Object container) {
        return showEmptyView(adapter, container);
    }

    public static View bindEmptyView(Object adapter, Object container) {
        return showEmptyView(adapter, container);
    }

    public static View show(Object adapter, Object container) {
        return showEmptyView(adapter, container);
    }

    public static View showErrorView(Object adapter, Object container) {
        return attach(adapter, container, buildView(contextOf(container), 0, ERROR_TEXT, 0));
    }

    /** Second argument: the list view, or the image to show. */
    public static View setEmptyView(Object adapter, Object containerOrImage) {
        return showEmptyView(adapter, containerOrImage);
    }

    /** A layout resource as the empty view. */
    public static View setEmptyView(Object adapter, Object container, int layoutRes) {
        return showEmptyLayout(adapter, container, layoutRes);
    }

    // ---------------------------------------------------------------- image only (list taken from the adapter)

    public static View setEmptyImage(Object adapter, int imageRes) {
        // Without a container, attach installs the view only when adapter is a BaseQuickAdapter;
        // for any other adapter it is just recorded for getEmptyView.
        return attach(adapter, null, buildView(contextOf(null), imageRes, EMPTY_TEXT, 0));
    }

    public static View setEmptyResource(Object adapter, int imageRes) {
        return setEmptyImage(adapter, imageRes);
    }

    public static View showDefaultEmpty(Object adapter, int imageRes) {
        return setEmptyImage(adapter, imageRes);
    }

    /** The image with a fixed view height in px. */
    public static View showEmptyHint(Object adapter, int imageRes, int heightPx) {
        return attach(adapter, null, buildView(contextOf(null), imageRes, EMPTY_TEXT, heightPx));
    }

    // ---------------------------------------------------------------- custom layouts

    public static View showEmptyLayout(Object adapter, Object container, int layoutRes) {
        Context context = contextOf(container);
        // Giving the inflater the parent lets it turn the layout root's layout_width and
        // layout_height into layout params; attachToRoot false leaves adding the view to attach.
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : null;
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return attach(adapter, container, view);
    }

    public static View setCustomEmptyView(Object adapter, Object container, int layoutRes) {
        return showEmptyLayout(adapter, container, layoutRes);
    }

    // ---------------------------------------------------------------- helpers

    /** The empty view from a resource id: a string gives the text, a layout the whole view, else an image. */
    private static View fromResource(Object adapter, int resId) {
        Context context = contextOf(null);
        String type = "";
        try {
            // getResourceTypeName throws for an id the app does not have; the swallowed exception
            // leaves a type that matches neither branch below, so such an id takes the image path.
            type = context.getResources().getResourceTypeName(resId);
        } catch (Exception ignored) {
        }
        if ("string".equals(type)) {
            return attach(adapter, null, buildView(context, 0, context.getString(resId), 0));
        }
        if ("layout".equals(type)) {
            return attach(adapter, null, LayoutInflater.from(context).inflate(resId, null, false));
        }
        return setEmptyImage(adapter, resId);
    }

    private static Context contextOf(Object container) {
        if (container instanceof View) {
            return ((View) container).getContext();
        }
        return MeixApplication.appContext;
    }

    private static View buildView(Context context, int imageRes, String text, int heightPx) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp in px, truncated: at density 2.0 this is 48 px on each side, and the text's top
        // margin below is half that, 24 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.MATCH_PARENT));

        // getIdentifier returns 0 when the app has no mipmap of that name; the check below then
        // leaves the image out and only the text is shown.
        if (imageRes == 0) {
            imageRes = context.getResources().getIdentifier("ic_empty_view_helper_show_empty_view", "mipmap",
                    context.getPackageName());
        }
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = pad / 2;
        layout.addView(textView, textParams);
        return layout;
    }

    private static View attach(Object adapter, Object container, View view) {
        // Recorded before the branches, so the view is remembered even when neither an adapter nor
        // a list takes it.
        emptyView = new WeakReference<>(view);
        // For a BaseQuickAdapter the container plays no part; the adapter shows the view itself
        // once its data is empty.
        if (adapter instanceof BaseQuickAdapter) {
            // The empty view shows an empty list: rows of an earlier load go.
            if (!((BaseQuickAdapter<?, ?>) adapter).getData().isEmpty()) {
                ((BaseQuickAdapter<?, ?>) adapter).setNewData(null);
            }
            ((BaseQuickAdapter<?, ?>) adapter).setEmptyView(view);
        } else if (container instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) container;
            // addView throws if the view already has a parent, so a view already placed is only
            // re-registered; a list without a ViewGroup parent is likewise only registered.
            if (list.getParent() instanceof ViewGroup && view.getParent() == null) {
                ViewGroup parent = (ViewGroup) list.getParent();
                View old = list.getEmptyView();
                // Removes this list's previous empty view from the same parent, so repeated calls
                // do not stack siblings.
                if (old != null && old != view && old.getParent() == parent) {
                    parent.removeView(old);
                }
                // Inserted directly after the list, e.g. at index 3 when the list is child 2,
                // copying only the list's width and height (match-parent when it has no params) so
                // it fills the list's slot.
                parent.addView(view, parent.indexOfChild(list) + 1,
                        new ViewGroup.LayoutParams(list.getLayoutParams() == null
                                ? ViewGroup.LayoutParams.MATCH_PARENT : list.getLayoutParams().width,
                                list.getLayoutParams() == null
                                        ? ViewGroup.LayoutParams.MATCH_PARENT : list.getLayoutParams().height));
            }
            // AdapterView then switches visibility between the list and this view depending on
            // whether its adapter is empty.
            list.setEmptyView(view);
        }
        return view;
    }
}
