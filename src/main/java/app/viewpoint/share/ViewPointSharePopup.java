/*
 * Builds a full-width bottom popup in code: a card with the viewpoint's user name, creation time
 * and content, a row of three action buttons and a cancel line. An action button runs share, which
 * renders the card to a bitmap with drawCard, saves it through ImageUtils.saveBitmapToMsgPic,
 * passes bitmap, path and the button's action string to the listener if one is set, and dismisses
 * the popup. Cancel only dismisses.
 */
package app.viewpoint.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.parser.ImageUtils;

import com.fenveto.common.entity.ViewPointInfo;

/**
 * Bottom sheet that shares a viewpoint as a picture: a card with the author, the time and the
 * text, and the buttons WeChat friend, WeChat moments, save picture and cancel. A button draws the
 * card into a bitmap, saves it as a file and hands both to the listener with the action
 * "shareToFriend", "shareToCircle" or "savePicture".
 */
public class ViewPointSharePopup extends PopupWindow {

    /** Receives the card picture, its file and the chosen action. */
    public interface OnShareListener {
        /**
         * action is one of ACTION_FRIEND, ACTION_CIRCLE or ACTION_SAVE; bitmap and path hold the
         * same card picture.
         */
        void onShare(Bitmap bitmap, String shareImagePath, String action);
    }

    public static final String ACTION_FRIEND = "shareToFriend";
    public static final String ACTION_CIRCLE = "shareToCircle";
    public static final String ACTION_SAVE = "savePicture";

    private final Context context;
    private final ViewPointInfo viewPointInfo;
    private final LinearLayout card;
    private OnShareListener onShareListener;

    public ViewPointSharePopup(Context context, ViewPointInfo viewPointInfo) {
        super(context);
        this.context = context;
        this.viewPointInfo = viewPointInfo;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        // With a null viewPointInfo the card has no text rows, and drawCard renders a blank white
        // card.
        if (viewPointInfo != null) {
            addText(card, viewPointInfo.getUserName(), 16, Color.BLACK);
            addText(card, viewPointInfo.getCreateTime(), 12, Color.GRAY);
            addText(card, viewPointInfo.getContent(), 14, Color.DKGRAY);
        }
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        // Each button's action constant is captured by its click listener and handed to share.
        addButton(buttons, "微信好友", ACTION_FRIEND);
        addButton(buttons, "朋友圈", ACTION_CIRCLE);
        addButton(buttons, "保存图片", ACTION_SAVE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added to root below the buttons, not to card, so it never appears in the shared picture.
        TextView cancel = addText(root, "取消", 16, Color.BLACK);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, so back dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public ViewPointInfo getViewPointInfo() {
        return viewPointInfo;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5, plus 0.5 gives 11 rather than
        // the truncated 10.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView addText(LinearLayout parent, String text, int sp, int color) {
        TextView view = new TextView(context);
        // A null or empty value shows as an empty row, keeping the card's three rows.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(0, dp(4), 0, dp(4));
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(LinearLayout parent, String label, final String action) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(14);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(action);
            }
        });
        // Width 0 with weight 1 splits the row into three equal parts.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Draws the card as it is laid out now. */
    public Bitmap drawCard() {
        int width = card.getWidth();
        int height = card.getHeight();
        // The card has no size before the popup has been laid out; it is then measured at the
        // screen width and its natural height and laid out at the origin so draw has bounds.
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                    View.MeasureSpec.EXACTLY);
            card.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = card.getMeasuredWidth();
            // At least 1 because Bitmap.createBitmap throws for a zero height.
            height = Math.max(1, card.getMeasuredHeight());
            card.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so the picture is opaque even where the card's views draw nothing.
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        return bitmap;
    }

    private void share(String action) {
        Bitmap bitmap = drawCard();
        String path = ImageUtils.saveBitmapToMsgPic(bitmap);
        if (onShareListener != null) {
            // With no listener the picture is still saved and the popup still closes.
            onShareListener.onShare(bitmap, path, action);
        }
        dismiss();
    }
}
