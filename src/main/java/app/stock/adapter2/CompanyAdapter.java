/*
 * Lists comparable companies with valuation and growth figures in alternately tinted rows, and
 * shows a description popup when a row that has a description is tapped. getView binds each row
 * and attaches the click handler. That handler calls showIntroPopup, which dims the host window
 * through setWindowAlpha, and logIntroClick, which sends a page action log. The adapter's context
 * must be an Activity for the dimming casts to succeed. popupWindow holds the most recently
 * created popup.
 */
package app.stock.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.ScreenUtil;
import com.fenveto.R;
import com.fenveto.common.entity.CompsCompanyInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    public List<CompsCompanyInfo> companies;
    public Context context;
    public PopupWindow popupWindow;

    public CompanyAdapter(Context context, List<CompsCompanyInfo> data) {
        this.context = context;
        this.companies = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null, which getView skips when
        // binding.
        if (companies == null) {
            return 0;
        }
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        if (companies == null) {
            return null;
        }
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets the host window's alpha: 0.5 dims it while the popup is open and 1.0 restores it on
     * dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public final void showIntroPopup(View anchor, final String des) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.brokergold_company_intro_popup, null, false);
        TextView desTv = contentView.findViewById(R.id.des_tv);
        desTv.setText(des);
        // Measuring with 0, 0 (UNSPECIFIED) gives the content's natural size before it is
        // attached, which the placement below needs.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        LinearLayout angleLayout = contentView.findViewById(R.id.angle_layout);

        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // Being focusable with a background drawable lets back dismiss the popup, which then runs
        // the alpha reset.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        if (!popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.PopupWindowShowUpInCenterAnimation);
            setWindowAlpha(0.5f);
            // location receives the anchor's screen x and y.
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // If the popup would pass the bottom of the screen, it opens above the anchor. For
            // example, with screen height 1920, anchor y 1700 and popup height 300, 2000 > 1920,
            // so it shows at y 1400 with the bottom angle. Otherwise it sits to the right of the
            // anchor at the anchor's y.
            if((location[1] + popupHeight) > screenHeight){
                angleLayout.setBackgroundResource(R.drawable.ic_popup_bottom_angle);
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] , location[1] - popupHeight);
            }else {
                angleLayout.setBackgroundResource(R.drawable.ic_popup_top_angle);
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompsCompanyInfo item = (CompsCompanyInfo) this.getItem(position);
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.brokergold_company_item, parent, false);
            holder.rootLayout = itemView.findViewById(R.id.root_layout);
            holder.bgLayout = itemView.findViewById(R.id.company_bg);
            holder.nameText = itemView.findViewById(R.id.name_tv);
            holder.codeText = itemView.findViewById(R.id.code_tv);
            holder.capText = itemView.findViewById(R.id.marketValue_tv);
            holder.peText = itemView.findViewById(R.id.profitRatioE_tv);
            holder.pbText = itemView.findViewById(R.id.profitRatioB_tv);
            holder.psText = itemView.findViewById(R.id.profitRatioS_tv);
            holder.roeText = itemView.findViewById(R.id.roe_tv);
            holder.scagrText = itemView.findViewById(R.id.scagr_tv);
            holder.ecagrText = itemView.findViewById(R.id.ecagr_tv);
            holder.descIcon = itemView.findViewById(R.id.des_iv);
            holder.hqIcon = itemView.findViewById(R.id.hq_iv);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Even positions get a white background and odd ones the default detail background, giving
        // striped rows; the color is set again on every bind.
        int binLeft = position % 2;
        if (binLeft == 0) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.stock_detail_default_bg));
        }

        if (item != null) {
            holder.nameText.setText(item.getSecuAbbr());
            holder.codeText.setText(item.getSecuCode() + "." + item.getSuffix());
            holder.capText.setText(item.getCap());
            holder.peText.setText(item.getPe());
            holder.pbText.setText(item.getPb());
            holder.psText.setText(item.getPs());
            holder.roeText.setText(item.getRoe());
            holder.scagrText.setText(item.getScagr());
            holder.ecagrText.setText(item.getEcagr());

            String hqPicUrl = item.getHqIconUrl();
            // Without an icon URL the image is set to the row's background color, so it blends in
            // and no recycled icon remains.
            if(hqPicUrl == null || TextUtils.isEmpty(hqPicUrl.trim())){
                if(binLeft == 0){
                    holder.hqIcon.setImageResource(R.color.white);
                }else {
                    holder.hqIcon.setImageResource(R.color.stock_detail_default_bg);
                }
            }else {
                ImageLoader.loadDefault(context,hqPicUrl,holder.hqIcon);
            }
            final String des = item.getDes();
            // INVISIBLE rather than GONE keeps the column aligned when there is no description.
            if (des == null || TextUtils.isEmpty(des.trim())) {
                holder.descIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.descIcon.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's des and item, so it is replaced on every bind; taps
            // on rows with a blank description do nothing.
            holder.bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (des == null || TextUtils.isEmpty(des.trim())) {
                    } else {
                        showIntroPopup(view, des);
                        logIntroClick(item);
                    }
                }
            });
        }

        return itemView;
    }

    /**
     * Records a click on the company introduction on page H179, with the security abbreviation as
     * content and the current time as timestamp.
     */
    public final void logIntroClick(CompsCompanyInfo item) {
        final PageActionLogInfo logEntity = new PageActionLogInfo();
        logEntity.prevPageNo = "H179";
        logEntity.curPageNo = "H179";
        logEntity.actionCode = 2;
        logEntity.cellType = 3;
        logEntity.content = item.getSecuAbbr();
        logEntity.clickElementStr = "公司简介";
        logEntity.parentType = 5;
        logEntity.timestamp = System.currentTimeMillis();
        AppUtils2.sendPageActionLog(context, logEntity);
    }

    /**
     * Views of one inflated row, found once and stored as the row's tag.
     */
    public class ViewHolder {
        public LinearLayout rootLayout;
        public LinearLayout bgLayout;
        public TextView nameText;
        public TextView codeText;
        public TextView capText;
        public TextView peText;
        public TextView pbText;
        public TextView psText;
        public TextView roeText;
        public TextView scagrText;
        public TextView ecagrText;
        public ImageView descIcon;
        public ImageView hqIcon;
    }
}
