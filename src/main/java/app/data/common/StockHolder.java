/*
 * Carries a stock code plus whatever extra data a given constructor supplies. Each constructor
 * sets code and a few other fields, and the rest keep Java defaults (0, false, null). Lombok's
 * @Getter generates getters for the marked fields, while getGoodsDay, getCategory and isSelected
 * are written out by hand.
 */
package app.data.common;

import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;

import java.util.List;

import lombok.Getter;

public class StockHolder {
    @Getter
    public String code;
    @Getter
    public long timestamp;

    public CGoodsDay goodsDay;
    @Getter
    public int index;
    @Getter
    public int type;
    public boolean selected;
    @Getter
    public String title;
    @Getter
    public int mode;
    @Getter
    public List<Long> ids;

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
    public CGoodsDay getGoodsDay() {
        return goodsDay;
    }

    public StockCategoryVo category;

    public StockCategoryVo getCategory() {
        return category;
    }
    @Getter
    public int count;

    @Getter
    public PositionLogicModel positionModel;

    @Getter
    public List<StockCategoryVo> categories;

    public boolean isSelected() {
        return selected;
    }

    public StockHolder(String code) {
        this.code = code;
    }

    public StockHolder(String code, String title, boolean selected) {
        this.code = code;
        this.title = title;
        this.selected = selected;
    }

    public StockHolder(String code, PositionLogicModel positionModel) {
        this.code = code;
        this.positionModel = positionModel;
    }

    /**
     * title is the decimal text of timestamp, so 42L gives "42". A call with an int second
     * argument picks the (String, int mode) constructor instead, since int matches it without
     * widening.
     */
    public StockHolder(String code, long timestamp) {
        this.code = code;
        this.title = timestamp + "";
        this.timestamp = timestamp;
    }

    /**
     * This constructor also derives title from timestamp; index keeps the position passed in.
     */
    public StockHolder(String code, long timestamp, int index) {
        this.code = code;
        this.title = timestamp + "";
        this.index = index;
    }

    /**
     * Chosen for an int second argument; pass a long such as 42L to reach the timestamp
     * constructor.
     */
    public StockHolder(String code, int mode) {
        this.code = code;
        this.mode = mode;
    }

    public StockHolder(String code, StockCategoryVo category) {
        this.code = code;
        this.category = category;
    }

    public StockHolder(String code, List<StockCategoryVo> categories, int mode) {
        this.code = code;
        this.categories = categories;
        this.mode = mode;
    }

    public StockHolder(String code, CGoodsDay goodsDay) {
        this.code = code;
        this.goodsDay = goodsDay;
    }

    /**
     * The only constructor that sets type and count.
     */
    public StockHolder(String code, int type, boolean selected, int index, String title, int count) {
        this.code = code;
        this.type = type;
        this.selected = selected;
        this.index = index;
        this.title = title;
        this.count = count;
    }
}
