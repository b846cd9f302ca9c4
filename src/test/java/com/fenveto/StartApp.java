package com.fenveto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server with the data file named by -Ddata,
 * points the app at it through ChangeServerActivity's "host:port" entry, launches the manifest's
 * launcher activity, then carries out -Dsteps, separated by ';':
 * {@code tap:<id name or text>}, {@code type:<id name>=<text>}, {@code back}, {@code wait:<seconds>}, {@code restart},
 * {@code submit:<id name>}, {@code scroll:<id name or text>}, {@code longpress:<id name or text>[=<id name or text>]}, {@code hold:<id name or text>=<seconds>},
 * {@code swipe:<id name or text>}, {@code pull:<id name or text>}, {@code push:<json>}, {@code grant:<permission>}, {@code pick:<file>}. A view with neither id nor text is named by its
 * picture's resource name; {@code <first>><second>} names the view named second nearest the one named first. It follows the activities that the app starts. After each step it prints the
 * visible texts with their view id names (dialogs and toasts included) and saves a PNG of the window
 * under target/start/.
 * <pre>mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Ddata=stubs/server/example-data.json -Dsteps='tap:agree_negotiate_btn;wait:2'</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    public StandInServer server;
    public ActivityController<? extends Activity> controller;
    /** The activities the app started over the launcher's, each with the start that asked for it. */
    public List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
    public int shotNo;
    public int toastsSeen;
    public int pushes;
    /** The last start of an activity outside the app (a gallery, a file picker), which a pick: step answers. */
    public ShadowActivity.IntentForResult outside;

    @Test
    public void start() throws Exception {
        String data = System.getProperty("data", "stubs/server/example-data.json");
        String steps = System.getProperty("steps", "");
        server = StandInServer.start(0, new File(data));
        try {
            pointAtServer();
            launch();
            follow();
            show("start");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (!step.isEmpty()) {
                    step(step);
                    follow();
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
        turn(intent.getComponent());
        // the device is on Wi-Fi: the sticky connectivity broadcast tells each activity that registers for it
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        controller = Robolectric.buildActivity(launcher, intent).setup();
        settle(3000);
        return controller.get();
    }

    /** Closes the running activity, as back on the launcher page or the task switcher does. */
    public void close() {
        while (!started.isEmpty()) {
            started.remove(started.size() - 1).pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        settle(300);
    }

    /**
     * Shows each activity that the app started over the one below it (the launcher's, singleTask, comes
     * back to the front with the new intent instead), and takes away those that finished, handing their
     * result to the one below.
     */
    public void follow() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult next;
        while (controller != null && (next = shadowOf(controller.get()).getNextStartedActivityForResult()) != null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(next.intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(context.getPackageName())) {
                System.out.println("(started outside the app: " + next.intent + ")");
                outside = next;
            } else if (info.activityInfo.name.equals(controller.get().getClass().getName())) {
                for (ActivityController<? extends Activity> c : started) {
                    c.get().finish();
                }
                drop();
                controller.newIntent(next.intent);
            } else {
                Activity below = (started.isEmpty() ? controller : started.get(started.size() - 1)).pause().get();
                turn(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                started.add(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next.intent).setup());
                starts.add(next);
                if (!started.get(started.size() - 1).get().getWindow().isFloating()) {
                    below.getWindow().getDecorView().setVisibility(View.INVISIBLE); // covered, as the window manager hides it
                }
            }
            settle(1000);
        }
        drop();
    }

    /** Takes away the started activities that finished; the one that comes to the top resumes. */
    public void drop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = started.remove(i);
                ShadowActivity.IntentForResult start = starts.remove(i);
                ActivityController<? extends Activity> below = i == 0 ? controller : started.get(i - 1);
                gone.pause();
                if (start.requestCode >= 0) {
                    shadowOf(below.get()).receiveResult(start.intent, shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                }
                if (i == started.size()) {
                    turn(below.get().getComponentName());
                    below.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    below.resume();
                }
                gone.stop().destroy();
                settle(500);
            }
        }
    }

    /** The phone turns the screen as an activity's manifest entry asks (landscape or not), as Robolectric does not. */
    public static void turn(ComponentName activity) {
        boolean landscape;
        try {
            landscape = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(activity, 0).screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (landscape != RuntimeEnvironment.getQualifiers().contains("-land-")) {
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        }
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
        } else if (step.startsWith("submit:")) {
            // the keyboard's action key (search, done ...) on that field, as its imeOptions name it
            TextView field = (TextView) named(step.substring(7));
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            settle(2000);
        } else if (step.startsWith("scroll:")) {
            scroll(step.substring(7));
        } else if (step.startsWith("longpress:")) {
            // held, then (with "=<view>") dragged onto another view, as a row is sorted by dragging
            String[] kv = step.substring(10).split("=", 2);
            View v = named(kv[0]);
            int[] from = centre(v);
            int[] to = kv.length > 1 ? centre(named(kv[1])) : from;
            float dy = to[1] - from[1];
            gesture(v, 800, to[0] - from[0], dy, Math.signum(dy) * v.getHeight() / 2f); // to a little past its middle
        } else if (step.startsWith("hold:")) {
            // held still for some seconds, by the wall clock too, as a record button is held to speak
            String[] kv = step.substring(5).split("=", 2);
            View v = named(kv[0]);
            int[] at = centre(v);
            long down = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            for (long held = 0; held < Double.parseDouble(kv[1]) * 1000; held += 100) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
            settle(2000);
        } else if (step.startsWith("swipe:")) {
            // right to left over half the screen, as a row's menu is opened
            View v = named(step.substring(6));
            gesture(v, 0, -v.getRootView().getWidth() / 2f, 0, 0);
        } else if (step.startsWith("pull:")) {
            // down from that view, as a list is pulled down to load
            gesture(named(step.substring(5)), 0, 0, 300, 0);
        } else if (step.startsWith("grant:")) {
            // allowed by the user in the system's settings page, e.g. grant:WRITE_EXTERNAL_STORAGE
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + step.substring(6));
        } else if (step.startsWith("push:")) {
            push(step.substring(5));
        } else if (step.startsWith("pick:")) {
            // the picker the app started outside (gallery, files) hands back this file, as a user's choice there does
            if (outside == null) {
                throw new AssertionError("nothing was started outside the app to pick " + step.substring(5) + " in");
            }
            shadowOf(controller.get()).receiveResult(outside.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(new File(step.substring(5)))));
            settle(2000);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (!(v instanceof EditText)) {
                throw new AssertionError("no text field " + kv[0]);
            }
            centre(v); // a field the finger can reach
            v.requestFocus();
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
            settle(500);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * A notification with these extras (mt, messageId ...), delivered to the app's push receivers as the
     * push service does (a new receiver each time), then opened, as a user's tap on it does.
     */
    public void push(String extras) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.msgId = "push-" + ++pushes;
        message.notificationId = pushes;
        message.notificationExtras = extras;
        try {
            for (boolean opened : new boolean[] {false, true}) {
                for (ActivityInfo r : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                    Object receiver = Class.forName(r.name).getDeclaredConstructor().newInstance();
                    if (receiver instanceof JPushMessageReceiver && opened) {
                        ((JPushMessageReceiver) receiver).onNotifyMessageOpened(context, message);
                    } else if (receiver instanceof JPushMessageReceiver) {
                        ((JPushMessageReceiver) receiver).onNotifyMessageArrived(context, message);
                    }
                }
                settle(1500);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Scrolls the view named into sight; while it is not made yet, the screen's list goes down a screen at a time. */
    public void scroll(String target) {
        View v = find(target);
        for (int i = 0; v == null && i < 30; i++) {
            View list = scrollable(topRoot());
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight() * 3 / 4);
            } else if (list != null) {
                list.scrollBy(0, list.getHeight() * 3 / 4);
            }
            settle(500);
            v = find(target);
        }
        v = named(target);
        int margin = v.getRootView().getHeight() / 4; // clear of bars laid over the list's ends
        v.requestRectangleOnScreen(new Rect(0, -margin, v.getWidth(), v.getHeight() + margin), true);
        settle(1000);
        // a page that does not bring a child into sight on request (ConsecutiveScrollerLayout): dragged up part of a screen at a time
        View page = v.getParent() instanceof View ? (View) v.getParent() : v;
        while (page.getParent() instanceof View && !page.canScrollVertically(1)) {
            page = (View) page.getParent();
        }
        for (int i = 0; i < 30 && !v.getGlobalVisibleRect(new Rect()) && page.canScrollVertically(1); i++) {
            page.scrollBy(0, page.getHeight() / 2);
            settle(500);
        }
    }

    /** The first shown view that can scroll further down. */
    public static View scrollable(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v.canScrollVertically(1)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The middle of the view's part on the screen; a view that is hidden, has no size or is off the screen has none. */
    public static int[] centre(View v) {
        Rect seen = new Rect();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(idName(v) + " can't be touched: " + (v.isShown() ? "it has no size" : "it is not shown"));
        }
        if (!v.getGlobalVisibleRect(seen)) {
            throw new AssertionError(idName(v) + " can't be touched: it is off the screen (scroll: to it first)");
        }
        return new int[] {seen.centerX(), seen.centerY()};
    }

    /** A finger put down on the middle of the view, held for holdMs, moved by (dx, dy), then pastY further, and lifted. */
    public void gesture(View v, long holdMs, float dx, float dy, float pastY) {
        View root = v.getRootView();
        int[] at = centre(v);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0] + dx * i / 10, at[1] + dy * i / 10, 0));
        }
        // the last bit and the lift at once: a finger held past a list's edge would keep it scrolling
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + dx, at[1] + dy + pastY, 0));
        }
        settle(2000);
    }

    /** Touches the middle of the view named by id or text, on the top-most window that has it. */
    public void tap(String target) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("nothing to tap named " + target);
        }
        touch(v);
    }

    /** A finger on the middle of the view's part on the screen; a view a finger can't reach is refused. */
    public void touch(View v) {
        screenshot(); // the screen drawn first, as a phone draws it between touches: scrolls waiting for a frame end
        int[] at = centre(v);
        View root = v.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0);
        if (!(root.dispatchTouchEvent(down) & root.dispatchTouchEvent(up))) {
            System.out.println("(nothing took the touch on " + idName(v) + ")");
        }
        settle(2000);
    }

    public View named(String name) {
        View v = find(name);
        if (v == null) {
            throw new AssertionError("nothing named " + name);
        }
        return v;
    }

    /**
     * The view with that id name, else the one showing that text (or picture); top-most window first,
     * one on the screen before one scrolled or slid out of it.
     */
    public View find(String name) {
        List<View> roots = roots();
        for (boolean onScreen : new boolean[] {true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), name, true, onScreen);
                if (v == null) {
                    v = find(roots.get(i), name, false, onScreen);
                }
                if (v != null) {
                    return v;
                }
            }
        }
        // "<row>><view>": of the views named second, the one nearest the view named first (a row's own button)
        int at = name.indexOf('>');
        View near = at > 0 ? find(name.substring(0, at)) : null;
        for (boolean onScreen : new boolean[] {true, false}) {
            for (View p = near; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                View v = find(p, name.substring(at + 1), true, onScreen);
                v = v != null ? v : find(p, name.substring(at + 1), false, onScreen);
                if (v != null && v != near) {
                    return v;
                }
            }
        }
        return null;
    }

    public static View find(View v, String name, boolean byId) {
        return find(v, name, byId, false);
    }

    public static View find(View v, String name, boolean byId, boolean onScreen) {
        if (!v.isShown()) {
            return null;
        }
        if ((byId ? name.equals(idName(v)) : v instanceof TextView && name.contentEquals(((TextView) v).getText())
                || name.equals(String.valueOf(v.getContentDescription())) || name.equals(picture(v)))
                && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name, byId, onScreen);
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

    /** The resource name of the view's picture (its image, else its text's icon, else its background). */
    public static String picture(View v) {
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        for (int i = 0; d == null && v instanceof TextView && i < 4; i++) {
            d = ((TextView) v).getCompoundDrawables()[i];
        }
        d = d == null ? v.getBackground() : d;
        try {
            int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
            return res <= 0 ? null : v.getResources().getResourceEntryName(res);
        } catch (Exception e) { // a picture not made from a resource
            return null;
        }
    }

    /** The picture a control shows without a text (an icon; a guide laid over the page, its only child). */
    public static String icon(View v) {
        if (v instanceof ViewGroup) {
            return ((ViewGroup) v).getChildCount() == 1 ? icon(((ViewGroup) v).getChildAt(0)) : null;
        }
        return v instanceof TextView && ((TextView) v).length() > 0 ? null : picture(v);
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
            if (text.length() == 0 && v instanceof EditText) {
                text = t.getHint() != null ? "(hint) " + t.getHint() : "(empty field)";
            }
            if (text.length() > 0) {
                String id = idName(v);
                out.add("  " + (id == null ? "-" : id) + ": " + text.toString().replace('\n', ' '));
            }
        } else if (v instanceof WebView && ((WebView) v).getUrl() != null) {
            out.add("  " + idName(v) + ": (web page) " + ((WebView) v).getUrl());
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            // HTML given as data (CustomWebView.loadHtml) has no address: its text, tags and script dropped, kept short.
            String text = shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.replaceAll("(?is)<script.*?</script>|<[^>]*>|&nbsp;", " ")
                    .replaceAll("\\s+", " ").trim();
            out.add("  " + idName(v) + ": (web text) " + (text.length() > 120 ? text.substring(0, 120) + "..." : text));
        } else if (v.isClickable() && idName(v) != null) {
            out.add("  " + idName(v) + ": [" + v.getClass().getSimpleName() + "]");
        }
        if (v.isClickable() && idName(v) == null && icon(v) != null) {
            out.add("  -: [" + icon(v) + "]");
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
        System.out.println("== " + label + " == page: " + (!started.isEmpty() ? started.get(started.size() - 1).get().getClass().getSimpleName()
                : main == null || main.currentFragment == null ? "-" : main.currentFragment.getClass().getSimpleName()));
        for (String line : texts()) {
            System.out.println(line);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast t : new LinkedHashSet<Toast>(toasts.subList(toastsSeen, toasts.size()))) {
            List<String> lines = new ArrayList<String>();
            if (t.getView() != null) {
                collect(t.getView(), lines); // the app's own toast view
            } else {
                Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                lines.add("  -: " + text.get(Shadow.extract(t)));
            }
            System.out.println("[toast]\n" + String.join("\n", lines));
        }
        toastsSeen = toasts.size();
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shotNo++, label.replaceAll("[^\\p{L}\\p{N}.-]+", "_")));
        Bitmap shot = screenshot();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    /** Draws the windows one over another, dialogs and pop-ups placed by their gravity and x, y over a dimmed screen. */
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
            // placed as the window manager does: by gravity with the window's x and y (a pop-up at TOP|RIGHT, x 10 sits
            // 10 px from the right edge), not always at the left
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
