package app.stock.adapter2;

import com.fenveto.common.entity.StockInfo;

import java.util.List;

import k.f.a.c.a.b;
import k.f.a.c.a.c;

public class StockInfoAdapter extends b<StockInfo, c> {
    public StockInfoAdapter(int layoutResId, List<StockInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, StockInfo item) {

    }

}
