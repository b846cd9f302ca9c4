// Stand-in for SuspensionIndexBar (com.github.mcxtzhang:SuspensionIndexBar:V1.0.0, in the renamed package com.meishi.indexlib the app imports): pinyin by ICU's Han-Latin transliteration where available, otherwise the first letter from Chinese (pinyin-ordered) collation.
package com.meishi.indexlib.IndexBar.helper;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    /** The first character of each initial in pinyin order (A..Z without I, U, V). */
    private static final String[][] BOUNDS = {
            {"A", "阿"}, {"B", "芭"}, {"C", "擦"}, {"D", "搭"}, {"E", "蛾"}, {"F", "发"}, {"G", "噶"},
            {"H", "哈"}, {"J", "击"}, {"K", "喀"}, {"L", "垃"}, {"M", "妈"}, {"N", "拿"}, {"O", "哦"},
            {"P", "啪"}, {"Q", "期"}, {"R", "然"}, {"S", "撒"}, {"T", "塌"}, {"W", "挖"}, {"X", "昔"},
            {"Y", "压"}, {"Z", "匝"}};

    private static Object transliterator;
    private static boolean transliteratorTried;

    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (!transliteratorTried) {
            transliteratorTried = true;
            try {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
            } catch (Throwable ignored) {
                transliterator = null;
            }
        }
        if (transliterator != null) {
            try {
                return ((android.icu.text.Transliterator) transliterator).transliterate(text).replace(" ", "");
            } catch (Throwable ignored) {
                transliterator = null;
            }
        }
        // Chinese characters get only their initial letter here, so "中" becomes "Z", while the
        // library's own converter gives the full uppercase pinyin of each character, "ZHONG";
        // items in one letter group therefore keep their original order in the sort below instead
        // of being ordered by full pinyin.
        StringBuilder sb = new StringBuilder();
        Collator collator = Collator.getInstance(Locale.CHINA);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x4e00 && c <= 0x9fa5) {
                String letter = "#";
                for (int b = BOUNDS.length - 1; b >= 0; b--) {
                    if (collator.compare(String.valueOf(c), BOUNDS[b][1]) >= 0) {
                        letter = BOUNDS[b][0];
                        break;
                    }
                }
                sb.append(letter);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
            } else {
                bean.setBaseIndexPinyin(bean.getTarget());
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = bean.getBaseIndexPinyin();
                String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        Collections.sort(datas, (l, r) -> {
            if (!l.isNeedToPinyin() || !r.isNeedToPinyin()) {
                return 0;
            }
            String lt = String.valueOf(l.getBaseIndexTag());
            String rt = String.valueOf(r.getBaseIndexTag());
            if (lt.equals("#") && !rt.equals("#")) {
                return 1;
            }
            if (!lt.equals("#") && rt.equals("#")) {
                return -1;
            }
            return String.valueOf(l.getBaseIndexPinyin()).compareTo(String.valueOf(r.getBaseIndexPinyin()));
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        List<String> tags = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        Collections.sort(tags, (l, r) -> l.equals("#") ? 1 : r.equals("#") ? -1 : l.compareTo(r));
        indexDatas.clear();
        indexDatas.addAll(tags);
        return this;
    }
}
