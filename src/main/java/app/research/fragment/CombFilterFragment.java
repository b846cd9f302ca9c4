/*
 * Turns the inherited stock search into an embedded filter: setInputValue stores the keyword,
 * hides the add button and searches at once, while results stay hidden and the keyboard shows.
 */
package app.research.fragment;

import app.research.otherstock.SelfStockSearchFrag;

public class CombFilterFragment extends SelfStockSearchFrag {

    /**
     * 外部注入关键词并触发搜索
     * @param searchInput 输入关键词
     */
    public void setInputValue(String searchInput) {
        this.keyword = searchInput;
        this.showAddButton = false;
        searchStocks(searchInput);
    }

    @Override
    public boolean showResultLayout() {
        return false;
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

}
