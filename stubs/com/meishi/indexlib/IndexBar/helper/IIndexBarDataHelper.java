// Stand-in for SuspensionIndexBar (com.github.mcxtzhang:SuspensionIndexBar:V1.0.0, in the renamed package com.meishi.indexlib the app imports): turns items' targets into pinyin and index letters and sorts them.
package com.meishi.indexlib.IndexBar.helper;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> data);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> data);

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> datas);
}
