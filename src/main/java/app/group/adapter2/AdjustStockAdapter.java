/*
 * Adapts a list of AdjustStockEntity records into list rows, each showing a security, its position
 * change, settlement state, deal value and price, a reason text and a date. getView inflates a row
 * once and caches its views in a ViewHolder stored in the row's tag. It then rebinds every field
 * and listener on each call, because recycled rows still carry the previous record's state.
 * Per-record UI state (the expand and canClick flags) lives on the entity itself, so it survives
 * row recycling. The undo button works through the current fragment of
 * WYResearchActivity.instance, which receives a result callback before its menu is shown.
 * showDialog presents a settlement description.
 */
package app.group.adapter2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import app.picker.ResultCallback;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.research.fragment.GroupTransferPositionTrajectoryFrag;
import app.research.index.DealDetailFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.share.ui.CallbackAdapter;

public class AdjustStockAdapter extends CallbackAdapter {
    public Context context;
    /**
     * Backing list read by getCount, getItem and the last-row divider check; it must be non-null
     * before the list asks for rows, since getCount calls size() on it.
     */
    public ArrayList<AdjustStockEntity> entities = null;
    public Gson gson = new Gson();
    /**
     * Copied into the page-action log that undoOrder writes; stays null until setResourceId is
     * called.
     */
    public String resourceId;

    public AdjustStockAdapter(Context context, ArrayList<AdjustStockEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Static accessor that lets outside code open the description dialog through a given adapter.
     */
    public static void showDescDialog(AdjustStockAdapter adapter, String desc) {
        adapter.showDialog(desc);
    }

    /**
     * Static accessor returning the adapter's context.
     */
    public static Context getContext(AdjustStockAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the id, so ids stay stable only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_group_adjust_item, parent, false);
            viewHolder.stateText = convertView.findViewById(R.id.stateText);
            viewHolder.stateIcon = convertView.findViewById(R.id.market_icon);
            viewHolder.securityNameText = convertView.findViewById(R.id.tv_security_name);
            viewHolder.securityCodeText = convertView.findViewById(R.id.tv_security_code);
            viewHolder.dealValueText = convertView.findViewById(R.id.dealValueText);
            viewHolder.priceText = convertView.findViewById(R.id.priceText);
            viewHolder.settleStateText = convertView.findViewById(R.id.settleStateText);
            viewHolder.autoReduceText = convertView.findViewById(R.id.autoReduceText);
            viewHolder.autoReduceStatusText = convertView.findViewById(R.id.autoReduceStatusText);
            viewHolder.undoButton = convertView.findViewById(R.id.undoButton);
            // Saves the layout-defined label under the button's own id, so each bind can restore
            // it after undoOrder has replaced it with the undone label.
            viewHolder.undoButton.setTag(R.id.undoButton, viewHolder.undoButton.getText());
            viewHolder.reasonText = convertView.findViewById(R.id.reasonText);
            viewHolder.expandButton = convertView.findViewById(R.id.expandButton);
            viewHolder.startPositionText = convertView.findViewById(R.id.startPositionText);
            viewHolder.endPositionText = convertView.findViewById(R.id.endPositionText);
            viewHolder.dateText = convertView.findViewById(R.id.tv_date);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            viewHolder.mergeTag = convertView.findViewById(R.id.mergeTag);
            viewHolder.settleDescText = convertView.findViewById(R.id.settleDescText);
            viewHolder.settleEndText = convertView.findViewById(R.id.settleEndText);
            viewHolder.settleIcon = convertView.findViewById(R.id.settleIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps the content from its previous use.
        final AdjustStockEntity entity = (AdjustStockEntity) getItem(position);
        if (entity != null) {
            // Built once per bind and captured by both click listeners, so the width tests inside
            // them measure exactly the text that is displayed.
            final String reason = "调仓理由：" + entity.getMessage();
            // Expanding through the button removes the line cap and records the expanded state on
            // the entity, so a later rebind of this record keeps it open.
            viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.expandButton.setVisibility(View.GONE);
                    viewHolder.reasonText.setMaxLines(Integer.MAX_VALUE);
                    entity.setExpand(true);
                }
            });
            // Tapping the text toggles it. An expanded entity collapses back to two lines and
            // shows the expand button again only if the text is wider than two full lines; a
            // collapsed one opens fully. The flag is flipped last, after the view shows the new
            // state.
            viewHolder.reasonText.setOnClickListener(v -> {
                if (entity.isExpand()) {
                    Rect bounds = new Rect();
                    viewHolder.reasonText.getPaint().getTextBounds(reason, 0, reason.length(), bounds);
                    if (bounds.width() >= (DensityUtils.screenWidth(context) - DensityUtils.dip2px(context, 28.0F)) * 2) {
                        viewHolder.expandButton.setVisibility(View.VISIBLE);
                    }
                    viewHolder.reasonText.setMaxLines(2);
                } else {
                    viewHolder.expandButton.setVisibility(View.GONE);
                    viewHolder.reasonText.setMaxLines(Integer.MAX_VALUE);
                }
                entity.setExpand(!entity.isExpand());
            });
            if (position == entities.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // Forces the divider to 1 dp on every bind, whatever height the layout defined.
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
            dividerParams.height = DensityUtils.dip2px(context, 1.0F);
            viewHolder.divider.setLayoutParams(dividerParams);

            viewHolder.reasonText.setText(reason);
            Paint paint = viewHolder.reasonText.getPaint();
            Rect rect = new Rect();
            paint.getTextBounds(reason, 0, reason.length(), rect);
            // The text counts as longer than two lines when its single-line pixel width is at
            // least twice the usable width, which is the screen width minus 28 dp. If dip2px(28)
            // gives 84, a 1080 px screen yields (1080 - 84) * 2 = 1992, so a 2000 px wide reason
            // gets the expand button unless the entity is already expanded.
            if (rect.width() >= (DensityUtils.screenWidth(context) - DensityUtils.dip2px(context, 28.0F)) * 2) {
                if (entity.isExpand()) {
                    viewHolder.reasonText.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.expandButton.setVisibility(View.GONE);
                } else {
                    viewHolder.reasonText.setMaxLines(2);
                    viewHolder.expandButton.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.reasonText.setMaxLines(2);
                viewHolder.expandButton.setVisibility(View.GONE);
            }
            viewHolder.reasonText.setText(reason);

            viewHolder.securityNameText.setText(entity.getSecuAbbr());
            viewHolder.securityCodeText.setText(entity.getSecuCode());

            // An evaluate state of -1 selects the red style and one icon; every other value gets
            // the blue style and the other icon.
            if (entity.getEvaluateState() == -1) {
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.red_down));
                viewHolder.stateText.setBackgroundResource(R.drawable.bg_red_down);
                viewHolder.stateIcon.setImageResource(R.mipmap.ico_cangwei);
            } else {
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_c_2e76e8));
                viewHolder.stateText.setBackgroundResource(R.drawable.bg_green_up);
                viewHolder.stateIcon.setImageResource(R.mipmap.ico_jia_cang);
            }
            viewHolder.stateText.setText(entity.getOrderVolumeDesc());

            // Positions arrive as fractions and are scaled to percent before formatting: 0.25
            // becomes 25.0, which is then formatted and given a percent sign.
            double startPosition = entity.getStartPosition() * 100.0;
            viewHolder.startPositionText.setText(NumberFormatter.formatDouble2(startPosition) + "%");

            double endPosition = entity.getEndPosition() * 100.0;
            viewHolder.endPositionText.setText(NumberFormatter.formatDouble2(endPosition) + "%");

            if (entity.getMergeFlag() == 1) {
                viewHolder.mergeTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mergeTag.setVisibility(View.GONE);
            }

            // With settle state 0 or -1 and no settle end position, the post-settlement figure
            // shows a grey dash placeholder. Otherwise it shows in orange, either as the scaled
            // percent or as a literal 0% when the position is zero.
            if ((entity.getSettleState() == 0 || entity.getSettleState() == -1)
                    && entity.getSettleEndPosition() == 0.0) {
                viewHolder.settleEndText.setText("清算后(- -%)");
                viewHolder.settleEndText.setTextColor(ContextCompat.getColor(context, R.color.cl_c_858e9d));
            } else {
                if (entity.getSettleEndPosition() == 0.0) {
                    viewHolder.settleEndText.setText("清算后(0%)");
                } else {
                    double settleEndPosition = entity.getSettleEndPosition() * 100.0;
                    viewHolder.settleEndText.setText("清算后(" + NumberFormatter.formatDouble2(settleEndPosition) + "%)");
                }
                viewHolder.settleEndText.setTextColor(ContextCompat.getColor(context, R.color.cl_fb8e24));
            }

            // Clears any tint a recycled row received from the settle state 2 branch below, the
            // only branch that sets one.
            viewHolder.settleIcon.clearColorFilter();
            // Each settle state picks the label, which icon and description appear, and whether
            // deal value and price are shown; a merged record (merge flag 1) hides value and price
            // in every branch. A state outside 0, 1, 2, 3 and -1 changes none of these views, so
            // they keep their previous values.
            if (entity.getSettleState() == 0) {
                if (entity.getMergeFlag() == 1) {
                    viewHolder.settleStateText.setText("部分成交");
                    viewHolder.settleIcon.setImageResource(R.mipmap.ico_biaoqian_partial);
                    viewHolder.settleDescText.setTextColor(ContextCompat.getColor(context, R.color.yellow_warn));

                    viewHolder.dealValueText.setVisibility(View.GONE);
                    viewHolder.priceText.setVisibility(View.GONE);
                    viewHolder.settleIcon.setVisibility(View.VISIBLE);
                    viewHolder.settleDescText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.settleStateText.setText("待清算");
                    viewHolder.dealValueText.setVisibility(View.VISIBLE);
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                    viewHolder.settleIcon.setVisibility(View.GONE);
                    viewHolder.settleDescText.setVisibility(View.GONE);
                }
            } else if (entity.getSettleState() == 1) {
                viewHolder.settleStateText.setText("完全成交");

                viewHolder.settleIcon.setVisibility(View.GONE);
                viewHolder.settleDescText.setVisibility(View.GONE);

                if (entity.getMergeFlag() == 0) {
                    viewHolder.dealValueText.setVisibility(View.VISIBLE);
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dealValueText.setVisibility(View.GONE);
                    viewHolder.priceText.setVisibility(View.GONE);
                }
            } else if (entity.getSettleState() == 2) {
                viewHolder.settleStateText.setText("部分成交");
                viewHolder.settleIcon.setVisibility(View.VISIBLE);

                if (entity.getMergeFlag() == 0) {
                    viewHolder.dealValueText.setVisibility(View.VISIBLE);
                    viewHolder.priceText.setVisibility(View.VISIBLE);

                    viewHolder.settleDescText.setVisibility(View.GONE);
                    viewHolder.settleIcon.setImageResource(R.mipmap.ico_biaoqian_sikao);
                    viewHolder.settleIcon.setColorFilter(ContextCompat.getColor(context, R.color.cl_c_858e9d));
                    // Makes the state label open the description dialog. The layout listener
                    // further down can later overwrite this flag once the description has been
                    // measured.
                    entity.setCanClick(true);
                } else {
                    viewHolder.dealValueText.setVisibility(View.GONE);
                    viewHolder.priceText.setVisibility(View.GONE);

                    viewHolder.settleIcon.setImageResource(R.mipmap.ico_biaoqian_fenlu);
                    viewHolder.settleDescText.setVisibility(View.VISIBLE);
                    viewHolder.settleDescText.setTextColor(ContextCompat.getColor(context, R.color.yellow_warn));
                }
            } else if (entity.getSettleState() == 3) {
                viewHolder.settleStateText.setText("未成交");
                viewHolder.settleStateText.setClickable(true);

                viewHolder.dealValueText.setVisibility(View.GONE);
                viewHolder.priceText.setVisibility(View.GONE);

                viewHolder.settleIcon.setVisibility(View.VISIBLE);
                viewHolder.settleDescText.setVisibility(View.VISIBLE);

                viewHolder.settleIcon.setImageResource(R.mipmap.ico_biaoqian_fenlu);

                // In settle state 3 a merged record replaces the label set above with the
                // partial-fill label and uses the warning colour for the description.
                if (entity.getMergeFlag() == 1) {
                    viewHolder.settleStateText.setText("部分成交");

                    viewHolder.settleDescText.setTextColor(ContextCompat.getColor(context, R.color.yellow_warn));
                } else {
                    viewHolder.settleStateText.setText("未成交");
                    viewHolder.settleDescText.setTextColor(ContextCompat.getColor(context, R.color.cl_c_858e9d));
                }
            } else if (entity.getSettleState() == -1) {
                if (entity.getMergeFlag() == 1) {
                    viewHolder.settleStateText.setText("部分成交");
                    viewHolder.settleIcon.setImageResource(R.mipmap.ico_biaoqian_fenlu);
                    viewHolder.settleDescText.setTextColor(ContextCompat.getColor(context, R.color.yellow_warn));

                    viewHolder.dealValueText.setVisibility(View.GONE);
                    viewHolder.priceText.setVisibility(View.GONE);
                    viewHolder.settleIcon.setVisibility(View.VISIBLE);
                    viewHolder.settleDescText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.settleStateText.setText("已撤销");

                    viewHolder.dealValueText.setVisibility(View.VISIBLE);
                    viewHolder.priceText.setVisibility(View.VISIBLE);

                    viewHolder.settleIcon.setVisibility(View.GONE);
                    viewHolder.settleDescText.setVisibility(View.GONE);
                }
            }

            // A deal value of exactly zero prints a dash placeholder. Otherwise the amount is
            // divided by 10000 and shown in units of ten thousand, so 123456 becomes 12.3456
            // before formatting.
            if (entity.getDealValue() == 0) {
                viewHolder.dealValueText.setText("成交额：- -");
            } else {
                double dealValue = entity.getDealValue() / 10000.0;
                viewHolder.dealValueText.setText("成交额：" + NumberFormatter.formatDecimal2(dealValue) + "万");
            }
            if (entity.getPrice() == 0) {
                viewHolder.priceText.setText("成交价：- -");
            } else {
                // Prices for market types 5 and 7 go through formatFloat3 after a cast to float;
                // all other markets use formatDouble2.
                if (entity.getMarketType() == 5 || entity.getMarketType() == 7) {
                    viewHolder.priceText.setText("成交价：" + NumberFormatter.formatFloat3((float) entity.getPrice()));
                } else {
                    viewHolder.priceText.setText("成交价：" + NumberFormatter.formatDouble2(entity.getPrice()));
                }
            }

            if (!TextUtils.isEmpty(entity.getSettleDesc())) {
                Spannable spannable = new SpannableString(entity.getSettleDesc());
                viewHolder.settleDescText.setText(spannable);
                final ViewHolder finalViewHolder = viewHolder;
                // Truncation can only be measured after layout has given the view its width, so a
                // one-shot global-layout listener computes it and then removes itself. A new
                // listener is registered on each bind.
                viewHolder.settleDescText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int leftPadding = finalViewHolder.settleDescText.getPaddingLeft();
                        int rightPadding = finalViewHolder.settleDescText.getPaddingRight();
                        TextPaint paint = finalViewHolder.settleDescText.getPaint();
                        // The available width is the view width minus its horizontal padding.
                        // Comparing lengths after ellipsizing to that width detects truncation: a
                        // 40-character text that ellipsizes to 25 characters sets the flag.
                        float desc = (finalViewHolder.settleDescText.getWidth() - leftPadding - rightPadding) * 1;
                        String ellipsize = TextUtils.ellipsize(spannable, paint, desc, TextUtils.TruncateAt.END).toString();
                        // 文字被截断时才可点击查看说明
                        if (ellipsize.length() < spannable.toString().length()) {
                            entity.setCanClick(true);
                        } else {
                            entity.setCanClick(false);
                        }
                        finalViewHolder.settleDescText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                // An empty description clears the text but leaves canClick as it was.
                viewHolder.settleDescText.setText("");
            }

            viewHolder.reasonText.setText(reason);

            if (!TextUtils.isEmpty(entity.getInfoDate())) {
                // Keeps the first 16 characters of the date string, so the string must be at least
                // that long or substring throws.
                viewHolder.dateText.setText(entity.getInfoDate().substring(0, 16));
            } else {
                viewHolder.dateText.setText("");
            }

            // The undo button, its label and the status text are reset on every bind, because a
            // recycled row may carry them over from an earlier record.
            viewHolder.undoButton.setVisibility(View.GONE);
            viewHolder.undoButton.setText((CharSequence) viewHolder.undoButton.getTag(R.id.undoButton));
            viewHolder.autoReduceStatusText.setVisibility(View.GONE);
            // Auto-reduce records show the status text and never the undo button. Other records
            // show the undo button only when the settle state is 0 and the author code equals the
            // logged-in user's id.
            if (entity.getAutoReduceFlag() == 1) {
                viewHolder.autoReduceText.setText("系统自动减仓");

                viewHolder.autoReduceStatusText.setVisibility(View.VISIBLE);
                //-1：已撤销，0：待处理，1：已确认，2：已执行
                if (entity.getAutoReduceStatus() == -1) {
                    viewHolder.autoReduceStatusText.setText("已撤销");
                } else if (entity.getAutoReduceStatus() == 0) {
                    viewHolder.autoReduceStatusText.setText("待处理");
                } else if (entity.getAutoReduceStatus() == 1) {
                    viewHolder.autoReduceStatusText.setText("已确认");
                } else if (entity.getAutoReduceStatus() == 2) {
                    viewHolder.autoReduceStatusText.setText("已执行");
                }
            } else {
                if (entity.getAutoOrder() == 1) {
                    viewHolder.autoReduceText.setText("系统调仓");
                } else {
                    viewHolder.autoReduceText.setText("主动调仓");
                }
                if (entity.getSettleState() == 0 && entity.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
                    viewHolder.undoButton.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are replaced on every bind so that they capture this row's entity rather
            // than the one the recycled row showed last.
            viewHolder.undoButton.setOnClickListener(view -> undoOrder(entity, view));

            viewHolder.settleStateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity.isCanClick()) {
                        showDialog(entity.getSettleDesc());
                    }
                }
            });

            // Opens the deal detail screen by putting the order id into the current fragment's
            // saved arguments before replacing that fragment.
            viewHolder.mergeTag.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putLong("key_order_id", entity.getId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new DealDetailFragment(), AppUtils2.animStyle);
            });
        }
        return convertView;
    }

    /**
     * Does nothing unless the tapped view is visible and the activity's current fragment is one of
     * the two group fragments.
     */
    private void undoOrder(AdjustStockEntity entity, final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE
                && (WYResearchActivity.instance.currentFragment instanceof GroupDetailNewFrag
                || WYResearchActivity.instance.currentFragment instanceof GroupTransferPositionTrajectoryFrag)) {
            // The callback is installed before showStockRelationMenu, so it is in place when the
            // fragment reports the request result. A successful response marks the tapped button
            // as undone and unclickable. A failed response goes to AppUtils2.showMessage with
            // fallback text, and a parse exception shows a toast and is logged.
            WYResearchActivity.instance.currentFragment.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(ConfirmRequest request) {
                    try {
                        JsonObject result = gson.fromJson(request.getResponseBody(), JsonObject.class);
                        if (AppUtils2.isSuccess(result)) {
                            ((TextView) view).setText("已撤销");
                            view.setClickable(false);
                        } else {
                            AppUtils2.showMessage(result, "网络错误，请稍后重试！", context.getResources().getString(R.string.str_group_undo_order), 0);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                        AppLog.logError(context.getResources().getString(R.string.str_group_undo_order) + e.getMessage(), e, true);
                    }
                }
            });

            // Hands the fragment's menu a StockRelationData that carries only the order id.
            StockRelationData data = new StockRelationData();
            data.setId(entity.getId());
            WYResearchActivity.instance.currentFragment.showStockRelationMenu(1, data);

            // Logs the undo tap. Both page codes default to one value and switch to another when
            // the current fragment is GroupTransferPositionTrajectoryFrag.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H14";
            pageActionLogInfo.curPageNo = "H14";
            if (WYResearchActivity.instance.currentFragment instanceof GroupTransferPositionTrajectoryFrag) {
                pageActionLogInfo.prevPageNo = "H175";
                pageActionLogInfo.curPageNo = "H175";
            }
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.resourceId = resourceId;
            pageActionLogInfo.parentId = entity.getId();
            pageActionLogInfo.parentType = 6;
            pageActionLogInfo.compCode = "simulateOrderComp";
            pageActionLogInfo.parentCode = "simulateOrderListComp";
            pageActionLogInfo.clickElementStr = "undoCell";
            pageActionLogInfo.chooseFlag = 1;
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(context, pageActionLogInfo);
        }
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Caches one row's views so that getView looks them up only once per inflated row.
     */
    public class ViewHolder {
        public TextView stateText;
        public ImageView stateIcon;
        public TextView securityNameText;
        public TextView securityCodeText;
        public TextView dealValueText;
        public TextView priceText;
        public TextView settleStateText;
        public TextView autoReduceText;
        public TextView autoReduceStatusText;
        public TextView undoButton;
        public TextView reasonText;
        public TextView expandButton;
        public TextView startPositionText;
        public TextView endPositionText;
        public TextView dateText;
        public View divider;
        public TextView mergeTag;
        public TextView settleDescText;
        public ImageView settleIcon;
        public TextView settleEndText;
    }

    /**
     * Builds a titled dialog whose single negative button dismisses it; used for settlement
     * descriptions and by showDescDialog.
     */
    public final void showDialog(String desc) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("说明");
        builder.setMessage(desc);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.showDialog();
    }
}
