/*
 * Groups stock-related enums, each mapping its constants to the numeric codes stored in value;
 * StockState and MarketRankType also map them to display labels.
 */
package com.fenveto.common.entity;

/**
 * Describe: 自选股相关枚举
 */

public class selfEnum {
    public enum StockState {
        SH(1, "上市"), ZT(3, "暂停上市"), ZZ(5, "退市"), QT(9, "未上市"), JY(10, "交易"), TP(11, "停牌"), ZP(12, "摘牌");
        public int value;
        /**
         * This public field holds the label, while name() still returns the constant identifier,
         * such as "TP".
         */
        public String name;

        StockState(int _val, String _name) {
            value = _val;
            name = _name;
        }

        /**
         * Checks only TP, ZP, ZZ, ZT and QT, in that order. For example, getName(11) returns TP's
         * label, while 1 (SH), 10 (JY) or any unknown code reach the final else.
         */
        public static String getName(int val) {
            if (val == TP.value) {
                return TP.name;
            } else if (val == ZP.value) {
                return ZP.name;
            } else if (val == ZZ.value) {
                return ZZ.name;
            } else if (val == ZT.value) {
                return ZT.name;
            } else if (val == QT.value) {
                return QT.name;
            } else {
                return "";
            }
        }
    }

    public enum ChartType {
        timeDivision(0), fiveTimeDivision(1), dayK(2), weekK(3), monthK(4);
        public int value;

        ChartType(int _val) {
            value = _val;
        }
    }

    public enum SelfStockOperType {
        NOCHANGE((short) 0), ADD((short) 1), UPDATE((short) 2), DELETE((short) 3);
        public short value;

        SelfStockOperType(short _val) {
            value = _val;
        }
    }

    public enum SelfStockFragType {
        SHOW(0), EDIT(1), SEARCH(2), DETAIL(3), LISTENER(4), NEWS(5), MARKET(6);
        public int value;

        SelfStockFragType(int _val) {
            value = _val;
        }
    }

    public enum MarketRankType {
        /**
         * Codes start at 1, so for each constant value is ordinal() plus one.
         */
        upRate(1, "涨幅榜"), downRate(2, "跌幅榜"), turnoverRate(3, "换手率榜"), amplitude(4, "振幅榜"), industry(5, "行业降序");
        public int value;
        public String name;

        MarketRankType(int mValue, String mName) {
            this.value = mValue;
            this.name = mName;
        }
    }

}
