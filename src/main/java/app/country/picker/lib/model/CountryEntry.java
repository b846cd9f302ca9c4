package app.country.picker.lib.model;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A country of the picker: its name and its dialling code ("+86"), indexed by the pinyin of the name.
 */
public class CountryEntry extends BaseIndexPinyinBean implements Serializable {
    public String name;
    public String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
