/*
 * A text span that holds a stock code and draws like MLinkClickSpan, but a plain click does
 * nothing. Navigation happens only when other code calls onStockClick with an inner code.
 */
package app.parser;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

/**
 * Clickable span for a stock code.
 */
public class StockCodeSpan extends ClickableSpan {

    public String stockCode;

    public StockCodeSpan(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    /**
     * Left empty, so tapping the text alone opens nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * The stored stockCode is not used. The stock page opens for the innerCode passed in, or a
     * toast is shown when the network is not usable.
     */
    public void onStockClick(View view, int innerCode) {
        if (AppUtils2.isNetworkUsable(WYResearchActivity.instance)) {
            Bundle bun = new Bundle();
            bun.putInt(SelfStockDetailNewFrag.keyInnerCode, innerCode);
            WYResearchActivity.instance.currentFragment.setBundle(bun);
            WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
        } else {
            Toast.makeText(WYResearchActivity.instance, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setARGB(0xFF, 0x41, 0x81, 0xE2);
    }
}
