/*
 * One dated point of a line chart that splits a total effect into market, industry, style and
 * idiosyncratic parts, each held as a float.
 */
package com.fenveto.common.entity;

public class BarraLineChartInfo {
    private String date;//时间
    private float idioEffect;//特异效应
    private float industryEffect;//行业效应
    private float mktEffect;//市场效应
    private float styleEffect;//风格效应
    /**
     * totalEffect is stored, not computed, so it equals the sum of the four parts only if the
     * source supplied it that way. For example, 0.01 + 0.02 - 0.005 + 0.003 = 0.028 would be
     * expected, but nothing here enforces it.
     */
    private float totalEffect;//效应总和
    
    public String getDate() {
        return date;
    }
    
    public float getIdioEffect() {
        return idioEffect;
    }
    
    public float getIndustryEffect() {
        return industryEffect;
    }
    
    public float getMktEffect() {
        return mktEffect;
    }
    
    public float getStyleEffect() {
        return styleEffect;
    }
    
    public float getTotalEffect() {
        return totalEffect;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public void setIdioEffect(float idioEffect) {
        this.idioEffect = idioEffect;
    }
    
    public void setIndustryEffect(float industryEffect) {
        this.industryEffect = industryEffect;
    }
    
    public void setMktEffect(float mktEffect) {
        this.mktEffect = mktEffect;
    }
    
    public void setStyleEffect(float styleEffect) {
        this.styleEffect = styleEffect;
    }
    
    public void setTotalEffect(float totalEffect) {
        this.totalEffect = totalEffect;
    }
}
