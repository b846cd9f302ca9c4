/*
 * Renders an HTML string into a TextView and fills in remote images in a second pass. setHtml
 * stores the HTML and renders it through an image getter. The getter returns the cached drawable
 * if there is one; otherwise it starts a background download and returns null. When the download
 * completes, the drawable is scaled to screen width on the UI thread and cached, and the stored
 * HTML is rendered again so the getter can supply it. A static shared instance lives until
 * clearInstance resets it.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlImageLoader {

    private static HtmlImageLoader instance;
    private Html.ImageGetter imageGetter;
    private Activity activity;
    private String html;
    private TextView textView;
    /**
     * Only one drawable is cached, and once it is set the getter returns it for every img source,
     * whatever its URL.
     */
    private Drawable drawable;

    public HtmlImageLoader(Activity activity, TextView textView) {
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // While nothing is cached, each call starts a download and returns null for now;
                // the rerender after the download fills the image in.
                if (drawable != null) {
                    return drawable;
                } else {
                    loadImage(source);
                    return null;
                }
            }
        };
        this.activity = activity;
        this.textView = textView;
    }

    /**
     * Returns the first instance created; later calls with another activity or TextView still get
     * that old instance until clearInstance is called.
     */
    public static HtmlImageLoader getInstance(Activity activity, TextView textView) {
        if (instance == null) {
            instance = new HtmlImageLoader(activity, textView);
        }
        return instance;
    }

    public static void clearInstance() {
        instance=null;
    }

    private void loadImage(final String url) {
        // The download runs on its own thread because network I/O is not allowed on the main
        // thread; each uncached image request starts a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = new URL(url).openStream();
                    final Drawable drawable;
                    try {
                        drawable = Drawable.createFromStream(inputStream, "");
                    } finally {
                        inputStream.close();
                    }

                    // The view and the cache are updated on the UI thread, because views may only
                    // be changed there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (drawable != null) {
                                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(outMetrics);

                                float height = drawable.getIntrinsicHeight();
                                float width = drawable.getIntrinsicWidth();

                                // Keeps the aspect ratio at full screen width; for example, a
                                // 400x200 image on a 1080-pixel-wide screen gets bounds of
                                // 1080x540.
                                int showHeight = (int) (height / width * outMetrics.widthPixels);

                                drawable.setBounds(0, 0, outMetrics.widthPixels, showHeight);

                                // The drawable is cached before rendering, so the second fromHtml
                                // pass gets it from the getter instead of starting another
                                // download.
                                HtmlImageLoader.this.drawable = drawable;
                                // The overload with mode and separator flags exists from API 24
                                // on; older versions use the legacy two-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textView.setText(Html.fromHtml(html,
                                            Html.FROM_HTML_MODE_COMPACT |
                                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE |
                                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                            , imageGetter, null));
                                } else {
                                    textView.setText(Html.fromHtml(html, imageGetter, null));
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    // On an I/O failure the trace is printed and the text stays as first rendered,
                    // without the image.
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * The HTML is kept so the download callback can render the same content again once the image
     * arrives.
     */
    public void setHtml(String html) {
        this.html = html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html,
                    Html.FROM_HTML_MODE_COMPACT |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    , imageGetter, null));
        } else {
            textView.setText(Html.fromHtml(html, imageGetter, null));
        }
    }
}
