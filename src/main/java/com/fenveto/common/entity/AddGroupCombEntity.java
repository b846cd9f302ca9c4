/*
 * Carries one combination record whose fields are plain storage: every getter returns its field
 * and every setter assigns it, with no validation, derived values or initializers, so unset fields
 * hold Java's 0, false or null. Several fields are public, so they can be read or changed directly
 * as well as through their accessors, and both routes reach the same storage. Fields are ints,
 * longs, one float, one double, one boolean and many Strings. Unlike several sibling entities, it
 * does not implement Serializable.
 */
package com.fenveto.common.entity;

public class AddGroupCombEntity {
    /**
     * Many values, such as byylsy, cesy and ljsy, are Strings, so callers must parse any numeric
     * handling themselves, and null is the unset state.
     */
    private String byylsy;
    private String cesy;
    /**
     * Public and also wrapped by getGkbz and setGkbz; both reach the same field, so logic added to
     * the setter would not cover direct writes.
     */
    public int gkbz;
    private int gzbz;
    private int hydm;
    private String hyms;
    /**
     * id, jgdm, pid and zzdm are longs while hydm is an int; unset values read as 0.
     */
    private long id;
    private long jgdm;
    private String jgmc;
    private String jnylcesy;
    private int jnylpm;
    private String jnylsy;
    private String ljsy;
    private String mjsy;
    private String mnsy;
    private String mrsy;
    private String mysy;
    private String mzsy;
    private long pid;
    private String pzhmc;
    /**
     * tcgxsj and zztx are public Strings with accessors, like gkbz.
     */
    public String tcgxsj;
    private String zdysy;
    private String zhmc;
    private String zhms;
    private String zhsz;
    private long zzdm;
    private String zzmc;
    public String zztx;
    /**
     * From here on every field except addFlag is public, and each also has a getter and setter
     * further down.
     */
    public int weekOrderCount;
    public String bestStockAbbr;
    public float bestStockYieldRate;
    public int hideFlag;
    public int isCurWeek;
    /**
     * Starts false, the case the trailing comment ties to showing the add entry, until set.
     */
    private boolean addFlag;//true 显示组合 ，false，显示添加
    public int combVipFlag;
    public int userbVipFlag;
    /**
     * dsje is a double, the only floating-point field besides bestStockYieldRate.
     */
    public double dsje;
    public int sqlx;
    public String dsdqsj;
    public int dsrs;
    /**
     * Held as an int, not a boolean; the setter stores any value, so numbers other than 0 and 1
     * are kept as given.
     */
    public int isExcellentComb; //0,不是，1，是

    public String getBestStockAbbr() {
        return bestStockAbbr;
    }

    public void setBestStockAbbr(String bestStockAbbr) {
        this.bestStockAbbr = bestStockAbbr;
    }

    public float getBestStockYieldRate() {
        return bestStockYieldRate;
    }

    public void setBestStockYieldRate(float bestStockYieldRate) {
        this.bestStockYieldRate = bestStockYieldRate;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public int getIsCurWeek() {
        return isCurWeek;
    }

    public void setIsCurWeek(int isCurWeek) {
        this.isCurWeek = isCurWeek;
    }

    /**
     * Uses the is prefix, so bean introspection reports the property as addFlag.
     */
    public boolean isAddFlag() {
        return addFlag;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    public String getByylsy() {
        return byylsy;
    }

    public void setByylsy(String byylsy) {
        this.byylsy = byylsy;
    }

    public String getCesy() {
        return cesy;
    }

    public void setCesy(String cesy) {
        this.cesy = cesy;
    }

    /**
     * Returns the same field that callers may also read directly as gkbz.
     */
    public int getGkbz() {
        return gkbz;
    }

    public void setGkbz(int gkbz) {
        this.gkbz = gkbz;
    }

    public int getGzbz() {
        return gzbz;
    }

    public void setGzbz(int gzbz) {
        this.gzbz = gzbz;
    }

    public int getHydm() {
        return hydm;
    }

    public void setHydm(int hydm) {
        this.hydm = hydm;
    }

    public String getHyms() {
        return hyms;
    }

    public void setHyms(String hyms) {
        this.hyms = hyms;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJgdm() {
        return jgdm;
    }

    public void setJgdm(long jgdm) {
        this.jgdm = jgdm;
    }

    public String getJgmc() {
        return jgmc;
    }

    public void setJgmc(String jgmc) {
        this.jgmc = jgmc;
    }

    public String getJnylcesy() {
        return jnylcesy;
    }

    public void setJnylcesy(String jnylcesy) {
        this.jnylcesy = jnylcesy;
    }

    public int getJnylpm() {
        return jnylpm;
    }

    public void setJnylpm(int jnylpm) {
        this.jnylpm = jnylpm;
    }

    public String getJnylsy() {
        return jnylsy;
    }

    public void setJnylsy(String jnylsy) {
        this.jnylsy = jnylsy;
    }

    public String getLjsy() {
        return ljsy;
    }

    public void setLjsy(String ljsy) {
        this.ljsy = ljsy;
    }

    public String getMjsy() {
        return mjsy;
    }

    public void setMjsy(String mjsy) {
        this.mjsy = mjsy;
    }

    public String getMnsy() {
        return mnsy;
    }

    public void setMnsy(String mnsy) {
        this.mnsy = mnsy;
    }

    public String getMrsy() {
        return mrsy;
    }

    public void setMrsy(String mrsy) {
        this.mrsy = mrsy;
    }

    public String getMysy() {
        return mysy;
    }

    public void setMysy(String mysy) {
        this.mysy = mysy;
    }

    public String getMzsy() {
        return mzsy;
    }

    public void setMzsy(String mzsy) {
        this.mzsy = mzsy;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getPzhmc() {
        return pzhmc;
    }

    public void setPzhmc(String pzhmc) {
        this.pzhmc = pzhmc;
    }

    /**
     * Returns the public tcgxsj field, so a direct write to it is visible here.
     */
    public String getTcgxsj() {
        return tcgxsj;
    }

    public void setTcgxsj(String tcgxsj) {
        this.tcgxsj = tcgxsj;
    }

    public String getZdysy() {
        return zdysy;
    }

    public void setZdysy(String zdysy) {
        this.zdysy = zdysy;
    }

    public String getZhmc() {
        return zhmc;
    }

    public void setZhmc(String zhmc) {
        this.zhmc = zhmc;
    }

    public String getZhms() {
        return zhms;
    }

    public void setZhms(String zhms) {
        this.zhms = zhms;
    }

    public String getZhsz() {
        return zhsz;
    }

    public void setZhsz(String zhsz) {
        this.zhsz = zhsz;
    }

    public long getZzdm() {
        return zzdm;
    }

    public void setZzdm(long zzdm) {
        this.zzdm = zzdm;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getZztx() {
        return zztx;
    }

    public void setZztx(String zztx) {
        this.zztx = zztx;
    }

    public int getWeekOrderCount() {
        return weekOrderCount;
    }

    public void setWeekOrderCount(int weekOrderCount) {
        this.weekOrderCount = weekOrderCount;
    }

    public int getCombVipFlag() {
        return combVipFlag;
    }

    public void setCombVipFlag(int combVipFlag) {
        this.combVipFlag = combVipFlag;
    }

    public int getUserbVipFlag() {
        return userbVipFlag;
    }

    public void setUserbVipFlag(int userbVipFlag) {
        this.userbVipFlag = userbVipFlag;
    }

    public int getSqlx() {
        return sqlx;
    }

    public void setSqlx(int sqlx) {
        this.sqlx = sqlx;
    }

    /**
     * Returns the double as stored, with no rounding.
     */
    public double getDsje() {
        return dsje;
    }

    public void setDsje(double dsje) {
        this.dsje = dsje;
    }

    public String getDsdqsj() {
        return dsdqsj;
    }

    public void setDsdqsj(String dsdqsj) {
        this.dsdqsj = dsdqsj;
    }

    public int getDsrs() {
        return dsrs;
    }

    public void setDsrs(int dsrs) {
        this.dsrs = dsrs;
    }

    /**
     * Returns the raw int; a check for the yes case compares it with 1.
     */
    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

}
