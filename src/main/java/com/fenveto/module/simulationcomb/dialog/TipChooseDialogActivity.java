/*
 * Lets the user choose between paying a chosen amount and authorization or buying. Six preset
 * amounts from AppUtils2.userInfo.rewardChooseListByTime fill tap targets; picking one updates
 * selectedAmount and the label. payMode decides what getPayTotalFee returns, and authType picks
 * the starting mode in onCreate. Tapping the amount label checks the amount and then calls
 * goToPay; the web pages it opens use request 2, which the base onActivityResult handles.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.parser.AppUtils2;
import com.fenveto.common.util.MoneyValidator;
import com.fenveto.module.main.WebViewActivity;

import java.util.ArrayList;

public class TipChooseDialogActivity extends BaseTipDialogActivity implements View.OnClickListener
{


    /**
     * Wired to onClick, which calls goToPay with the fee for the current payMode.
     */
    private TextView payButton;
    private ImageView notPayImage;


    private LinearLayout payMoneyLayout, payAuthLayout, tipChooseLayout;
    private TextView value1Text, value2Text, value3Text, value4Text, value5Text, value6Text;
    private ImageView value1Image, value2Image, value3Image, value4Image, value5Image, value6Image, deleteImage;
    private TextView tipMoneyButton, tipAuthButton, tipPersonNumText, payMoneyPersonNumText, authPersonNumText, payMoneyTipText;
    /**
     * Parallel lists: index i in both, and in rewardChooseListByTime, refers to the same preset.
     */
    private ArrayList<TextView> valueTexts = new ArrayList<TextView>();
    private ArrayList<ImageView> valueImages = new ArrayList<ImageView>();
    /**
     * 支付模式
     * 1:打赏金额，2:授权，3:前往购买
     */
    private int payMode = 0;

    /**
     * Text form of the chosen preset, returned as the fee when payMode is 1; it starts as the
     * first preset.
     */
    private String selectedAmount;

    /**
     * Needs at least six entries in rewardChooseListByTime, or get throws. Must run before
     * initListeners, which uses the views found here.
     */
    private void initValueViews()
    {
        payMoneyTipText = findViewById(R.id.tvPayMoneyTip);
        deleteImage = findViewById(R.id.img_delete);

        value1Text = (TextView) findViewById(R.id.tv_value1);
        value2Text = (TextView) findViewById(R.id.tv_value2);
        value3Text = (TextView) findViewById(R.id.tv_value3);
        value4Text = (TextView) findViewById(R.id.tv_value4);
        value5Text = (TextView) findViewById(R.id.tv_value5);
        value6Text = (TextView) findViewById(R.id.tv_value6);

        value1Image = (ImageView) findViewById(R.id.img_value1);
        value2Image = (ImageView) findViewById(R.id.img_value2);
        value3Image = (ImageView) findViewById(R.id.img_value3);
        value4Image = (ImageView) findViewById(R.id.img_value4);
        value5Image = (ImageView) findViewById(R.id.img_value5);
        value6Image = (ImageView) findViewById(R.id.img_value6);

        // The first preset starts selected: its check mark shows, and selectedAmount and the label
        // below match it.
        value1Image.setVisibility(View.VISIBLE);

        value1Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(0)) + "元");
        value2Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(1)) + "元");
        value3Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(2)) + "元");
        value4Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(3)) + "元");
        value5Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(4)) + "元");
        value6Text.setText(String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(5)) + "元");

        selectedAmount = "" + String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(0));
        showRewardAmount(AppUtils2.userInfo.rewardChooseListByTime.get(0));
        valueTexts.add(value1Text);
        valueTexts.add(value2Text);
        valueTexts.add(value3Text);
        valueTexts.add(value4Text);
        valueTexts.add(value5Text);
        valueTexts.add(value6Text);

        valueImages.add(value1Image);
        valueImages.add(value2Image);
        valueImages.add(value3Image);
        valueImages.add(value4Image);
        valueImages.add(value5Image);
        valueImages.add(value6Image);
    }

    /**
     * Shows only the check image at index and hides the others; index 2 hides images 0, 1, 3, 4
     * and 5. It updates selectedAmount and the label but leaves payMode as it is.
     */
    private void selectRewardIndex(int index)
    {
        for (int i = 0; i < valueTexts.size(); i++)
        {
            if (i == index)
            {
                valueImages.get(i).setVisibility(View.VISIBLE);
            } else
            {
                valueImages.get(i).setVisibility(View.GONE);
            }
        }
        selectedAmount = "" + String.valueOf(AppUtils2.userInfo.rewardChooseListByTime.get(index));
        showRewardAmount(AppUtils2.userInfo.rewardChooseListByTime.get(index));
    }

    /**
     * Uses the same spacing as the authorization dialog but writes to payMoneyTipText, which is
     * also the control that starts payment.
     */
    protected void showRewardAmount(double number)
    {
        if (number < 10)
        {
            payMoneyTipText.setText("鼓励    " + number + "元");
        } else
        {
            payMoneyTipText.setText("鼓励  " + number + "元");
        }
    }

    private void initListeners()
    {
        value1Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(0);
            }
        });

        value2Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(1);
            }
        });

        value3Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(2);
            }
        });

        value4Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(3);
            }
        });

        value5Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(4);
            }
        });

        value6Text.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                selectRewardIndex(5);
            }
        });
        // These two go to this class's onClick, unlike the preset texts, which have their own
        // listeners.
        payMoneyTipText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

    }


    /**
     * payMode 1 returns the chosen preset, 2 returns tipMoney as text, and 3 or 0 return "", which
     * the payment branch in onClick treats as no amount.
     */
    @Override
    protected String getPayTotalFee()
    {
        String totalFee = "";
        switch (payMode)
        {
            case 1:
                totalFee = selectedAmount;
                break;
            case 2:
                totalFee = tipMoney + "";
                break;
        }
        return totalFee;
    }


    /**
     * Does nothing when defaultBaseUrl is null. Request 2 lets the base class forward the page's
     * "viewSimuCombDetail" result.
     */
    private void openCombWebView()
    {
        if (AppUtils2.defaultBaseUrl != null)
        {
            final Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.buildUrl(AppUtils2.defaultBaseUrl,
                    6, combId));
            startActivityForResult(intent, 2);
        }
    }


    /**
     * Same page as openCombWebView, with the "fromSimuCombDetail" flag added.
     */
    private void openCombDetailWebView()
    {
        if (AppUtils2.defaultBaseUrl != null)
        {
            final Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.buildUrl(AppUtils2.defaultBaseUrl,
                    6, combId));
            intent.putExtra("fromSimuCombDetail", true);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected int getNotPayButtonId()
    {
        // Returning 0 makes the base skip its not-pay lookup; onCreate here wires ivNotPay itself.
        return 0;
    }

    @Override
    int getLayoutId()
    {
        return R.layout.tip_type_choose_layout;
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles peek and cancel-focus before the cases below.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ivPayToViewNotPay:
                finish();
                break;
            case R.id.ivPayToViewPay:
                openCombWebView();
                break;
            case R.id.ivPay:
                goToPay();
                break;
            case R.id.tvTipMoney:
                // Switches to the chosen-amount flow: the fee becomes selectedAmount and
                // buildGoodsBody receives tipType 2.
                payMode = 1;
                tipType = 2;
                payMoneyLayout.setVisibility(View.VISIBLE);
                payMoneyPersonNumText.setText(Html.fromHtml(buildBuyersText(personNum)));
                payAuthLayout.setVisibility(View.GONE);
                tipChooseLayout.setVisibility(View.GONE);
                break;
            case R.id.tvTipAuth:
                payMoneyLayout.setVisibility(View.GONE);
                // Only authType 2 shows the authorization panel (payMode 2, tipType 1); any other
                // value sets payMode 3 and tipType 3 and opens the detail page.
                if (authType == 2)
                {
                    payMode = 2;
                    tipType = 1;
                    payAuthLayout.setVisibility(View.VISIBLE);
                    authPersonNumText.setText(Html.fromHtml(buildSupportersText(personNum)));
                    tipChooseLayout.setVisibility(View.GONE);
                } else
                {
                    payMode = 3;
                    tipType = 3;
                    payAuthLayout.setVisibility(View.GONE);
                    openCombDetailWebView();
                }
                break;
            case R.id.ivNotPay:
                finish();
                break;
            case R.id.tvPayMoneyTip://付费购买
                // Checks in this order: empty, format through MoneyValidator, above 999, below
                // 0.01, and only then goToPay. "1000" passes the format check but stops at the
                // maximum.
                String totalFee = getPayTotalFee();
                if (totalFee != null && totalFee.trim().length() != 0)
                {
                    if (!MoneyValidator.isValidAmount(totalFee))
                    {
                        Toast.makeText(TipChooseDialogActivity.this,
                                R.string.tip_pay_money_format_error_hint,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double dTotalFee = Double.parseDouble(totalFee);
                    // Set before the range checks, so goToPay's price in buildGoodsBody uses this
                    // amount.
                    tipMoney = dTotalFee ;
                    if (dTotalFee > 999)
                    {
                        // The maximum, 999, is put into the hint string.
                        String hintStr = String.format(getString(R.string.tip_pay_money_max_error_hint),
                                999);
                        Toast.makeText(TipChooseDialogActivity.this,
                                hintStr,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (dTotalFee < 0.01)
                    {
                        Toast.makeText(TipChooseDialogActivity.this,
                                R.string.tip_pay_money_min_error_hint,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    goToPay();
                } else
                {
                    Toast.makeText(TipChooseDialogActivity.this,
                            R.string.tip_pay_money_no_value_hint,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.img_delete:
                finish();
            break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run first so personNum, tipMoney and authType are set and the layout
        // exists.
        super.onCreate(savedInstanceState);
        tipPersonNumText = (TextView) findViewById(R.id.tvTipPersonNum);
        tipPersonNumText.setText(Html.fromHtml(buildRewardersText(personNum)));
        payMoneyPersonNumText = (TextView) findViewById(R.id.tvPayMoneyPersonNum);
        authPersonNumText = (TextView) findViewById(R.id.tvPersonNum);

        //打赏/授权分享等
        tipAuthButton = (TextView) findViewById(R.id.tvTipAuth);
        tipAuthButton.setOnClickListener(this);
        payAuthLayout = (LinearLayout) findViewById(R.id.llPayAuth);
        payMoneyLayout = (LinearLayout) findViewById(R.id.llPayMoney);
        tipChooseLayout = (LinearLayout) findViewById(R.id.llTipChoose);

        tipMoneyButton = (TextView) findViewById(R.id.tvTipMoney);
        tipMoneyButton.setOnClickListener(this);

        //打赏作者
        payButton = (TextView) findViewById(R.id.ivPay);
        notPayImage = (ImageView) findViewById(R.id.ivNotPay);
        initValueViews();
        initListeners();


        payButton.setOnClickListener(this);
        notPayImage.setOnClickListener(this);
        // Always uses two spaces here, unlike showRewardAmount, and shows the amount passed in the
        // launch intent.
        payButton.setText("鼓励  " + tipMoney + "元");
        // authType 1 opens the amount panel at once; 2 and 3 only set payMode and relabel
        // tvTipAuth until it is tapped. Any other value leaves payMode 0, so the fee is "".
        switch (authType)
        {
            // auth 1:no need authorization, 2:need ,3:go to buy
            case 1:
                payMode = 1;
                payMoneyLayout.setVisibility(View.VISIBLE);
                payMoneyPersonNumText.setText(Html.fromHtml(buildRewardersText(personNum)));
                payAuthLayout.setVisibility(View.GONE);
                tipChooseLayout.setVisibility(View.GONE);
                break;
            case 2:
                payMode = 2;
                tipAuthButton.setText(R.string.tip_authorization);
                break;
            case 3:
                payMode = 3;
                tipAuthButton.setText(R.string.go_to_buy);
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AppUtils2.onActivityPause(this);
    }
}
