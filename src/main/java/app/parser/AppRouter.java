package app.parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenveto.module.album.StarAnalystTeamFrag;
import com.fenveto.module.calendar.fragment.MeetingCollectionListFlag;
import com.fenveto.module.calendar.fragment.MeetingSearchFrag;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.WebViewActivity;
import com.fenveto.module.message.fragment.AssistantFrag;
import com.fenveto.module.mine.fragment.CustomerFrag;
import app.chat.detail.ChatFragment;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.orghomepage.MyTeamGameFrag;
import com.fenveto.module.orghomepage.TeamScoreGameMainFrag;
import com.fenveto.module.research.MeetingFrag;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.module.simulationcomb.fragment.NewestOrderFrag;
import com.fenveto.module.vote.AllGoldStockFlag;
import com.fenveto.module.vote.MyVoteFlag;
import com.fenveto.module.vote.StockVoteFlag;
import com.fenveto.module.vote.StockVoteRuleFlag;
import com.fenveto.module.vote.VoteResultFlag;
import com.fenveto.module.vote.VoteResultListFlag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.empower.cancel.SignInFragment;
import app.login.WebViewFrag;
import app.picker.ResearchBaseFragment;
import app.research.fragment.IndustryListFragment;
import app.research.fragment.MonthGoldStockFragment;
import app.research.fragment.SimuCombListFragment;

/**
 * Opens the link of a banner, cell or message ("functionUrl"):
 * {@code app://CODE:{json}} opens the page of that code inside the main activity, with the JSON
 * values and the caller's bundle as its saved arguments; http(s) links open the web page, and a
 * path ("/views/...") opens that page of the app's H5 folder on the server the app is set to.
 * All the open/route/navigate variants of the callers do the same.
 */
public class AppRouter {

    private static final String TAG = "AppRouter";
    /**
     * Prefix of in-app links; the text after it is CODE or CODE:{json}.
     */
    public static final String SCHEME = "app://";
    /**
     * Key for the title. For app links go also writes the same text under "pageTitle" and "title",
     * and openWeb writes it for web pages.
     */
    public static final String KEY_TITLE = "key_title";
    /**
     * go writes the caller's flag under this key as a boolean in every routed bundle.
     */
    public static final String KEY_FLAG = "key_router_flag";
    /**
     * Key for the object id, stored as the text of its toString().
     */
    public static final String KEY_OBJECT_ID = "key_object_id";

    // ---------------------------------------------------------------- the variants callers use

    public static boolean open(Object context, Object url, Object title) {
        return go(context, url, title, null, false, -1, null);
    }

    public static boolean open(Object context, Object url, Object title, Bundle bundle) {
        return go(context, url, title, bundle, false, -1, null);
    }

    public static boolean open(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return go(context, url, title, bundle, flag, -1, null);
    }

    /**
     * openUrl, openPage, navigate, route, openLink and the other aliases below only forward to
     * open with the same arguments, so each behaves like the matching open overload.
     */
    public static boolean openUrl(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean openUrl(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openUrl(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openPage(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean openPage(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openPage(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean navigate(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean navigate(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean route(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean route(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean route(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openLink(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean openLink(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openPageEx(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openWithBundle(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openApp(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openUri(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openUriWithOption(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openUrlWithArg(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean openUrlWithBundle(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openWithFlag(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openWithOption(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean openPageWithFlag(Object context, Object url, Object title, Bundle bundle, boolean flag) {
        return open(context, url, title, bundle, flag);
    }

    public static boolean startPage(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    public static boolean openFunctionUrl(Object context, Object url, Object title) {
        return open(context, url, title);
    }

    public static boolean openFunctionUrl(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    /** A server cell: its id goes along, {@code fromPage} tells the web page where it was opened from. */
    public static boolean openFunctionUrl(Object context, Object url, Object title, Object objectId, int fromPage) {
        return go(context, url, title, null, false, fromPage, objectId);
    }

    /**
     * Behaves the same as the five-argument openFunctionUrl.
     */
    public static boolean openFunction(Object context, Object url, Object title, Object objectId, int fromPage) {
        return go(context, url, title, null, false, fromPage, objectId);
    }

    public static boolean openWebPage(Object context, Object url, Object title, Bundle bundle) {
        return open(context, url, title, bundle);
    }

    /**
     * extra serves as either the bundle or the object id. A Bundle is copied as the arguments;
     * anything else is sent as KEY_OBJECT_ID text.
     */
    public static boolean openWebPage(Object context, Object url, Object title, Object extra, boolean flag) {
        return go(context, url, title, extra instanceof Bundle ? (Bundle) extra : null, flag, -1,
                extra instanceof Bundle ? null : extra);
    }

    /**
     * fromPage reaches only web pages, and only when it is 0 or more.
     */
    public static boolean openWebPage(Object context, Object url, Object title, Object objectId, int fromPage) {
        return go(context, url, title, null, false, fromPage, objectId);
    }

    /** A media file or link: the local file when it exists, else the link, in the device's viewer. */
    public static boolean openMedia(Object context, Object path, Object url) {
        // A Fragment or View is turned into its context, and anything else falls back to
        // WYResearchActivity.instance. So null here means no context could be found.
        Context ctx = contextOf(context);
        if (ctx == null) {
            return false;
        }
        Uri uri = null;
        // An existing local path wins. A path that does not exist falls through to the url, which
        // is parsed as given, whatever its scheme.
        if (path != null && !TextUtils.isEmpty(path.toString()) && new java.io.File(path.toString()).exists()) {
            uri = Uri.fromFile(new java.io.File(path.toString()));
        } else if (url != null && !TextUtils.isEmpty(url.toString())) {
            uri = Uri.parse(url.toString());
        }
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A context that is not an Activity needs the new-task flag to start an activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failed start, such as no app handling the Uri, is logged and gives false.
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "no viewer for " + uri, e);
            return false;
        }
    }

    // ---------------------------------------------------------------- routing

    private static boolean go(Object context, Object urlValue, Object titleValue, Bundle extra, boolean flag,
                              int fromPage, Object objectId) {
        // Any object is accepted as url or title and read through toString(). The url is trimmed,
        // and a null or blank url opens nothing.
        String url = urlValue == null ? "" : urlValue.toString().trim();
        String title = titleValue == null ? "" : titleValue.toString();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The caller's bundle is copied rather than changed, so the keys added below never show up
        // in it.
        Bundle args = extra == null ? new Bundle() : new Bundle(extra);
        args.putBoolean(KEY_FLAG, flag);
        if (objectId != null) {
            args.putString(KEY_OBJECT_ID, objectId.toString());
        }
        // After the prefix the url starts with whatever scheme defaultBaseUrl has. It goes down
        // the http(s) branch when that scheme is http or https.
        if (url.startsWith("/")) {
            // A page of the app's own H5 folder, on the server the app is set to.
            url = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + url;
        }
        // Web links get the same argument bundle, so the object id and the caller's extras reach
        // the web page too.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return openWeb(context, url, title, args, fromPage);
        }
        if (!url.startsWith(SCHEME)) {
            Log.w(TAG, "unknown link " + url);
            return false;
        }
        String body = url.substring(SCHEME.length());
        int colon = body.indexOf(':');
        String code = (colon < 0 ? body : body.substring(0, colon)).trim();
        JsonObject params = new JsonObject();
        // Text after the colon that fails to parse, or is not a JSON object, is logged and
        // ignored, and the page still opens with empty params. A colon at the very end also leaves
        // params empty.
        if (colon >= 0 && colon + 1 < body.length()) {
            try {
                JsonElement element = JsonParser.parseString(body.substring(colon + 1));
                if (element.isJsonObject()) {
                    params = element.getAsJsonObject();
                }
            } catch (Exception e) {
                Log.w(TAG, "bad link params " + url, e);
            }
        }
        // Raw JSON values go in first, so the title keys and the page keys pageFor writes later
        // win over a JSON value of the same name. For example, 1006 with {"id":7} first stores int
        // 7 under "id", then pageFor replaces it with long 7.
        putAll(args, params);
        // An empty title leaves any title keys from the JSON or the caller's bundle in place.
        if (!TextUtils.isEmpty(title)) {
            args.putString(KEY_TITLE, title);
            args.putString("pageTitle", title);
            args.putString("title", title);
        }
        // An unknown code logs and returns false without opening anything.
        ResearchBaseFragment page = pageFor(code, params, args);
        if (page == null) {
            Log.w(TAG, "no page for code " + code);
            return false;
        }
        return show(page, args);
    }

    /** The page of a link code; fills the argument keys that page reads. */
    private static ResearchBaseFragment pageFor(String code, JsonObject params, Bundle args) {
        // Codes must match exactly after trimming, so "0100" does not match "100". intOf and
        // longOf give 0 for a missing or unreadable value. Page keys are written only when the
        // JSON has them, except for codes 603/6003 and 1302, which always write theirs.
        switch (code) {
            case "100":
                // The JSON name and the bundle key differ: "searchType" is stored as
                // "key_searchType" here and as "KEY_SEARCH_TYPE" for code 203.
                if (params.has("searchType")) {
                    args.putInt("key_searchType", intOf(params, "searchType"));
                }
                if (params.has("industryCode")) {
                    args.putInt("industryCode", intOf(params, "industryCode"));
                }
                if (params.has("type")) {
                    args.putInt("type", intOf(params, "type"));
                }
                return new SimuCombListFragment();
            case "101":
                if (params.has("searchType")) {
                    args.putInt("key_searchType", intOf(params, "searchType"));
                }
                if (params.has("industryType")) {
                    args.putInt("key_industry_type", intOf(params, "industryType"));
                }
                return new IndustryListFragment();
            case "102":
                return new NewAddGroupFrag();
            case "203":
                if (params.has("searchType")) {
                    args.putInt("KEY_SEARCH_TYPE", intOf(params, "searchType"));
                }
                return new MeetingSearchFrag();
            case "601":
                return new SignInFragment();
            case "603":
            case "6003": {
                // The author id comes from "authorId", else "uid", else 0. A 0 is replaced by the
                // signed-in user's id when AppUtils2.userInfo is set, so {} opens the current
                // user's page. The key is always written, possibly as 0.
                long authorId = params.has("authorId") ? longOf(params, "authorId")
                        : params.has("uid") ? longOf(params, "uid") : 0;
                if (authorId == 0 && AppUtils2.userInfo != null) {
                    authorId = AppUtils2.userInfo.getUserID();
                }
                args.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, authorId);
                return new PersonCenterFrag();
            }
            case "800":
                return new NewestOrderFrag();
            case "1006":
                if (params.has("noticeType")) {
                    args.putInt("key_notice_type", intOf(params, "noticeType"));
                }
                // This long replaces the int that putAll already stored under the same "id" key.
                if (params.has("id")) {
                    args.putLong("id", longOf(params, "id"));
                }
                return new AssistantFrag();
            case "1100":
                if (params.has("innerCode")) {
                    args.putInt("innerCode", intOf(params, "innerCode"));
                }
                return new StockIndexDetailHomeFrag();
            case "1302":
                if (params.has("chat_id")) {
                    // A missing or non-positive chat id, from the JSON or the caller's bundle,
                    // falls back to AppUtils2.supportChatId. chat_type defaults to 2 only when
                    // neither the JSON nor the caller supplied it.
                    args.putLong("chat_id", longOf(params, "chat_id"));
                }
                if (!args.containsKey("chat_id") || args.getLong("chat_id") <= 0) {
                    args.putLong("chat_id", AppUtils2.supportChatId);
                }
                if (!args.containsKey("chat_type")) {
                    args.putInt("chat_type", 2);
                }
                return new ChatFragment();
            case "1304":
                return new MonthGoldStockFragment();
            case "1309":
                return new StarAnalystTeamFrag();
            case "1311":
                return new TeamScoreGameMainFrag();
            case "1312":
                return new MyTeamGameFrag();
            case "1315":
                return new MeetingCollectionListFlag();
            case "1316":
                return new MeetingFrag();
            case "1502":
                return new StockVoteRuleFlag();
            case "1503":
                return new AllGoldStockFlag();
            case "1504":
                return new VoteResultFlag();
            case "1505":
                return new StockVoteFlag();
            case "1506":
                return new MyVoteFlag();
            // Unknown codes give null, which go reports as having no page.
            default:
                return null;
        }
    }

    private static boolean openWeb(Object context, String url, String title, Bundle args, int fromPage) {
        // While the main activity instance exists, web links open as a WebViewFrag inside it. The
        // url and title written here replace any caller values under the same keys.
        WYResearchActivity activity = WYResearchActivity.instance;
        if (activity != null) {
            args.putString("url", url);
            args.putString("webview_title", title);
            args.putString(KEY_TITLE, title);
            // The -1 passed by variants without an object id leaves this key out.
            if (fromPage >= 0) {
                args.putInt("webview_from_page", fromPage);
            }
            return show(new WebViewFrag(), args);
        }
        // With no main activity, a separate WebViewActivity is started. It carries the same
        // arguments plus the url, and the title under "titleName".
        Context ctx = contextOf(context);
        if (ctx == null) {
            return false;
        }
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtras(args);
        intent.putExtra("url", url);
        intent.putExtra("titleName", title);
        // A context that is not an Activity needs the new-task flag to start an activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return true;
    }

    /** Hands the arguments to the next page (through the current page's saved args) and shows it. */
    private static boolean show(ResearchBaseFragment page, Bundle args) {
        // With no running main activity, nothing is shown and false is returned.
        WYResearchActivity activity = WYResearchActivity.instance;
        if (activity == null) {
            return false;
        }
        // The arguments are set on the outgoing fragment's saved args, not on the new fragment.
        // With no current fragment, this method passes them to nothing.
        if (activity.currentFragment != null) {
            activity.currentFragment.setSavedArgs(args);
        }
        activity.replaceFragment(page);
        return true;
    }

    // ---------------------------------------------------------------- helpers

    private static Context contextOf(Object context) {
        // An unattached Fragment or View can give a null context. Only values that are none of
        // these three types fall back to the main activity instance, which may itself be null.
        if (context instanceof Context) {
            return (Context) context;
        }
        if (context instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) context).getContext();
        }
        if (context instanceof android.view.View) {
            return ((android.view.View) context).getContext();
        }
        return WYResearchActivity.instance;
    }

    /** Every JSON value also goes in under its own name (numbers as int or long, others as text). */
    private static void putAll(Bundle args, JsonObject params) {
        // Booleans and numbers keep a typed value and strings keep their text. Arrays and objects
        // are stored as JSON text, so {"ids":[1,2]} puts the string "[1,2]" under "ids".
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    args.putBoolean(entry.getKey(), primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    double number = primitive.getAsDouble();
                    // Whole numbers within int range become int, larger whole numbers become long,
                    // and fractions become double: 5 gives int 5, 3000000000 gives long
                    // 3000000000, 2.5 gives double 2.5.
                    if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE) {
                        args.putInt(entry.getKey(), (int) number);
                    } else if (number == Math.rint(number)) {
                        args.putLong(entry.getKey(), (long) number);
                    } else {
                        args.putDouble(entry.getKey(), number);
                    }
                } else {
                    args.putString(entry.getKey(), primitive.getAsString());
                }
            } else {
                args.putString(entry.getKey(), value.toString());
            }
        }
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so a value outside int range wraps.
     */
    private static int intOf(JsonObject params, String key) {
        return (int) longOf(params, key);
    }

    private static long longOf(JsonObject params, String key) {
        try {
            JsonElement value = params.get(key);
            if (value == null || value.isJsonNull()) {
                return 0;
            }
            // Numbers and numeric strings both work, because the text is parsed as a double and
            // truncated toward zero: "12.9" gives 12 and " 7 " gives 7. Empty text, non-numeric
            // text and JSON objects give 0.
            String text = value.getAsString().trim();
            return text.isEmpty() ? 0 : (long) Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
