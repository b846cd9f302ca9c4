/*
 * Plain data model for an assessment rule in its detailed form: header fields (company, creator,
 * group, name, editability, applied count) plus two nested settings objects, one for which
 * securities the rule covers and one for order and position limits. Both nested objects are built
 * eagerly, so a new instance already carries a full set of defaults rather than nulls. The type
 * and its two nested classes implement Serializable, so the whole graph can travel as a single
 * value.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssessRuleDetailInfo implements Serializable {
    /**
     * createTime : 2022-01-10
     * id : 8
     * isItEditable : 1
     * name : 大V左侧交易规则
     * numberOfAppliedRules : 3
     * secuConfig : {}
     */

    private String companyAbbr;
    /**
     * Creation time is held as text, exactly as supplied; nothing here parses or checks its
     * format.
     */
    private String createTime;
    private String groupId;
    /**
     * Rule identifier as a long; it is 0 until set.
     */
    private long id;
    /**
     * Editability is an int flag rather than a boolean, so any integer the caller stores is kept
     * as is.
     */
    private int isItEditable;
    private String name;
    private int numberOfAppliedRules;
    /**
     * Starts as a fresh SecuConfig, so a new rule already covers two markets. setSecuConfig may
     * replace it with null, and getSecuConfig then returns null.
     */
    private SecuConfig secuConfig = new SecuConfig();
    /**
     * Starts as a fresh OrderConfig holding the default limits below; as with secuConfig, the
     * setter may replace or null it.
     */
    private OrderConfig orderConfig = new OrderConfig();
    private String userName;


    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public int getIsItEditable() {
        return isItEditable;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfAppliedRules() {
        return numberOfAppliedRules;
    }

    public OrderConfig getOrderConfig() {
        return orderConfig;
    }

    /**
     * Returns the held instance itself, so changes made through the result also change this rule.
     */
    public SecuConfig getSecuConfig() {
        return secuConfig;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsItEditable(int isItEditable) {
        this.isItEditable = isItEditable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfAppliedRules(int numberOfAppliedRules) {
        this.numberOfAppliedRules = numberOfAppliedRules;
    }

    public void setOrderConfig(OrderConfig orderConfig) {
        this.orderConfig = orderConfig;
    }

    public void setSecuConfig(SecuConfig secuConfig) {
        this.secuConfig = secuConfig;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Selects which securities a rule covers: a list of market codes, a list of industries, three
     * int flags for security classes, and an optional list of pool types.
     */
    public static class SecuConfig implements Serializable {
        /**
         * The list is mutable and is filled by the constructor. setSecuMarkets swaps in the
         * caller's list and drops these two defaults.
         */
        private List<String> secuMarkets = new ArrayList<>();
        private List<IndustryEntity> industrys = new ArrayList<>();
        /**
         * fundFlag, debtFlag and indexFlag are int flags that start at 0; the setters store any
         * value without checking it.
         */
        private int fundFlag = 0;
        private int debtFlag = 0;
        private int indexFlag = 0;
        /**
         * Unlike the other lists, this one has no initializer, so it stays null until setPoolTypes
         * is called. Callers must handle null here, not only an empty list.
         */
        private List<String> poolTypes;

        /**
         * Seeds two market codes, so getSecuMarkets on a new instance returns a two-item list in
         * this order.
         */
        public SecuConfig() {
            secuMarkets.add("MARKET_A");
            secuMarkets.add("MARKET_HK");
        }

        public int getDebtFlag() {
            return debtFlag;
        }

        public int getFundFlag() {
            return fundFlag;
        }

        public int getIndexFlag() {
            return indexFlag;
        }

        public List<IndustryEntity> getIndustrys() {
            return industrys;
        }

        public List<String> getPoolTypes() {
            return poolTypes;
        }

        /**
         * Returns the live list. An add or remove on the result changes this config directly.
         */
        public List<String> getSecuMarkets() {
            return secuMarkets;
        }

        public void setDebtFlag(int debtFlag) {
            this.debtFlag = debtFlag;
        }

        public void setFundFlag(int fundFlag) {
            this.fundFlag = fundFlag;
        }

        public void setIndexFlag(int indexFlag) {
            this.indexFlag = indexFlag;
        }

        public void setIndustrys(List<IndustryEntity> industrys) {
            this.industrys = industrys;
        }

        public void setPoolTypes(List<String> poolTypes) {
            this.poolTypes = poolTypes;
        }

        public void setSecuMarkets(List<String> secuMarkets) {
            this.secuMarkets = secuMarkets;
        }
    }

    /**
     * Numeric limits for trades and holdings. Each limit pairs a value with an int enable switch.
     * The setters store values as given, so a minimum set above its maximum is kept unchanged.
     */
    public static class OrderConfig implements Serializable {

        /**
         * 持仓限制参数
         */
        private float minPositionRate = 0;
        /**
         * The position bounds and every single-trade rate start enabled (1), with minimums at 0
         * and maximums at 1.
         */
        private int enableMinPositionRate = 1;
        /**
         * Default upper bound of 1, paired with the lower default of 0 on the line above.
         */
        private float maxPositionRate = 1;
        private int enableMaxPositionRate = 1;

        /**
         * 单次交易比例
         */

        private float singleBuyMinRate = 0;
        /**
         * Buy bounds and sell bounds each get their own min/max pair, and
         * singleMinRate/singleMaxRate form a third pair. Every one of the three starts at 0 to 1
         * and is enabled.
         */
        private int enableSingleBuyMinRate = 1;
        private float singleBuyMaxRate = 1;
        private int enableSingleBuyMaxRate = 1;
        private float singleSellMinRate = 0;
        private int enableSingleSellMinRate = 1;
        private float singleSellMaxRate = 1;
        private int enableSingleSellMaxRate = 1;
        private float singleMaxRate = 1;
        private int enableSingleMaxRate = 1;
        private float singleMinRate = 0;
        private int enableSingleMinRate = 1;

        /**
         * 股票池最低持仓
         */
        private float minPoolPositionRate;
        /**
         * This switch and the three value/switch pairs below have no initializer, so they start as
         * 0 values with 0 switches, unlike the single-trade and position limits above that start
         * at 1.
         */
        private int enableMinPoolPositionRate;

        /**
         * 冷静期设置
         */
        private int coolingOffPeriod;
        /**
         * Cooling-off period is an int count, not a rate. Its unit is not fixed anywhere in this
         * class.
         */
        private int enableCoolingOffPeriod;

        /**
         * 最低流通市值
         */
        private float minFloatMarketValue;
        /**
         * Minimum float market value is a float amount rather than a 0 to 1 ratio; it starts at 0
         * and disabled.
         */
        private int enableMinFloatMarketValue;

        /**
         * 季度周转率
         */
        private float quarterMaxTurnover;
        /**
         * Quarterly turnover ceiling, a float starting at 0 with its switch at 0.
         */
        private int enableQuarterMaxTurnover;

        public int getCoolingOffPeriod() {
            return coolingOffPeriod;
        }

        public int getEnableCoolingOffPeriod() {
            return enableCoolingOffPeriod;
        }

        public int getEnableMaxPositionRate() {
            return enableMaxPositionRate;
        }

        public int getEnableMinFloatMarketValue() {
            return enableMinFloatMarketValue;
        }

        public int getEnableMinPoolPositionRate() {
            return enableMinPoolPositionRate;
        }

        public int getEnableMinPositionRate() {
            return enableMinPositionRate;
        }

        public int getEnableQuarterMaxTurnover() {
            return enableQuarterMaxTurnover;
        }

        public int getEnableSingleBuyMaxRate() {
            return enableSingleBuyMaxRate;
        }

        public int getEnableSingleBuyMinRate() {
            return enableSingleBuyMinRate;
        }

        public int getEnableSingleMaxRate() {
            return enableSingleMaxRate;
        }

        public int getEnableSingleMinRate() {
            return enableSingleMinRate;
        }

        public int getEnableSingleSellMaxRate() {
            return enableSingleSellMaxRate;
        }

        public int getEnableSingleSellMinRate() {
            return enableSingleSellMinRate;
        }

        public float getMaxPositionRate() {
            return maxPositionRate;
        }

        public float getMinFloatMarketValue() {
            return minFloatMarketValue;
        }

        public float getMinPoolPositionRate() {
            return minPoolPositionRate;
        }

        public float getMinPositionRate() {
            return minPositionRate;
        }

        public float getQuarterMaxTurnover() {
            return quarterMaxTurnover;
        }

        public float getSingleBuyMaxRate() {
            return singleBuyMaxRate;
        }

        public float getSingleBuyMinRate() {
            return singleBuyMinRate;
        }

        public float getSingleMaxRate() {
            return singleMaxRate;
        }

        public float getSingleMinRate() {
            return singleMinRate;
        }

        public float getSingleSellMaxRate() {
            return singleSellMaxRate;
        }

        public float getSingleSellMinRate() {
            return singleSellMinRate;
        }

        public void setCoolingOffPeriod(int coolingOffPeriod) {
            this.coolingOffPeriod = coolingOffPeriod;
        }

        public void setEnableCoolingOffPeriod(int enableCoolingOffPeriod) {
            this.enableCoolingOffPeriod = enableCoolingOffPeriod;
        }

        public void setEnableMaxPositionRate(int enableMaxPositionRate) {
            this.enableMaxPositionRate = enableMaxPositionRate;
        }

        public void setEnableMinFloatMarketValue(int enableMinFloatMarketValue) {
            this.enableMinFloatMarketValue = enableMinFloatMarketValue;
        }

        public void setEnableMinPoolPositionRate(int enableMinPoolPositionRate) {
            this.enableMinPoolPositionRate = enableMinPoolPositionRate;
        }

        public void setEnableMinPositionRate(int enableMinPositionRate) {
            this.enableMinPositionRate = enableMinPositionRate;
        }

        public void setEnableQuarterMaxTurnover(int enableQuarterMaxTurnover) {
            this.enableQuarterMaxTurnover = enableQuarterMaxTurnover;
        }

        public void setEnableSingleBuyMaxRate(int enableSingleBuyMaxRate) {
            this.enableSingleBuyMaxRate = enableSingleBuyMaxRate;
        }

        public void setEnableSingleBuyMinRate(int enableSingleBuyMinRate) {
            this.enableSingleBuyMinRate = enableSingleBuyMinRate;
        }

        public void setEnableSingleMaxRate(int enableSingleMaxRate) {
            this.enableSingleMaxRate = enableSingleMaxRate;
        }

        public void setEnableSingleMinRate(int enableSingleMinRate) {
            this.enableSingleMinRate = enableSingleMinRate;
        }

        public void setEnableSingleSellMaxRate(int enableSingleSellMaxRate) {
            this.enableSingleSellMaxRate = enableSingleSellMaxRate;
        }

        public void setEnableSingleSellMinRate(int enableSingleSellMinRate) {
            this.enableSingleSellMinRate = enableSingleSellMinRate;
        }

        public void setMaxPositionRate(float maxPositionRate) {
            this.maxPositionRate = maxPositionRate;
        }

        public void setMinFloatMarketValue(float minFloatMarketValue) {
            this.minFloatMarketValue = minFloatMarketValue;
        }

        public void setMinPoolPositionRate(float minPoolPositionRate) {
            this.minPoolPositionRate = minPoolPositionRate;
        }

        public void setMinPositionRate(float minPositionRate) {
            this.minPositionRate = minPositionRate;
        }

        public void setQuarterMaxTurnover(float quarterMaxTurnover) {
            this.quarterMaxTurnover = quarterMaxTurnover;
        }

        public void setSingleBuyMaxRate(float singleBuyMaxRate) {
            this.singleBuyMaxRate = singleBuyMaxRate;
        }

        public void setSingleBuyMinRate(float singleBuyMinRate) {
            this.singleBuyMinRate = singleBuyMinRate;
        }

        public void setSingleMaxRate(float singleMaxRate) {
            this.singleMaxRate = singleMaxRate;
        }

        public void setSingleMinRate(float singleMinRate) {
            this.singleMinRate = singleMinRate;
        }

        public void setSingleSellMaxRate(float singleSellMaxRate) {
            this.singleSellMaxRate = singleSellMaxRate;
        }

        public void setSingleSellMinRate(float singleSellMinRate) {
            this.singleSellMinRate = singleSellMinRate;
        }
    }
}
