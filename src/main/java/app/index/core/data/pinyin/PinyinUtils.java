package app.index.core.data.pinyin;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.meishi.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.Collections;

/**
 * Pinyin of a text, the same way the index bar computes it for its items.
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        BaseIndexPinyinBean bean = new BaseIndexPinyinBean() {
            @Override
            public String getTarget() {
                return text;
            }
        };
        new IndexBarDataHelperImpl().convert(Collections.singletonList(bean));
        return bean.getBaseIndexPinyin() == null ? "" : bean.getBaseIndexPinyin();
    }
}
