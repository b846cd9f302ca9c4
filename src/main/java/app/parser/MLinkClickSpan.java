/*
 * A clickable text span that opens the page matching its MLinkMatchInfo when tapped. It picks the
 * page by dataType and passes the id, plus the name for groups and organizations, through a bundle
 * set on WYResearchActivity's current fragment. It draws its text in a fixed blue with no
 * underline.
 */
package app.parser;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.fenveto.common.entity.MLinkMatchInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import app.research.fragment.BondMainFragment;

/**
 * Clickable span that opens the page of a matched link.
 */
public class MLinkClickSpan extends ClickableSpan {

    /**
     * Must be set before the span is clicked; a null value or a dataId of 0 or less makes a click
     * do nothing.
     */
    public MLinkMatchInfo matchInfo;

    @Override
    public void onClick(View view) {
        // When the network is not usable, no page opens and a short toast is shown instead.
        if (AppUtils2.isNetworkUsable(WYResearchActivity.instance)) {
            if (matchInfo != null && matchInfo.dataId > 0 ) {
                Bundle bun = new Bundle();
                // Only types 1 to 4 open a page; any other dataType matches no case and the click
                // does nothing.
                switch (matchInfo.dataType) {
                    case 1:
                        // stock
                        bun.putInt(SelfStockDetailNewFrag.keyInnerCode, (int)matchInfo.dataId);
                        WYResearchActivity.instance.currentFragment.setBundle(bun);
                        WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
                        break;
                    case 2:
                        // group
                        bun.putLong(GroupDetailNewFrag.KEY_GROUP_ID, matchInfo.dataId);
                        bun.putString(GroupDetailNewFrag.KEY_GROUP_NAME, matchInfo.dataName);
                        WYResearchActivity.instance.currentFragment.setBundle(bun);
                        WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                        break;
                    case 3:
                        // person
                        bun.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, matchInfo.dataId);
                        WYResearchActivity.instance.currentFragment.setBundle(bun);
                        WYResearchActivity.instance.replaceFragment(new PersonCenterFrag());
                        break;
                    case 4:
                        // organization
                        if (TextUtils.isEmpty(matchInfo.dataName)) {
                            return;
                        }
                        bun.putLong("orgId", matchInfo.dataId);
                        bun.putString("orgName", matchInfo.dataName);
                        WYResearchActivity.instance.currentFragment.setBundle(bun);
                        WYResearchActivity.instance.replaceFragment(new BondMainFragment());
                        break;
                }
            }
        } else {
            Toast.makeText(WYResearchActivity.instance, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called after super, so the fixed colour and the missing underline replace the link
        // styling that super applies; the colour is 0x4181E2 at full alpha.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setARGB(0xFF, 0x41, 0x81, 0xE2);
    }
}
