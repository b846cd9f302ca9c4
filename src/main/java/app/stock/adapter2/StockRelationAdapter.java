/*
 * Binds a list of StockRelationData rows into one of two row layouts, picking the layout per row
 * from listType and, for listType 4, the row's theme type. It then fills text, colors and
 * visibility from the row and from the adapter's mode. Taps on the price block, link block,
 * combination name and head area push a new fragment through WYResearchActivity.instance. Taps on
 * the play icon and the simulation button only report the row position to the two listener fields.
 * When a row's qxbz is 0, its content is swapped for a send button that opens a dialog; confirming
 * the dialog posts a request through RequestHelper, and the response or error handlers show a
 * toast.
 */
package app.stock.adapter2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveto.R;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.share.ui.CallbackAdapter;
import app.ui.ToastHelper;

/**
 * Holds the row list, the mode and listType given at construction, and one dialog field that every
 * row shares. getView, the click handlers and the request callbacks all read context, so it must
 * stay set for the adapter's whole life.
 */
public class StockRelationAdapter extends CallbackAdapter
{
    /**
     * Receives the row position when a visible play-status icon is tapped. It is the only way this
     * adapter reports that tap, so while actionListener2 is null the tap does nothing.
     */
    public static interface ActionListener
    {
        public void onActionClick(int position);
    }
    /**
     * Read at click time, not at bind time, so the owner may assign or replace it after rows are
     * already shown.
     */
    public ActionListener actionListener2;
    

    /**
     * Receives the row position when a visible simulation button is tapped. The tracking event is
     * logged whether or not a listener is set.
     */
    public static interface SimulationListener
    {
        public void onSimulationClick(int position);
    }
    public SimulationListener simulationListener;

    public Context context = null;

    public Resources resources = null;

    /**
     * Backing list for getCount, getItem and every click handler that looks a row up by its tag.
     * getCount calls size() on it directly, so it must be non-null before the list asks for its
     * count.
     */
    public ArrayList<StockRelationData> relations = null;

    /** Replaces the rows; call notifyDataSetChanged afterwards. */
    public void setData(ArrayList<StockRelationData> relations) {
        // The caller's list is kept by reference, so changes the caller makes to it later are seen
        // by getView and by the click handlers the next time they read it.
        this.relations = relations;
    }

    /**
     * Chooses which blocks of a row are shown and which click handlers return early. getView tests
     * the values 0 to 6; any other value leaves those blocks as the layout inflated them or as a
     * previous binding left them.
     */
    public int mode;

    /**
     * Decides the row layout in getItemViewType: 2 and 3 fix it for every row, and 4 decides it
     * per row. It also gates the price line, the settle-state text, the auto-order icon and the
     * play icon.
     */
    public int listType;

    /**
     * Only one dialog is meant to be open at a time: showEmpowerDialog dismisses a showing dialog
     * before replacing this field. The dialog's buttons act on whatever this field holds when they
     * are tapped, not on the instance they were bound for.
     */
    public AlertDialog dialog = null;

    public AlertDialog.Builder dialogBuilder;

    /**
     * Looks up resources once so getView can read colors without a lookup per row. The relations
     * list is stored as given.
     */
    public StockRelationAdapter(Context context, ArrayList<StockRelationData> relations, int mode, int listType)
    {
        this.context = context;
        resources = context.getResources();
        this.relations = relations;
        this.mode = mode;
        this.listType = listType;
    }

    public void setSelectable(boolean listViewItemsCanFocus)
    {
    }

    @Override
    public int getCount()
    {
        return relations.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return relations.get(pos);
    }

    /**
     * The id is the position itself, so an id belongs to a slot in the list, not to a particular
     * row's data.
     */
    @Override
    public long getItemId(int pos)
    {
        return pos;
    }
    
    /**
     * Swaps in the playing image and starts it as an animation. startAnimation casts the drawable
     * to AnimationDrawable, so the stock_play resource has to be an animation drawable for this
     * call to succeed.
     */
    public final void showPlayingState(ImageView playStatusView)
    {
        if (playStatusView == null)
        {
            return;
        }

        playStatusView.setImageResource(R.drawable.stock_play);
        startAnimation(playStatusView);
    }

    /**
     * The null check only covers an image view that has no drawable; a drawable of another type
     * fails the cast before the check is reached.
     */
    public void startAnimation(ImageView img)
    {
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        if (animationDrawable != null)
        {
            animationDrawable.start();
        }
    }
    
    /**
     * Setting the replay image replaces the current drawable, so an animated drawable set by
     * showPlayingState stops being displayed.
     */
    public void showPausedState(ImageView playStatusView)
    {
        if (playStatusView == null)
        {
            return;
        }
        playStatusView.setImageResource(R.drawable.stock_chongbo);
    }

    /**
     * Returns 0 for the order layout and 1 for the relation layout. listType 2 always gives 0 and
     * listType 3 always gives 1. Under listType 4, theme type 1 gives 0 and theme type 2 gives 1;
     * for example, a row with theme type 2 under listType 4 gets 1. Any other combination defers
     * to CallbackAdapter's value.
     */
    @Override
    public int getItemViewType(int position)
    {
        StockRelationData relation = (StockRelationData) getItem(position);
        if ((listType == 2) || (listType == 4 && relation != null && relation.getThemeType() == 1))
        {
            return 0;
        }
        else if ((listType == 3) || (listType == 4 && relation != null && relation.getThemeType() == 2))
        {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Reuses convertView only when the holder stored in it was built for the layout this row
     * needs, and otherwise inflates a new view. It then binds every field of the row. Because
     * views are recycled, many visibility and color settings are written on both sides of their
     * condition so that one row's state does not carry over to the next.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StockRelationData relation = (StockRelationData) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Starts as true, so a null convertView, a view with no holder, or a holder built for the
        // other layout all lead to a fresh inflation.
        boolean needInflate = true;
        int viewType = getItemViewType(position);
        View layoutView = null;
        ViewHolder viewHolder = null;
        if (convertView != null)
        {
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder != null)
            {
                // && binds tighter than ||, so this reads as (type 0 with holder 1) or (type 1
                // with holder 2). Holder layoutType values are 1 and 2, one higher than the view
                // types they match.
                if (viewType == 0 && viewHolder.layoutType == 1 || (viewType == 1 && viewHolder.layoutType == 2))
                {
                    needInflate = false;
                }
            }
        }

        if (needInflate)
        {
            switch (viewType)
            {
            case 0:
                // Order layout. Only this layout sets autoOrderIcon, positionIcon, the start and
                // end position text, combNameTxt, simulationBtn, pricePrefixTxt, mainContentLay
                // and sendEmpowerBtn. These stay null in the relation layout's holder, which is
                // why getView null-checks them before use.
                layoutView = inflater.inflate(R.layout.item_group_detail_order, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.headView = (LinearLayout) layoutView.findViewById(R.id.mHeadView);
                viewHolder.headImageView = (CircularImageView) layoutView.findViewById(R.id.mHeadImageView);
                viewHolder.authorNameTxt = (TextView) layoutView.findViewById(R.id.mAuthorNameTxt);
                viewHolder.orgNameTxt = (TextView) layoutView.findViewById(R.id.mBreakTimeTxt);
                viewHolder.priceInfoLay = (RelativeLayout) layoutView.findViewById(R.id.mPriceInfoLay);
                viewHolder.autoOrderIcon = (ImageView) layoutView.findViewById(R.id.zidong);
                viewHolder.secuNameTxt = (TextView) layoutView.findViewById(R.id.mSecuNameTxt);
                viewHolder.secuCodeTxt = (TextView) layoutView.findViewById(R.id.mSecuCodeTxt);
                viewHolder.positionInfoLay = (LinearLayout) layoutView.findViewById(R.id.mPositionInfoLay);
                viewHolder.orderVolTxt = (TextView) layoutView.findViewById(R.id.mOrderVolTxt);
                viewHolder.startPositionTxt = (TextView) layoutView.findViewById(R.id.mStartPositionTxt);
                viewHolder.positionIcon = (ImageView) layoutView.findViewById(R.id.mPositionIcon);
                viewHolder.endPositionTxt = (TextView) layoutView.findViewById(R.id.mEndPositionTxt);
                viewHolder.combNameTxt = (TextView) layoutView.findViewById(R.id.mPaperTxt);
                viewHolder.simulationBtn = (TextView) layoutView.findViewById(R.id.zuhe_btn);
                viewHolder.linkLay = (LinearLayout) layoutView.findViewById(R.id.mLink_lay);
                viewHolder.stockShortNameTxt = (TextView) layoutView.findViewById(R.id.mStockShortNameTxt);
                viewHolder.stockCodeTxt = (TextView) layoutView.findViewById(R.id.mStockCodeTxt);
                viewHolder.messageTxt = (TextView)layoutView.findViewById(R.id.subtitle);
                viewHolder.playStatusIcon = (ImageView) layoutView.findViewById(R.id.play_status_icon);
                viewHolder.labelTxt = (TextView) layoutView.findViewById(R.id.lebeTxt);
                viewHolder.dateTimeTxt = (TextView) layoutView.findViewById(R.id.mDateTimeTxt);
                viewHolder.settleStateTxt = (TextView) layoutView.findViewById(R.id.mSettleStateTxt);
                viewHolder.pricePrefixTxt = (TextView) layoutView.findViewById(R.id.mPricePrefixeTxt);
                viewHolder.mainContentLay = (LinearLayout) layoutView.findViewById(R.id.mainContentLay);
                viewHolder.sendEmpowerBtn = (FrameLayout) layoutView.findViewById(R.id.btnSendEmpower);
                // This is the value the recycle check compares against; it must stay 1 here and 2
                // in the relation case for view reuse to match.
                viewHolder.layoutType = 1;
                layoutView.setTag(viewHolder);
                break;
            case 1:
                // Relation layout. It adds relationDescTxt and targetPriceTxt, which the order
                // layout's holder leaves null.
                layoutView = inflater.inflate(R.layout.item_stock_relation, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.headView = (LinearLayout) layoutView.findViewById(R.id.mHeadView);
                viewHolder.headImageView = (CircularImageView) layoutView.findViewById(R.id.mHeadImageView);
                viewHolder.authorNameTxt = (TextView) layoutView.findViewById(R.id.mAuthorNameTxt);
                viewHolder.orgNameTxt = (TextView) layoutView.findViewById(R.id.mBreakTimeTxt);
                viewHolder.priceInfoLay = (RelativeLayout) layoutView.findViewById(R.id.mPriceInfoLay);
                viewHolder.secuNameTxt = (TextView) layoutView.findViewById(R.id.mSecuNameTxt);
                viewHolder.secuCodeTxt = (TextView) layoutView.findViewById(R.id.mSecuCodeTxt);
                viewHolder.relationDescTxt = (TextView) layoutView.findViewById(R.id.future_period);
                viewHolder.targetPriceTxt = (TextView) layoutView.findViewById(R.id.target_price_txt);
                viewHolder.positionInfoLay = (LinearLayout) layoutView.findViewById(R.id.mPositionInfoLay);
                viewHolder.orderVolTxt = (TextView) layoutView.findViewById(R.id.mOrderVolTxt);
                viewHolder.linkLay = (LinearLayout) layoutView.findViewById(R.id.mLink_lay);
                viewHolder.stockShortNameTxt = (TextView) layoutView.findViewById(R.id.mStockShortNameTxt);
                viewHolder.stockCodeTxt = (TextView) layoutView.findViewById(R.id.mStockCodeTxt);
                viewHolder.messageTxt = (TextView)layoutView.findViewById(R.id.subtitle);
                viewHolder.playStatusIcon = (ImageView) layoutView.findViewById(R.id.play_status_icon);
                viewHolder.labelTxt = (TextView) layoutView.findViewById(R.id.lebeTxt);
                viewHolder.dateTimeTxt = (TextView) layoutView.findViewById(R.id.mDateTimeTxt);
                viewHolder.settleStateTxt = (TextView) layoutView.findViewById(R.id.mSettleStateTxt);
                viewHolder.layoutType = 2;
                layoutView.setTag(viewHolder);
                
                break;
            default:
                layoutView = convertView;
                break;
            }
            
            // Pins the message box to maxLines lines plus its padding plus 5 pixels, so every row
            // is the same height whatever the text length. For example, a 40px line height, 2 max
            // lines and 10px padding at top and bottom give 40*2+10+10+5 = 105. This runs only on
            // a fresh inflation, before maxLines is set to 2 further down, so the layout's own
            // maxLines decides the height.
            if (viewHolder.messageTxt != null)
            {
                int fixHeight = viewHolder.messageTxt.getLineHeight() * viewHolder.messageTxt.getMaxLines() + viewHolder.messageTxt.getPaddingBottom() + viewHolder.messageTxt.getPaddingTop() + 5;
                viewHolder.messageTxt.setHeight(fixHeight);
            }
        }
        else
        {
            layoutView = convertView;
        }
        
        // A missing holder or a missing row returns the view with only its background set; nothing
        // else is bound.
        if (viewHolder == null || relation == null)
        {
            if (layoutView != null)
            {
                layoutView.setBackgroundResource(R.drawable.clickable_bg_white);
            }
            return layoutView;
        }
        
        // Binding a row from another author counts as reading it. The flag and time are written
        // into the shared row object, so they stay on that row across later redraws and can be
        // read by anything else that holds the list.
        if (isOtherAuthor(relation))
        {
            relation.mbHasBeenRead = true;
            relation.readTimestamp = System.currentTimeMillis();
        }
        
        
        // Applied on every bind, after the fixed height above has already been computed from the
        // layout's own maxLines.
        viewHolder.messageTxt.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.messageTxt.setMaxLines(2);

        // A null or empty URL falls back to the default head image. Setting that image explicitly
        // also clears any picture left over from a recycled row.
        if (relation.getAuthorHeadImgUrl() != null && relation.getAuthorHeadImgUrl().length() > 0)
        {
            ImageLoader.loadNoCache(context, relation.getAuthorHeadImgUrl(), viewHolder.headImageView);
        }
        else
        {
            viewHolder.headImageView.setImageResource(R.drawable.default_head_img);
        }

        viewHolder.authorNameTxt.setText(relation.getAuthorName());

        viewHolder.orgNameTxt.setText(relation.getOrgName());

        // Only the order layout has pricePrefixTxt. listType 3 always yields the relation layout,
        // so the listType test only repeats what the null check already excludes.
        if (listType != 3 && viewHolder.pricePrefixTxt != null)
        {
            // The line is built from the label, the price formatted with the row's Xs, and the
            // unit. A price of 0 or less, or settle state 3, hides the line with INVISIBLE, which
            // keeps the space it takes in the layout.
            if (relation.getPrice() > 0 && relation.getSettleState() != 3)
            {
                String price = "成交价：";
                price += AppUtils2.formatPrice(relation.getXs(), relation.getPrice()) ;
                price += relation.getUnit();

                viewHolder.pricePrefixTxt.setText(price);

                // Even when there is a price, qxbz 0 keeps the line invisible. That is the same
                // case in which the end of getView swaps the content for the send button.
                if(relation.qxbz == 0)
                {
                    viewHolder.pricePrefixTxt.setVisibility(View.INVISIBLE);
                }
                else
                {
                    viewHolder.pricePrefixTxt.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                viewHolder.pricePrefixTxt.setVisibility(View.INVISIBLE);
            }
        }
        
        // Clickable views carry the row position as their tag, and the click handlers read it back
        // with a cast to Integer. Rebinding refreshes the tag, so a recycled view points at its
        // current row.
        viewHolder.headView.setTag(position);

        if (viewHolder.secuNameTxt != null)
        {
            String secuAbbr = relation.getStockAbbr();
             
            viewHolder.secuNameTxt.setText(secuAbbr);
        }
        // The code is wrapped in brackets only when it is non-empty; otherwise the text is cleared
        // so a recycled row does not show the previous row's code.
        if (viewHolder.secuCodeTxt != null && relation.getStockCode() != null && relation.getStockCode().length() > 0)
        {
             viewHolder.secuCodeTxt.setText("(" + relation.getStockCode() + ")");
        }
        else if (viewHolder.secuCodeTxt != null)
        {
            viewHolder.secuCodeTxt.setText("");
        }
        if (viewHolder.priceInfoLay != null)
        {
            viewHolder.priceInfoLay.setTag(position);
        }

        viewHolder.orderVolTxt.setText(relation.getOrderVolumeDesc());

        // The evaluate state picks the position block's background and text colors: -2 and -1
        // share one style, 0 uses another, and 1 and 2 a third. State 0 leaves positionIcon
        // untouched. Any other value sets nothing, so the block keeps whatever colors this view
        // had from its previous row.
        int beginStatus = relation.getEvaluateState();
        switch (beginStatus)
        {
        case -2:
        case -1:
            viewHolder.positionInfoLay.setBackgroundResource(R.drawable.position_evaluate);
            if (viewHolder.positionIcon != null)
            {
                viewHolder.positionIcon.setBackgroundResource(R.drawable.transfer_evaluate);
            }
            if (viewHolder.startPositionTxt != null)
            {
                viewHolder.startPositionTxt.setTextColor(resources.getColor(R.color.color_blue_deep));
            }
            if (viewHolder.endPositionTxt != null)
            {
                viewHolder.endPositionTxt.setTextColor(resources.getColor(R.color.color_blue_deep));
            }
            break;

        case 0:
           viewHolder.positionInfoLay.setBackgroundResource(R.drawable.position_bull);
           if (viewHolder.startPositionTxt != null)
           {
               viewHolder.startPositionTxt.setTextColor(resources.getColor(R.color.color_red));
           }
           if (viewHolder.endPositionTxt != null)
           {
               viewHolder.endPositionTxt.setTextColor(resources.getColor(R.color.color_red));
           }
           break;

        case 1:
        case 2:
            viewHolder.positionInfoLay.setBackgroundResource(R.drawable.position_empty);
            if (viewHolder.positionIcon != null)
            {
                viewHolder.positionIcon.setBackgroundResource(R.drawable.transfer_bull);
            }
            if (viewHolder.startPositionTxt != null)
            {
                viewHolder.startPositionTxt.setTextColor(resources.getColor(R.color.color_green));
            }
            if (viewHolder.endPositionTxt != null)
            {
                viewHolder.endPositionTxt.setTextColor(resources.getColor(R.color.color_green));
            }
            break;

        default:
            break;
        }

         if (viewHolder.startPositionTxt != null)
         {
             // Positions are fractions; percentFormat scales them, so 0.25 shows as 25.00%.
             viewHolder.startPositionTxt.setText(AppUtils2.percentFormat.format(relation.getStartPosition()));
         }
         if (viewHolder.endPositionTxt != null)
         {
             viewHolder.endPositionTxt.setText(AppUtils2.percentFormat.format(relation.getEndPosition()));
         }

        // Time cycles 3, 6 and 12 map to three strings. Any other value leaves the string empty,
        // and an empty string hides the view with GONE.
        if (viewHolder.relationDescTxt != null)
        {
            int relationType = relation.getTimeCycle();
            String relationTypeStr = "";
            switch (relationType)
            {
            
            case 3:
                relationTypeStr = context.getString(R.string.full_text_show_cycle_1);
                break;
            case 6:
                relationTypeStr = context.getString(R.string.full_text_show_cycle_2);
                break;
            case 12:
                relationTypeStr = context.getString(R.string.full_text_show_cycle_3);
                break;
            }
             
             viewHolder.relationDescTxt.setText(relationTypeStr);
             if(relationTypeStr.length() <= 0)
             {
                 viewHolder.relationDescTxt.setVisibility(View.GONE);
             }
             else
             {
                 viewHolder.relationDescTxt.setVisibility(View.VISIBLE);
             }
            
        }

        // The target price text is the label string plus the raw getPointTp value. getPointTp is
        // only null-checked here, so an empty value shows the label on its own.
        if (viewHolder.targetPriceTxt != null && relation.getPointTp() != null)
        {
            viewHolder.targetPriceTxt.setText(context.getString(R.string.full_text_tree_1) + relation.getPointTp());
        }
        else if (viewHolder.targetPriceTxt != null)
        {
            viewHolder.targetPriceTxt.setText("");
        }
        // Made visible unconditionally at this point; the title block below may hide it again.
        if (viewHolder.targetPriceTxt != null)
        {
            viewHolder.targetPriceTxt.setVisibility(View.VISIBLE);
        }

        // When the row has a non-empty title, the title replaces the cycle text unless all three
        // hold: a positive time cycle, a non-empty getPointTp and a positive getTargetPrice. For
        // example, cycle 6 with point "12.5" and target price 0 still shows the title, because
        // target price 0 fails the last test.
        if (viewHolder.relationDescTxt != null && viewHolder.targetPriceTxt != null && relation.getTitle() != null && relation.getTitle().length() > 0)
        {
            if (!(relation.getTimeCycle() > 0 && relation.getPointTp() != null && relation.getPointTp().length() > 0) || relation.getTargetPrice() <= 0)
            {
                viewHolder.relationDescTxt.setVisibility(View.VISIBLE);
                viewHolder.targetPriceTxt.setVisibility(View.GONE);
                viewHolder.relationDescTxt.setText(relation.getTitle());
            }
            else
            {
                viewHolder.targetPriceTxt.setVisibility(View.VISIBLE);
            }
        }

        // Hidden when the combination name is null or empty. Its tag carries the row position for
        // the click handler set later.
        if (viewHolder.combNameTxt != null)
        {
            if (relation.getCombName() != null && relation.getCombName().length() > 0)
            {
                viewHolder.combNameTxt.setText(relation.getCombName());
                viewHolder.combNameTxt.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.combNameTxt.setVisibility(View.GONE);
            }
            viewHolder.combNameTxt.setTag(position);
        }
        
        // Hidden on every bind by default; only the block for mode 2 or 4 with listType 2 further
        // down can show it again.
        if (viewHolder.simulationBtn != null)
        {
            viewHolder.simulationBtn.setVisibility(View.GONE);
            viewHolder.simulationBtn.setTag(position);
        }

        if (viewHolder.stockShortNameTxt != null && relation.getStockAbbr() != null && relation.getStockAbbr().length() > 0)
        {
            viewHolder.stockShortNameTxt.setText(relation.getStockAbbr());
        }
        else if (viewHolder.stockShortNameTxt != null)
        {
            viewHolder.stockShortNameTxt.setText("");
        }
        if (viewHolder.stockCodeTxt != null && relation.getStockCode() != null && relation.getStockCode().length() > 0)
        {
            viewHolder.stockCodeTxt.setText("(" + relation.getStockCode() + ")");
        }
        else if (viewHolder.stockCodeTxt != null)
        {
            viewHolder.stockCodeTxt.setText("");
        }
        if (viewHolder.linkLay != null)
        {
            viewHolder.linkLay.setTag(position);
        }

        viewHolder.messageTxt.setText(relation.getMessage());
        
        // A row with an audio URL counts as read once mPlayedFlag is set; a row without audio
        // counts as read when getReadFlag() equals 1. Read rows use color_999 and color_gray_dark,
        // unread rows use color_666 and color_gray_deep.
        boolean pasuedFlag = false;
        if (relation.getAudioUrl() != null && relation.getAudioUrl().length() > 0)
        {
            pasuedFlag = relation.mPlayedFlag;
        }
        else
        {
            pasuedFlag = relation.getReadFlag() == 1;
        }
        if (pasuedFlag)
        {
            if (viewHolder.authorNameTxt != null)
            {
                viewHolder.authorNameTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            if (viewHolder.relationDescTxt != null)
            {
                viewHolder.relationDescTxt.setTextColor(resources.getColor(R.color.color_gray_dark));
            }
            if (viewHolder.targetPriceTxt != null)
            {
                viewHolder.targetPriceTxt.setTextColor(resources.getColor(R.color.color_gray_dark));
            }
            if (viewHolder.secuNameTxt != null)
            {
                viewHolder.secuNameTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            if (viewHolder.secuCodeTxt != null)
            {
                viewHolder.secuCodeTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            if (viewHolder.stockShortNameTxt != null)
            {
                viewHolder.stockShortNameTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            if (viewHolder.stockCodeTxt != null)
            {
                viewHolder.stockCodeTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            if (viewHolder.combNameTxt != null)
            {
                viewHolder.combNameTxt.setTextColor(resources.getColor(R.color.color_999));
            }
            viewHolder.messageTxt.setTextColor(resources.getColor(R.color.color_gray_dark));
        }
        else
        {
            if (viewHolder.authorNameTxt != null)
            {
                viewHolder.authorNameTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            if (viewHolder.relationDescTxt != null)
            {
                viewHolder.relationDescTxt.setTextColor(resources.getColor(R.color.color_gray_deep));
            }
            if (viewHolder.targetPriceTxt != null)
            {
                viewHolder.targetPriceTxt.setTextColor(resources.getColor(R.color.color_gray_deep));
            }
            if (viewHolder.secuNameTxt != null)
            {
                viewHolder.secuNameTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            if (viewHolder.secuCodeTxt != null)
            {
                viewHolder.secuCodeTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            if (viewHolder.stockShortNameTxt != null)
            {
                viewHolder.stockShortNameTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            if (viewHolder.stockCodeTxt != null)
            {
                viewHolder.stockCodeTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            if (viewHolder.combNameTxt != null)
            {
                viewHolder.combNameTxt.setTextColor(resources.getColor(R.color.color_666));
            }
            viewHolder.messageTxt.setTextColor(resources.getColor(R.color.color_gray_deep));
        }

        // Runs after the read and unread colors, so in modes 3, 4 and 5 the stock and combination
        // text ends in color_red_bright whichever palette was applied. Moving it earlier would let
        // the palette overwrite it.
        if (mode == 3
        || mode == 4
        || mode == 5
                )
        {
            if (viewHolder.secuNameTxt != null)
            {
                viewHolder.secuNameTxt.setTextColor(resources.getColor(R.color.color_red_bright));
            }
            if (viewHolder.secuCodeTxt != null)
            {
                viewHolder.secuCodeTxt.setTextColor(resources.getColor(R.color.color_red_bright));
            }
            if (viewHolder.stockShortNameTxt != null)
            {
                viewHolder.stockShortNameTxt.setTextColor(resources.getColor(R.color.color_red_bright));
            }
            if (viewHolder.stockCodeTxt != null)
            {
                viewHolder.stockCodeTxt.setTextColor(resources.getColor(R.color.color_red_bright));
            }
            if (viewHolder.combNameTxt != null)
            {
                viewHolder.combNameTxt.setTextColor(resources.getColor(R.color.color_red_bright));
            }
        }

        // The show-info date string is parsed into a date and then reformatted for display.
        viewHolder.dateTimeTxt.setText(DateUtils.formatDisplayTime(DateUtils.parseDate(relation.getShowInfoDate())));

        // The label view is hidden for every row.
        viewHolder.labelTxt.setVisibility(View.GONE);

        // Settle states -1, 0, 2 and 3 show text only when listType is 2, 3 or 4. The order layout
        // maps each of the four states to its own string, while the relation layout shows text
        // only for -1 and hides the rest with INVISIBLE. Any other state, or any other listType,
        // is hidden too; for example, state 1 under listType 2 is invisible.
        if (viewHolder.settleStateTxt != null)
        {
            if (relation.getSettleState() == -1 || relation.getSettleState() == 0 || relation.getSettleState() == 2 || relation.getSettleState() == 3)
            {
                if (listType == 2 || listType == 3 || listType == 4)
                {
                    if (viewHolder.layoutType == 1)
                    {
                        switch (relation.getSettleState())
                        {
                        case -1:
                            viewHolder.settleStateTxt.setText(R.string.full_text_settle_state_3);
                            break;
                        case 0:
                            viewHolder.settleStateTxt.setText(R.string.full_text_settle_state_4);
                            break;
                        case 2:
                            viewHolder.settleStateTxt.setText(R.string.full_text_settle_state_2);
                            break;
                        case 3:
                            viewHolder.settleStateTxt.setText(R.string.full_text_settle_state_1);
                            break;
                        default:
                            break;
                        }
                        
                        viewHolder.settleStateTxt.setVisibility(View.VISIBLE);
                    }
                    else if (viewHolder.layoutType == 2)
                    {
                        if (relation.getSettleState() == -1)
                        {
                            viewHolder.settleStateTxt.setText(R.string.full_text_settle_state_3);
                            viewHolder.settleStateTxt.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            viewHolder.settleStateTxt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else
                {
                    viewHolder.settleStateTxt.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                viewHolder.settleStateTxt.setVisibility(View.INVISIBLE);
            }
        }

        // The mode blocks below run in order and can overlap, so a later block overrides an
        // earlier one. Modes 0 and 5 show the head and link and hide the price block. Modes 1 and
        // 3 hide the link. Mode 1 with listType 2 then shows the link again. Mode 6 hides the head
        // and link and shows the price block.
        if (mode == 0
        || mode == 5
                )
        {
            if (viewHolder.headView != null)
            {
                viewHolder.headView.setVisibility(View.VISIBLE);
            }
            if (viewHolder.priceInfoLay != null)
            {
                viewHolder.priceInfoLay.setVisibility(View.GONE);
            }
            if (viewHolder.linkLay != null)
            {
                viewHolder.linkLay.setVisibility(View.VISIBLE);
            }
        }
        if (mode == 1
                || mode == 3)
        {
            if (viewHolder.headView != null)
            {
                viewHolder.headView.setVisibility(View.VISIBLE);
            }
            if (viewHolder.priceInfoLay != null)
            {
                viewHolder.priceInfoLay.setVisibility(View.GONE);
            }
            if (viewHolder.linkLay != null)
            {
                viewHolder.linkLay.setVisibility(View.GONE);
            }
        }

        // For mode 2 or 4 with listType 2, the author head is dropped and the price block is
        // shown. The simulation button appears only for settle state 0 on a row whose author code
        // equals the logged-in user's id.
        if ((mode == 2  || mode == 4 ) && listType == 2)
        {
            if (viewHolder.headView != null)
            {
                viewHolder.headView.setVisibility(View.GONE);
            }
            if (viewHolder.priceInfoLay != null)
            {
                viewHolder.priceInfoLay.setVisibility(View.VISIBLE);
            }
            if (viewHolder.combNameTxt != null)
            {
                viewHolder.combNameTxt.setVisibility(View.GONE);
            }
            
            if (viewHolder.simulationBtn != null)
            {
                if(relation.getSettleState() == 0 && relation.getAuthorCode() == AppUtils2.userInfo.getUserID())
                {
                    viewHolder.simulationBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.simulationBtn.setVisibility(View.GONE);
                }
                viewHolder.simulationBtn.setTag(position);
            }
            
            if (viewHolder.linkLay != null)
            {
                viewHolder.linkLay.setVisibility(View.GONE);
            }
        }

        if (mode == 1 && listType == 2)
        {
            if (viewHolder.linkLay != null)
            {
                viewHolder.linkLay.setVisibility(View.VISIBLE);
            }
        }

        // The play icon shows only in mode 0 with listType 3 and a non-empty audio URL.
        // mPlayStatus 0 selects the animated playing image; any other value selects the paused
        // one.
        if (mode == 0 && listType == 3 && relation.getAudioUrl() != null && relation.getAudioUrl().length() > 0)
        {
            viewHolder.playStatusIcon.setVisibility(View.VISIBLE);
            if (relation.mPlayStatus == 0)
            {
                showPlayingState(viewHolder.playStatusIcon);
            }
            else
            {
                showPausedState(viewHolder.playStatusIcon);
            }
        }
        else
        {
            viewHolder.playStatusIcon.setVisibility(View.GONE);
        }
        
        if (mode == 6)
        {
            if (viewHolder.headView != null)
            {
                viewHolder.headView.setVisibility(View.GONE);
            }
            if (viewHolder.priceInfoLay != null)
            {
                viewHolder.priceInfoLay.setVisibility(View.VISIBLE);
            }
            if (viewHolder.linkLay != null)
            {
                viewHolder.linkLay.setVisibility(View.GONE);
            }
        }
        
        // The auto-order icon exists only in the order layout. It shows only for listType 2, mode
        // 2 and getAutoOrder equal to 1; every other case hides it, so a recycled row does not
        // keep it.
        if (listType == 2 && mode == 2)
        {
            if(viewHolder.autoOrderIcon != null)
            {
                if(relation.getAutoOrder() == 1)
                {
                    viewHolder.autoOrderIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.autoOrderIcon.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            if(viewHolder.autoOrderIcon != null)
            {
                viewHolder.autoOrderIcon.setVisibility(View.GONE);
            }
        }
        
        // Listeners are rebuilt on every bind and find their row through the view's tag, so the
        // tapped row is looked up in relations at click time. In modes 3, 4 and 5 the tap does
        // nothing. A non-positive inner code skips navigation, but only after the tracking event
        // has been logged.
        if (viewHolder.priceInfoLay != null)
        {
            viewHolder.priceInfoLay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mode == 3 || mode == 4 || mode == 5)
                    {
                        return;
                    }
                    AppUtils2.trackEvent(context, "Order_Stock_Jump");
                    int position = (Integer) v.getTag();
                    StockRelationData mRelation = (StockRelationData) getItem(position);
                    int innerCode = mRelation.getInnerCode();
                    if (innerCode > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt(SelfStockDetailNewFrag.KEY_INNER_CODE, innerCode);
                        bundle.putString(SelfStockDetailNewFrag.KEY_STOCK_ABBR, mRelation.getStockAbbr());
                        bundle.putString(SelfStockDetailNewFrag.KEY_STOCK_CODE, mRelation.getStockCode());
                        // The bundle is attached to the current fragment through setSavedArgs
                        // before the replacement is pushed with the detail page tag, and the new
                        // fragment is created empty.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.PAGE_TAG_DETAIL);
                    }
                }
            });
        }

        // Same navigation as the price block, reached from the stock name and code area.
        if (viewHolder.linkLay != null)
        {
            viewHolder.linkLay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mode == 3 || mode == 4 || mode == 5)
                    {
                        return;
                    }
                    AppUtils2.trackEvent(context, "Order_Stock_Jump");
                    int position = (Integer) v.getTag();
                    StockRelationData mRelation = (StockRelationData) getItem(position);
                    int innerCode = mRelation.getInnerCode();
                    if (innerCode > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt(SelfStockDetailNewFrag.KEY_INNER_CODE, innerCode);
                        bundle.putString(SelfStockDetailNewFrag.KEY_STOCK_ABBR, mRelation.getStockAbbr());
                        bundle.putString(SelfStockDetailNewFrag.KEY_STOCK_CODE, mRelation.getStockCode());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.PAGE_TAG_DETAIL);
                    }
                }
            });
        }

        // In mode 2 no handler is attached here. In the other modes, a combination id of 0 or less
        // skips navigation after the tracking event.
        if (viewHolder.combNameTxt != null && mode != 2)
        {
            viewHolder.combNameTxt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mode == 3 
                            || mode == 4 
                            || mode == 5)
                    {
                        return;
                    }
                    AppUtils2.trackEvent(context, "Order_Simulation_Jump");
                    int position = (Integer) v.getTag();
                    long combId = ((StockRelationData) getItem(position)).getCombId();
                    String combName = ((StockRelationData) getItem(position)).getCombName();
                    if (combId > 0)
                    {
                        Bundle args = new Bundle();
                        args.putLong(GroupDetailNewFrag.KEY_COMB_ID, combId);
                        args.putString(GroupDetailNewFrag.KEY_COMB_NAME, combName);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.PAGE_TAG_DETAIL);
                    }
                }
            });
        }
        
        // The visibility check ignores taps on a hidden button. The tracking event is logged after
        // the listener call.
        if (viewHolder.simulationBtn != null)
        {
            viewHolder.simulationBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(v != null && v.getVisibility() == View.VISIBLE)
                    {
                        int position = (Integer) v.getTag();
                        
                        if(simulationListener != null)
                        {
                            simulationListener.onSimulationClick(position);
                        }
                        AppUtils2.trackEvent(context, "Order_Simulation_Jump");
                    }
                }
            });
        }

        // Author taps open the person center for a positive author code. Unlike the other
        // navigation handlers, this one has no mode check.
        if (viewHolder.headView != null)
        {
            viewHolder.headView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppUtils2.trackEvent(context, "Order_HeadImg_Jump");

                    int position = (Integer) v.getTag();
                    long userCode = ((StockRelationData) getItem(position)).getAuthorCode();
                    if (userCode > 0)
                    {
                        Bundle args = new Bundle();
                        args.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, userCode);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.PAGE_TAG_PERSON);
                    }
                }
            });
        }

        // The tag is set here for both layouts, and visibility was already decided above; taps on
        // a hidden icon are ignored.
        if (viewHolder.playStatusIcon != null)
        {
            viewHolder.playStatusIcon.setTag(position);
            viewHolder.playStatusIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(v.getVisibility() == View.VISIBLE)
                    {
                        int position = (Integer) v.getTag();
                        
                        if(actionListener2 != null)
                        {
                            actionListener2.onActionClick(position);
                        }
                    }
                }
            });
        }
        
        // Unlike the other handlers, the send listener captures the row object itself instead of
        // reading a position tag.
        StockRelationData rel = relation;
        // qxbz 0 swaps the main content for the send button; any other value hides the button and
        // restores the content. Both views exist only in the order layout, so for relation rows
        // the null checks skip this block.
        if(rel.qxbz == 0) {
            if(viewHolder.sendEmpowerBtn != null) {
                viewHolder.sendEmpowerBtn.setVisibility(View.VISIBLE);
                if(viewHolder.mainContentLay!= null) {
                    viewHolder.mainContentLay.setVisibility(View.GONE);
                }
                viewHolder.sendEmpowerBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showEmpowerDialog(rel);
                    }
                });
            }
        }
        else {
            if(viewHolder.sendEmpowerBtn != null) {
                viewHolder.sendEmpowerBtn.setVisibility(View.GONE);
                if(viewHolder.mainContentLay!= null) {
                    viewHolder.mainContentLay.setVisibility(View.VISIBLE);
                }
            }
        }

        // The background is reset on every bind, matching the early-return path.
        if (layoutView != null)
        {
            layoutView.setBackgroundResource(R.drawable.clickable_bg_white);
        }

        return layoutView;
    }
    
    /**
     * 是否别人
     */
    public final boolean isOtherAuthor(StockRelationData rel)
    {
        // Returns true only when the author code is positive and differs from the logged-in user's
        // id. A null row, or an author code of 0 or less, counts as not another author; for
        // example, author 0 returns false.
        if(rel == null)
        {
            return false;
        }
        else
        {
            return rel.getAuthorCode() > 0 && rel.getAuthorCode() != AppUtils2.userInfo.getUserID(); 
        }
    }

    /**
     * Built once per inflated view and stored as its tag. Fields that the inflated layout lacks
     * stay null, and layoutType records which layout the holder was built for.
     */
    public class ViewHolder
    {
        public LinearLayout headView;

        public CircularImageView headImageView;

        public TextView authorNameTxt;

        public TextView orgNameTxt;

        public RelativeLayout priceInfoLay;

        public ImageView autoOrderIcon;

        public TextView secuNameTxt;

        public TextView secuCodeTxt;

        public TextView relationDescTxt;

        public TextView targetPriceTxt;

        public LinearLayout positionInfoLay;

        public TextView orderVolTxt;

        public TextView startPositionTxt;

        public ImageView positionIcon;

        public TextView endPositionTxt;
        
        //组合名称
        public TextView combNameTxt;
        
        public TextView simulationBtn;

        public LinearLayout linkLay;

        public TextView stockShortNameTxt;

        public TextView stockCodeTxt;

        public TextView messageTxt;

        public ImageView playStatusIcon;

        public TextView labelTxt;

        public TextView dateTimeTxt;

        public TextView settleStateTxt;
        public TextView pricePrefixTxt; 
        public LinearLayout mainContentLay;
        
        public FrameLayout sendEmpowerBtn;
        

        //布局类型
        public int layoutType = 0;
    }
    
    /**
     * A null field sends nothing. The text is trimmed, and an empty or whitespace-only entry is
     * replaced by the def_empower string, so a sent request always carries a message.
     */
    public final void sendEmpower(EditText msgView, StockRelationData rel)
    {
        String msg = "";
        if(msgView != null) {
            msg = msgView.getText().toString().trim();
            if(msg.length() <= 0) {
                msg =  context.getResources().getString(R.string.def_empower);
            }
            postEmpower(msg, rel);
        }
    }
    
    /**
     * Serializes the fields to JSON with Gson and sends them as the params entry together with an
     * action code. The combination id goes as dm and the author code as authorId, while type and
     * source are fixed. Results come back through the two lambdas, which forward to the handle
     * methods.
     */
    public final void postEmpower(String msg, StockRelationData rel){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("authorId", rel.getAuthorCode());
        paramMap.put("type", 1);
        paramMap.put("dm", rel.getCombId());
        paramMap.put("source", 3);
        paramMap.put("ms", msg);
        paramMap.put("token", AppUtils2.token);
        Map requestMap = new HashMap<>();
        requestMap.put(AppUtils2.KEY_PARAMS,
                JsonUtils.getGson().toJson(paramMap));
        requestMap.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);

        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", requestMap, null, response -> {

            onEmpowerResponse(response);
        }, error -> {

            onEmpowerError(error);
        });
    }
    
    private void onEmpowerResponse(ConfirmRequest response){
        StockRelationAdapter.this.handleEmpowerResponse(response);
    }

    private void onEmpowerError(VolleyError error){
        StockRelationAdapter.this.handleEmpowerError(error);
    }

    /**
     * Must run after the dialog's content view is set, because the buttons and the text field are
     * looked up in that window. Both buttons act on the dialog field and hide the soft keyboard
     * first when something has focus.
     */
    public final void bindDialogButtons(Window window, StockRelationData rel)
    {
        if (window != null)
        {
            TextView cancelBtn = (TextView) window.findViewById(R.id.cancel);
            TextView confirmBtn = (TextView) window.findViewById(R.id.confirm);
            EditText msgView = (EditText)window.findViewById(R.id.message_et);
            
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (StockRelationAdapter.this.dialog.isShowing())
                    {
                        if(msgView instanceof EditText){
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null)
                            { 
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                                        0);
                            }
                        }
                        StockRelationAdapter.this.dialog.dismiss();
                    }
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (StockRelationAdapter.this.dialog.isShowing())
                    {
                        if(msgView instanceof EditText){
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null)
                            { 
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                                        0);
                            }
                        }
                        StockRelationAdapter.this.dialog.dismiss();
                    }
                    
                    // Runs even if the dialog was no longer showing. It reads the text field
                    // directly, after the dialog has been dismissed.
                    StockRelationAdapter.this.sendEmpower(msgView, rel);
                }
            });
        }
    }

    /**
     * Writes the network error to the app's log path and shows that path in a toast after the
     * error string.
     */
    public void handleEmpowerError(VolleyError error)
    {
        
        String logPath = AppUtils2.getLogPath(context);
        AppLog.logNetworkError(error, logPath, true);
        Toast.makeText(context, context.getResources().getString(R.string.full_text_run_error_network_request_1) + logPath, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the body as a JSON object. On success a short toast confirms the send; otherwise the
     * message field is shown and logged. Any exception, including a body that is not JSON or has
     * no message field, is caught: the toast shows the network error string plus the exception's
     * message, while the log uses the system error string.
     */
    public void handleEmpowerResponse(ConfirmRequest response)
    {
        try
        {
            JsonObject dataObj = JsonUtils.getGson().fromJson(
                    response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(dataObj))
            {
                ToastHelper.showShortToast(context, "授权请求发送成功！");
            }
            else
            {
                String errorMsg = dataObj.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(context,
                        context.getResources().getString(R.string.full_text_run_error_system_err_1) + errorMsg,
                        Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(context.getResources()
                        .getString(R.string.full_text_run_error_system_err_1) + errorMsg, true);
            }
        }
        catch (Exception e)
        {
            String errorMsg = e.getMessage();
            Toast.makeText(context,
                    context.getResources().getString(R.string.full_text_run_error_network_request_1) + errorMsg,
                    Toast.LENGTH_SHORT).show();
            AppLog.logError(context.getResources()
                    .getString(R.string.full_text_run_error_system_err_1) + e.getMessage(),
                    e, true);
        }
    }
    
    /**
     * Behaves the same as setData: it replaces the list reference without notifying the view.
     */
    public void setRelations(ArrayList<StockRelationData> relations){
        this.relations = relations;
    }
    
    /**
     * Any dialog already showing is dismissed first, so only one stays open. Clearing
     * FLAG_ALT_FOCUSABLE_IM lets the text field bring up the soft keyboard. setContentView is
     * called on the window after show(), once the dialog has built its own content, so the custom
     * layout is the one left on screen.
     */
    public final void showEmpowerDialog(StockRelationData rel)
    {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialogBuilder = new AlertDialog.Builder(context);
        dialog = dialogBuilder.create();
       
        dialog.show();
        Window window2 = dialog.getWindow();
        window2.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window2.setContentView(R.layout.dialog_common_order);
        window2.setGravity(Gravity.CENTER);
        // Buttons are bound last, once the layout that holds them is in place.
        bindDialogButtons(window2, rel);
    }
}
