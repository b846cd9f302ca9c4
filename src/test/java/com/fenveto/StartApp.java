package com.fenveto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenveto.module.main.ChangeServerActivity;
import com.fenveto.module.main.WYResearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server with the data file named by -Ddata,
 * points the app at it through ChangeServerActivity's "host:port" entry, launches the manifest's
 * launcher activity, then carries out -Dsteps, separated by ';':
 * {@code tap:<id name or text>}, {@code type:<id name>=<text>}, {@code back}, {@code wait:<seconds>}, {@code restart}.
 * After each step it prints the visible texts with their view id names (dialogs included) and saves
 * a PNG of the window under target/start/.
 * <pre>mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Ddata=stubs/server/example-data.json -Dsteps='tap:agree_negotiate_btn;wait:2'</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    public StandInServer server;
    public ActivityController<? extends Activity> controller;
    public int shotNo;

    @Test
    public void start() throws Exception {
        String data = System.getProperty("data", "stubs/server/example-data.json");
        String steps = System.getProperty("steps", "");
        server = StandInServer.start(0, new File(data));
        try {
            pointAtServer();
            launch();
            show("start");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (!step.isEmpty()) {
                    step(step);
                    show(step);
                }
            }
        } finally {
            server.stop();
        }
    }

    // ---- start ----

    /** Types 127.0.0.1:port into the "调试环境" entry of ChangeServerActivity and selects it. */
    public void pointAtServer() {
        ActivityController<ChangeServerActivity> c = Robolectric.buildActivity(ChangeServerActivity.class).setup();
        settle(300);
        ListView list = c.get().findViewById(R.id.server_list);
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Rows made by the screen's own adapter (the list may be too short to show them all).
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            EditText address = row.findViewById(R.id.server_address);
            if (address != null && address.getVisibility() == View.VISIBLE) {
                address.setText("127.0.0.1:" + server.getPort());
                row.findViewById(R.id.server_status).performClick();
            }
        }
        settle(300);
        c.pause().stop().destroy();
        System.out.println("server: " + server.baseUrl() + " (app base URL " + app.parser.AppUtils2.defaultBaseUrl + ")");
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    @SuppressWarnings("unchecked")
    public Activity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        settle(3000);
        return controller.get();
    }

    /** Closes the running activity, as back on the launcher page or the task switcher does. */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        settle(300);
    }

    /** Runs the main looper for fakeMs of device time while the network threads get real time. */
    public static void settle(long fakeMs) {
        for (long t = 0; t < fakeMs; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- steps ----

    public void step(String step) {
        System.out.println("> " + step);
        if (step.equals("back")) {
            View top = topRoot();
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle(1500);
        } else if (step.equals("restart")) {
            // the app closed and started again from the home screen; what it stored stays
            close();
            try {
                launch();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (step.startsWith("wait:")) {
            long ms = (long) (Double.parseDouble(step.substring(5)) * 1000);
            for (long t = 0; t < ms; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (!(v instanceof EditText)) {
                throw new AssertionError("no text field " + kv[0]);
            }
            v.requestFocus();
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
            settle(500);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Touches the middle of the view named by id or text, on the top-most window that has it. */
    public void tap(String target) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("nothing to tap named " + target);
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            // Nothing to touch (an empty placeholder): a touch there would reach another view.
            v.performClick();
            settle(2000);
            return;
        }
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        boolean handled = root.dispatchTouchEvent(down) & root.dispatchTouchEvent(up);
        if (!handled) {
            v.performClick();
        }
        settle(2000);
    }

    /** The view with that id name, else the one showing that text; top-most window first. */
    public View find(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), name, true);
            if (v == null) {
                v = find(roots.get(i), name, false);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public static View find(View v, String name, boolean byId) {
        if (!v.isShown()) {
            return null;
        }
        if (byId ? name.equals(idName(v)) : v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- screen ----

    /** The windows on the screen, bottom first (the activity, then dialogs and pop-ups). */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<View>((List<View>) views.get(instance));
            List<View> shown = new ArrayList<View>();
            for (View v : all) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static View topRoot() {
        List<View> roots = roots();
        return roots.get(roots.size() - 1);
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The visible texts of every window, each with its view's id name. */
    public static List<String> texts() {
        List<String> out = new ArrayList<String>();
        for (View root : roots()) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            out.add(type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "[screen]"
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION ? "[dialog]" : "[popup]");
            collect(root, out);
        }
        return out;
    }

    public static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text.length() == 0 && v instanceof EditText && t.getHint() != null) {
                text = "(hint) " + t.getHint();
            }
            if (text.length() > 0) {
                String id = idName(v);
                out.add("  " + (id == null ? "-" : id) + ": " + text.toString().replace('\n', ' '));
            }
        } else if (v.isClickable() && idName(v) != null) {
            out.add("  " + idName(v) + ": [" + v.getClass().getSimpleName() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen and saves it as target/start/NN-label.png. */
    public void show(String label) throws Exception {
        WYResearchActivity main = WYResearchActivity.instance;
        System.out.println("== " + label + " == page: "
                + (main == null || main.currentFragment == null ? "-" : main.currentFragment.getClass().getSimpleName()));
        for (String line : texts()) {
            System.out.println(line);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shotNo++, label.replaceAll("[^\\p{L}\\p{N}.-]+", "_")));
        Bitmap shot = screenshot();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    /** Draws the windows one over another, dialogs placed by their gravity over a dimmed screen. */
    public static Bitmap screenshot() {
        List<View> roots = roots();
        View base = roots.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            int gravity = lp.gravity;
            int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (w - root.getWidth()) / 2 : 0;
            int y = 0;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = h - root.getHeight();
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                y = (h - root.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
