/*
 * Formats one quote field as text and as a color, and draws it on an Android Canvas, choosing both
 * by the numeric ID held in m_sID. Callers fill the public fields (value, reference close, goods
 * code, buy/sell byte, current volume, font) and then call GetString for the text, a GetColor
 * variant for a color, or one of the three Draw overloads. Every Draw branch calls GetString and
 * hands the text, a color and m_paint to TextMeasureUtils.drawText; the overloads differ only in
 * where the color comes from: a nine-entry array, one caller color, or static AppUtils2 colors.
 * The array-taking Draw and GetColor copy the array into private color fields that
 * getColorRise_or_Fall later reads. IDs that no branch matches give "---" as text, -1 as a color,
 * and no drawing.
 */
package com.fenveto.common.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import app.parser.AppUtils2;
import app.parser.TextHelper;
import app.parser.TextMeasureUtils;

/**
 * Nothing is checked when fields are set; every method reads the current field values at the
 * moment it is called.
 */
public class CField {
	/**
	 * Passed to the CGoods formatting helpers and to the IsGZQH and IsHK checks, which pick the
	 * code prefix for IDs -1 and -2.
	 */
	public String m_nGoodsID = "";
	/**
	 * Read only for IDs 30 and 1004: the hundreds part of the value mod 10000, divided by 3, picks
	 * a circled-digit suffix.
	 */
	public int m_nDateJBM = 0;
	/**
	 * Selects the branch in every method, including the negative IDs.
	 */
	public short m_sID = 0;
	/**
	 * Reference that price-like IDs and ID 16 compare m_lValue against to pick a color.
	 */
	public int m_nClose = 0;
	/**
	 * Raw scaled integer; most branches cast it to int before formatting or comparing.
	 */
	public long m_lValue = 0;
	/**
	 * Its sign picks the -11 label, the -11 color and the 27/-8 mark color, and it is passed to
	 * drawBuySellMark.
	 */
	public byte m_bBS = 0;
	/**
	 * Added to and subtracted from m_lValue for IDs -9, -10 and -11.
	 */
	public long m_lCurVol = 0;
	/**
	 * Passed to drawText and formatAmountWithUnit; a nonzero value also shortens percentages of
	 * 10.00% or more to one decimal and allows the "+" prefix for ID 41.
	 */
	public int m_nFont = 0;
	/**
	 * Every Draw overload returns without drawing while this is null; for IDs 27 and -8 its color
	 * is changed before the mark is drawn.
	 */
	public Paint m_paint = null;
	/**
	 * Read only for ID 2: when false, the price text is cut at its first point.
	 */
	public boolean m_bNeedPoint = true;

	/**
	 * 4 gives four-digit HK codes; any other value gives five digits.
	 */
	public int m_hkStrNum = 4;

	/**
	 * Filled by Draw(int[], ...) and GetColor(int...) and read by getColorRise_or_Fall; they keep
	 * the last stored values between calls.
	 */
	private int color_NameCode;
	private int color_Rise;
	private int color_Fall;
	private int color_Equal;
	private int color_Text;
	private int color_Highlight;
	private int color_Amount;
	private int color_Volumn;
	private int color_Memo;

	/**
	 * The paint is stored as given; if it is null, every Draw call does nothing.
	 */
	public CField(Paint p) {
		m_paint = p;
	}

	/**
	 * Uses the static AppUtils2 colors with the same ID grouping as Draw(Canvas, float, float,
	 * Align), so both give one field the same color; -1 comes back for any ID not listed.
	 */
	public int GetColor() {
		int nColor = -1;

		if (m_sID == -2) {
			nColor = AppUtils2.colorNameCode;
		} else if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4
				|| m_sID == 2 || (m_sID >= 51 && m_sID <= 70) || m_sID == 39
				|| m_sID == 50 || m_sID == 49 || m_sID == 94) {

			// Price-like IDs compare with m_nClose, while the other rise/fall groups below compare
			// with 0.
			nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, m_nClose);
		} else if (m_sID == 5 || m_sID == 1029 || m_sID == -5 || m_sID == -6
				|| (m_sID >= 71 && m_sID <= 90)) {
			// -6 takes its color from the sign of the value, 1029 is always the fall color, -5
			// always the rise color, and 5 and 71..90 the volume color.
			if (m_sID == -6)
				nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
			else {
				if (m_sID == 1029) {
					nColor = AppUtils2.colorFall;
				} else {
					if (m_sID == -5) {
						nColor = AppUtils2.colorRise;
					} else {
						nColor = AppUtils2.colorVolume;
					}
				}
			}
		} else if (m_sID == 6 || m_sID == 992) {

			nColor = AppUtils2.colorAmount;
		} else if (m_sID == 990 || m_sID == 991 || m_sID == 995) {
			nColor = AppUtils2.colorText;
		} else if (m_sID == 994 || m_sID == 993) {
			nColor = AppUtils2.colorHighlight;
		} else if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			if (m_sID == -11) {
				nColor = TextMeasureUtils.getRiseFallColor(m_bBS, 0);
			} else {
				nColor = AppUtils2.colorText;
			}

		} else if (m_sID == 27 || m_sID == -8) {
			nColor = AppUtils2.colorVolume;
		} else if (m_sID == 41) {
			nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
		} else if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48 || m_sID == -7
				|| m_sID == 1003) {

			nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
		} else if (m_sID == 91 || m_sID == 92) {
			nColor = AppUtils2.colorVolume;
		} else if (m_sID == 40) {
			nColor = AppUtils2.colorVolume;
		} else if (m_sID == 1000) {
			nColor = AppUtils2.colorText;
		} else if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008
				|| m_sID == 1012) {
			nColor = AppUtils2.colorVolume;

		} else if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			nColor = AppUtils2.colorAmount;
		} else if (m_sID == 28 || m_sID == 1001 || m_sID == 1002) {
			nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
		} else if (m_sID == 30 || m_sID == 1004 || m_sID == 1005) {
			nColor = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
		} else if (m_sID == 97) {
			nColor = AppUtils2.colorRise;
		} else if (m_sID == 99) {
			nColor = AppUtils2.colorFall;
		} else if (m_sID == 98) {
			nColor = AppUtils2.colorEqual;
		} else if (m_sID == -100 || m_sID == 1011 || m_sID == 7) {
			nColor = AppUtils2.colorMemo;
		} else if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			// 12, 13, 14 and 17 keep the memo color; 18 and 19 compare with zero, so a value of 0
			// gives the fall color, never the equal color; 16 compares with m_nClose.
			nColor = AppUtils2.colorMemo;
			if (m_sID == 18 || m_sID == 19) {
				nColor = m_lValue > 0 ? AppUtils2.colorRise : AppUtils2.colorFall;
			} else {
				if (m_sID == 16) {
					nColor = m_lValue > m_nClose ? AppUtils2.colorRise : AppUtils2.colorFall;
				}
			}
		}

		return nColor;
	}

	/**
	 * Each branch scales m_lValue by its ID and builds the text, handing the goods code to the
	 * CGoods helpers where those are used.
	 */
	public String GetString() {
		String strRet = "";

		// IDs -1 and -2 keep only the low digits of the value as a code; for a goods code that is
		// neither special case, 1000123 % 1000000 = 123 is padded to width 6.
		if (m_sID == -1) {
			if (CGoods.IsGZQH(m_nGoodsID)) {
				strRet = "股指"
						+ TextHelper.padLeftZeros((int) m_lValue % 10000, 4);
			} else {
				strRet = TextHelper.padLeftZeros((int) m_lValue % 1000000, 6);
			}
		} else if (m_sID == -2) {
			if (CGoods.IsGZQH(m_nGoodsID)) {
				strRet = "IF"
						+ TextHelper.padLeftZeros((int) m_lValue % 10000, 4);
			} else if (CGoods.IsHK(m_nGoodsID)) {
				// With four digits, 3000700 / 1000000 = 3 gives "H" plus padLeftZeros(700, 4), and
				// 1000700 gives the "HK" prefix; the five-digit path uses % 100000 and width 5.
				if (m_hkStrNum == 4) {
					if ((m_lValue / 1000000) == 3) {
						strRet = "H"
								+ TextHelper.padLeftZeros((int) m_lValue % 10000, 4);
					} else {
						strRet = "HK"
								+ TextHelper.padLeftZeros((int) m_lValue % 10000, 4);
					}
				} else {
					if ((m_lValue / 1000000) == 3) {
						strRet = "H"
								+ TextHelper.padLeftZeros((int) m_lValue % 100000, 5);
					} else {
						strRet = "HK"
								+ TextHelper.padLeftZeros((int) m_lValue % 100000, 5);
					}
				}
			} else {
				strRet = TextHelper.padLeftZeros((int) m_lValue % 1000000, 6);
			}
		} else if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4
				|| m_sID == 2
				|| (m_sID >= 51 && m_sID <= 70 || m_sID == 39 || m_sID == 50
						|| m_sID == 49 || m_sID == 991)) {
			// 991 shares the price formatting with the price-like IDs even though GetColor groups
			// it with the text IDs.
			strRet = CGoods.Price2String((int) m_lValue, m_nGoodsID);
			// For "12.50" the first point is at index 2, so "12" is kept; a text with no point, or
			// with the point at index 0, is kept whole.
			if (!m_bNeedPoint && m_sID == 2) {
				strRet = strRet.substring(0, strRet.indexOf(".") > 0 ? strRet
						.indexOf(".") : strRet.length());
			}
		} else if (m_sID == 27) {
			strRet = volumn2String(m_lValue, m_nGoodsID);
		} else if (m_sID == 1029 || m_sID == -5 || m_sID == -6) {
			strRet = CGoods.Volume2String(m_lValue, m_nGoodsID);
		} else if ((m_sID >= 71 && m_sID <= 90)) {
			// The volume is first rounded to hundreds by volumn2String, then its decimal part is
			// rounded up by GetStringDouble.
			strRet = GetStringDouble(volumn2String(m_lValue, m_nGoodsID));
		} else if (m_sID == 5) {
			strRet = volumn2String(m_lValue, m_nGoodsID);
		} else if (m_sID == 6) {
			// Integer division by 1000 drops the remainder before the unit formatting.
			strRet = TextHelper.formatAmountWithUnit((m_lValue / 1000), m_nFont);
		} else if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			// Both results are cast to int; with m_lCurVol 10 and m_lValue 3, ID -9 shows "13" and
			// ID -10 shows "7".
			int total = (int) (m_lCurVol + m_lValue);
			int total1 = (int) (m_lCurVol - m_lValue);
			switch (m_sID) {
			case -9:
				strRet = String.valueOf(total);
				break;
			case -10:
				strRet = String.valueOf(total1);
				break;
			case -11: {
				// The checks run in order: sum zero, difference zero, sum equal to difference
				// (which means m_lValue is 0), then the larger of the two; m_bBS > 0 picks the
				// first label of each pair. With 10, 3 and m_bBS 1, 13 > 7 gives "多开".
				if (total == 0) {
					strRet = "双平";
				} else {
					if (total1 == 0) {
						strRet = "双开";
					} else {
						if (total == total1) {
							if (m_bBS > 0) {
								strRet = "多换";
							} else {
								strRet = "空换";
							}
						} else {
							if (total > total1) {
								if (m_bBS > 0) {
									strRet = "多开";
								} else {
									strRet = "空开";
								}
							} else {
								if (m_bBS > 0) {
									strRet = "空平";
								} else {
									strRet = "多平";
								}
							}
						}
					}
				}
				break;
			}
			}
		} else if (m_sID == -8) {
			strRet = CGoods.Volume2String(m_lValue, m_nGoodsID);
		} else if (m_sID == 41) {
			// "+" is added only when m_nFont is nonzero and the value is positive; negative values
			// get whatever sign ZD2String produces.
			strRet = (m_nFont != 0 && m_lValue > 0 ? "+" : "")
					+ CGoods.ZD2String((int) m_lValue, m_nGoodsID);
		} else if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48
				|| m_sID == -7 || m_sID == 1003) {
			// The value is in hundredths of a percent: -1234 with a nonzero font gives "-12." plus
			// padLeftZeros(3, 1) and "%", while 567 gives "5." plus padLeftZeros(67, 2) and "%".
			String sign = "";
			int nPer;
			if (m_lValue >= 0) {
				nPer = (int) m_lValue;
			} else {
				nPer = -(int) m_lValue;
				sign = "-";
			}
			if (nPer >= 1000 && m_nFont != 0) {
				strRet = sign
						+ String.valueOf(nPer / 100)
						+ "."
						+ TextHelper.padLeftZeros((nPer % 100) / 10, 1)
						+ "%";
			} else {
				strRet = sign
						+ String.valueOf(nPer / 100)
						+ "."
						+ TextHelper.padLeftZeros((nPer % 100), 2)
						+ "%";
			}
		} else if (m_sID == 91 || m_sID == 92 || m_sID == 994) {
			// Hundredths again: 12345 gives "123." plus padLeftZeros(45, 2) and "%".
			strRet = String.valueOf(m_lValue / 100)
					+ "."
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2) + "%";
		} else if (m_sID == 40) {
			// Same hundredths split as the branch above, without the "%".
			strRet = String.valueOf(m_lValue / 100)
					+ "."
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2);
		} else if (m_sID == 1000) {
			// Splits the value into three two-digit-or-more groups: 123456 gives "12-",
			// padLeftZeros(34, 2), "-", padLeftZeros(56, 2).
			strRet = String.valueOf(m_lValue / 10000)
					+ "-"
					+ TextHelper.padLeftZeros((int) m_lValue % 10000 / 100, 2)
					+ "-"
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2);
		} else if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008   ) {
			// Unlike ID 6, the value goes to formatAmountWithUnit unscaled.
			strRet = TextHelper.formatAmountWithUnit(m_lValue, m_nFont);
		} else if (m_sID == 1012) {
			strRet = TextHelper.formatAmountWithUnit(m_lValue, m_nFont);
		} else if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			strRet = TextHelper.formatAmountWithUnit(m_lValue, m_nFont);
		} else if (m_sID == 28 || m_sID == 1001 || m_sID == 1002) {
			// Zero shows "--" and skips formatFraction.
			strRet = "--";
			if (m_lValue != 0) {
				String strTmp = TextHelper.formatFraction(m_lValue, 1000000);
				// Keeps up to three characters after the point: "1.23456" cuts at 5 to give
				// "1.234". For a shorter text such as "1.23", the index is capped at length - 1 =
				// 3, giving "1.2". With no point, indexOf is -1 and the index becomes 3.
				int nIndex = strTmp.indexOf(".") + 4;
				if (nIndex >= strTmp.length())
					nIndex = strTmp.length() - 1;
				strRet = strTmp.substring(0, nIndex);
			}
		} else if (m_sID == 1004 || m_sID == 30) {
			// The value is scaled by 10 and formatted with the fixed code "600000" rather than
			// m_nGoodsID.
			strRet = CGoods.ZD2String((int) m_lValue * 10, ("600000"));
			// m_nDateJBM 1230 gives 1230 / 100 = 12, and 12 / 3 = 4 gives "④"; 506 gives 5 / 3 =
			// 1, so "①"; hundreds of 0 to 2 give 0 and add nothing.
			switch (((m_nDateJBM % 10000) / 100) / 3) {
			case 1:
				strRet += "①";
				break;
			case 2:
				strRet += "②";
				break;
			case 3:
				strRet += "③";
				break;
			case 4:
				strRet += "④";
				break;
			default:
			}
		} else if (m_sID == 1005) {
			strRet = CGoods.ZD2String((int) m_lValue * 10, ("600000"));
		} else if (m_sID == 97 || m_sID == 98 || m_sID == 99 || m_sID == 1011
				|| m_sID == 7) {
			// These IDs show the raw integer.
			strRet = String.valueOf(m_lValue);

		} else if (m_sID == -100) {
			// Thousandths are rounded to two decimals: 12345 gives 12350 / 1000 = 12 and (345 + 5)
			// / 10 % 100 = 35, so "12.35"; 12995 gives 13 and 100 % 100 = 0, so "13.00". Negative
			// values mirror this with a leading "-".
			if (m_lValue >= 0) {
				strRet = String.valueOf((m_lValue + 5) / 1000)
						+ "."
						+ TextHelper.padLeftZeros(((int) m_lValue % 1000 + 5) / 10 % 100, 2);
			} else {
				strRet = "-"
						+ String.valueOf((-m_lValue + 5) / 1000)
						+ "."
						+ TextHelper.padLeftZeros(
								((-(int) m_lValue % 1000 + 5) / 10 % 100), 2);
			}

		} else if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			if (m_sID == 19) {
				// Same percent layout as the 42 group, but "-" is added only for a negative value,
				// since zero gives nPer 0.
				int nPer = m_lValue > 0 ? (int) m_lValue : -(int) m_lValue;
				String sign = (m_lValue <= 0 && nPer != 0 ? "-" : "");
				if (nPer >= 1000 && m_nFont != 0) {
					strRet = sign
							+ String.valueOf(nPer / 100)
							+ "."
							+ TextHelper.padLeftZeros((nPer % 100) / 10, 1)
							+ "%";
				} else {
					strRet = sign
							+ String.valueOf(nPer / 100)
							+ "."
							+ TextHelper.padLeftZeros((nPer % 100), 2) + "%";
				}
			} else {
				if (m_sID == 18 || m_sID == 16 || m_sID == 17) {
					// Tenths shown as an absolute value: -123 gives "12.3", and the sign is
					// dropped.
					int nValue = (int) m_lValue;
					if (m_lValue < 0)
						nValue = -nValue;

					strRet = String.valueOf((nValue / 10)) + "."
							+ TextHelper.padLeftZeros((nValue % 10), 1);
				} else {
					// IDs 12, 13 and 14 show the raw integer.
					strRet = String.valueOf(m_lValue);
				}
			}
		} else if (m_sID == 990) {
			strRet = String.valueOf(m_lValue);
		} else if (m_sID == 992) {
			// Hundredths followed by a unit literal: 12345 gives "123.45" plus the suffix; 993
			// differs only in its suffix.
			strRet = String.valueOf(m_lValue / 100)
					+ "."
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2) + "亿";
		} else if (m_sID == 993) {
			strRet = String.valueOf(m_lValue / 100)
					+ "."
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2) + "万亿";
		} else if (m_sID == 995) {
			// Same hundredths split, with no suffix.
			strRet = String.valueOf(m_lValue / 100)
					+ "."
					+ TextHelper.padLeftZeros((int) m_lValue % 100, 2);
		} else {
			strRet = "---";
		}

		return strRet;
	}

	/**
	 * Adding 50 before dividing by 100 rounds half up for non-negative input: 1250 gives 13 and
	 * 1249 gives 12. strGoodsID is not read.
	 */
	private String volumn2String(long lVolumn, String strGoodsID) {
		long lVolumn1 = lVolumn;
		return TextHelper.formatAmountWithUnit(((lVolumn1 + 50) / 100), m_nFont);
	}

	/**
	 * Acts only on text containing a point; text without one is returned unchanged.
	 */
	public String GetStringDouble(String str) {

		if (str.contains(".")) {
			try {
				// the last character is the unit; round the number before it up to two decimals
				String end = str.substring(0, str.length() - 1);
				Double effectVolum = Double.valueOf(end);
				// ceil rounds up, not to nearest: 12.341 becomes ceil(1234.1) / 100 = 12.35.
				// Double.toString may print fewer decimals, as 12.0 for 12.00.
				Double dNewVolum = Math.ceil(effectVolum * 100) / 100;

				// replace swaps every occurrence of the number text, not only the leading one.
				return str.replace(end, dNewVolum.toString());
			} catch (Exception ex) {
				// not a number: keep the text as it is
			}
		}

		return str;
	}

	/**
	 * nColors must hold at least nine entries in the order name code, rise, fall, equal, text,
	 * highlight, amount, volume, memo. They are copied into the fields before the null-paint
	 * check, so the fields change even when nothing is drawn.
	 */
	public void Draw(int[] nColors, Canvas canvas, float fX, float fY,
			Align align) {
		color_NameCode = nColors[0];
		color_Rise = nColors[1];
		color_Fall = nColors[2];
		color_Equal = nColors[3];
		color_Text = nColors[4];
		color_Highlight = nColors[5];
		color_Amount = nColors[6];
		color_Volumn = nColors[7];
		color_Memo = nColors[8];
		// The rise, fall, equal order is the one handed to pickRiseFallColor along with a value
		// and a reference.
		int[] riseFallColors = { color_Rise, color_Fall, color_Equal };

		if (m_paint == null) {
			return;
		}

		if (m_sID == -2) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_NameCode,
					m_nFont, m_paint);
		} else if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4
				|| m_sID == 2 || (m_sID >= 51 && m_sID <= 70) || m_sID == 39
				|| m_sID == 50 || m_sID == 49 || m_sID == 94) {

			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, m_nClose),
					m_nFont, m_paint);
		} else if (m_sID == 5 || m_sID == 1029 || m_sID == -5 || m_sID == -6
				|| (m_sID >= 71 && m_sID <= 90)) {
			int nColorTmp;
			if (m_sID == -6)
				nColorTmp = TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, 0);
			else {
				if (m_sID == 1029) {
					nColorTmp = color_Fall;
				} else {
					if (m_sID == -5) {
						nColorTmp = color_Rise;
					} else {
						nColorTmp = color_Volumn;
					}
				}
			}
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColorTmp,
					m_nFont, m_paint);
		} else if (m_sID == 6 || m_sID == 992) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Amount,
					m_nFont, m_paint);
		} else if (m_sID == 990 || m_sID == 991 || m_sID == 995) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Text,
					m_nFont, m_paint);
		} else if (m_sID == 994 || m_sID == 993) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Highlight,
					m_nFont, m_paint);
		} else if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			// -9 and -10 are drawn 10 pixels left of fX; -11 stays at fX and takes its color from
			// the sign of m_bBS.
			TextMeasureUtils.drawText(canvas, GetString(), m_sID == -11 ? fX : fX - 10, fY,
					align, m_sID == -11 ? TextMeasureUtils.pickRiseFallColor(riseFallColors, m_bBS, 0)
							: color_Text, m_nFont, m_paint);
		} else if (m_sID == 27 || m_sID == -8) {
			// The buy/sell mark is painted through the shared paint's color at fX - 5, shifted
			// down by textHeight / 2 - 4; the text then goes 10 pixels left with the volume color
			// passed separately.
			m_paint.setColor(TextMeasureUtils.pickRiseFallColor(riseFallColors, m_bBS, 0));
			TextMeasureUtils.drawBuySellMark(canvas, m_bBS, fX - 5, fY + AppUtils2.textHeight / 2 - 4,
					m_paint);
			TextMeasureUtils.drawText(canvas, GetString(), fX - 10, fY, align, color_Volumn,
					m_nFont, m_paint);
		} else if (m_sID == 41) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, 0), m_nFont, m_paint);
		} else if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48
				|| m_sID == -7 || m_sID == 1003) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, 0),
					m_nFont, m_paint);
		} else if (m_sID == 91) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Volumn,
					m_nFont, m_paint);
		} else if (m_sID == 92) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Volumn,
					m_nFont, m_paint);
		} else if (m_sID == 40) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Volumn,
					m_nFont, m_paint);
		} else if (m_sID == 1000) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Text,
					m_nFont, m_paint);
		} else if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008
				|| m_sID == 1012) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Volumn,
					m_nFont, m_paint);
		} else if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Amount,
					m_nFont, m_paint);
		} else if (m_sID == 28 || m_sID == 1001 || m_sID == 1002) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, 0),
					m_nFont, m_paint);
		} else if (m_sID == 30 || m_sID == 1004 || m_sID == 1005) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.pickRiseFallColor(riseFallColors, (int) m_lValue, 0),
					m_nFont, m_paint);
		} else if (m_sID == 97) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Rise,
					m_nFont, m_paint);
		} else if (m_sID == 98) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Equal,
					m_nFont, m_paint);
		} else if (m_sID == 99) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Fall,
					m_nFont, m_paint);
		} else if (m_sID == -100 || m_sID == 1011 || m_sID == 7) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, color_Memo,
					m_nFont, m_paint);
		} else if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			// Same choice as in GetColor: 18 and 19 compare with zero, 16 compares with m_nClose,
			// and the rest keep the memo color.
			int nColorTmp = color_Memo;
			if (m_sID == 18 || m_sID == 19) {
				nColorTmp = m_lValue > 0 ? color_Rise : color_Fall;
			} else {
				if (m_sID == 16) {
					nColorTmp = m_lValue > m_nClose ? color_Rise : color_Fall;
				}
			}
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColorTmp,
					m_nFont, m_paint);
		}

	}

	/**
	 * Every listed ID is drawn in the caller's nColor, except -2, which uses
	 * AppUtils2.colorNameCode. The ID set and x offsets match the other overloads; for 27 and -8
	 * the mark is painted in nColor too.
	 */
	public void Draw(Canvas canvas, float fX, float fY, Align align, int nColor) {
		if (m_paint == null) {
			return;
		}

		if (m_sID == -2) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorNameCode,
					m_nFont, m_paint);
		} else if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4
				|| m_sID == 2 || (m_sID >= 51 && m_sID <= 70) || m_sID == 39
				|| m_sID == 50 || m_sID == 49 || m_sID == 94) {

			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 5 || m_sID == 1029 || m_sID == -5 || m_sID == -6
				|| (m_sID >= 71 && m_sID <= 90)) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 6 || m_sID == 992) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 990 || m_sID == 991 || m_sID == 995) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 994 || m_sID == 993) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			TextMeasureUtils.drawText(canvas, GetString(), m_sID == -11 ? fX : fX - 10, fY,
					align, nColor, m_nFont, m_paint);
		} else if (m_sID == 27 || m_sID == -8) {
			m_paint.setColor(nColor);
			TextMeasureUtils.drawBuySellMark(canvas, m_bBS, fX - 5, fY + AppUtils2.textHeight / 2 - 4,
					m_paint);
			TextMeasureUtils.drawText(canvas, GetString(), fX - 10, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 41) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48
				|| m_sID == -7 || m_sID == 1003) {

			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 91) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 92) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 40) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 1000) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008
				|| m_sID == 1012) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 28 || m_sID == 1001 || m_sID == 1002 ||m_sID == 1004 || m_sID == 30 || m_sID == 1005) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 97 || m_sID == 98 || m_sID == 99) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == -100 || m_sID == 1011 || m_sID == 7) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		} else if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColor,
					m_nFont, m_paint);
		}

	}

	/**
	 * Uses the static AppUtils2 colors, so the result matches GetColor() for each ID.
	 */
	public void Draw(Canvas canvas, float fX, float fY, Align align) {
		if (m_paint == null) {
			return;
		}

		if (m_sID == -2) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorNameCode,
					m_nFont, m_paint);
		} else if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4
				|| m_sID == 2 || (m_sID >= 51 && m_sID <= 70) || m_sID == 39
				|| m_sID == 50 || m_sID == 49 || m_sID == 94) {

			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.getRiseFallColor((int) m_lValue, m_nClose), m_nFont, m_paint);
		} else if (m_sID == 5 || m_sID == 1029 || m_sID == -5 || m_sID == -6
				|| (m_sID >= 71 && m_sID <= 90)) {
			// Every path below overwrites this starting value.
			int nColorTmp = AppUtils2.colorVolume;
			if (m_sID == -6)
				nColorTmp = TextMeasureUtils.getRiseFallColor((int) m_lValue, 0);
			else {
				if (m_sID == 1029) {
					nColorTmp = AppUtils2.colorFall;
				} else {
					if (m_sID == -5) {
						nColorTmp = AppUtils2.colorRise;
					} else {
						nColorTmp = AppUtils2.colorVolume;
					}
				}
			}
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColorTmp,
					m_nFont, m_paint);
		} else if (m_sID == 6 || m_sID == 992) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorAmount,
					m_nFont, m_paint);
		} else if (m_sID == 990 || m_sID == 991 || m_sID == 995) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorText,
					m_nFont, m_paint);
		} else if (m_sID == 994 || m_sID == 993) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorHighlight,
					m_nFont, m_paint);
		} else if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			TextMeasureUtils.drawText(canvas, GetString(), m_sID == -11 ? fX : fX - 10, fY,
					align, m_sID == -11 ? TextMeasureUtils.getRiseFallColor(m_bBS, 0)
							: AppUtils2.colorText, m_nFont, m_paint);
		} else if (m_sID == 27 || m_sID == -8) {
			// The mark color comes from the sign of m_bBS compared with 0.
			m_paint.setColor(TextMeasureUtils.getRiseFallColor(m_bBS, 0));
			TextMeasureUtils.drawBuySellMark(canvas, m_bBS, fX - 5, fY + AppUtils2.textHeight / 2 - 4,
					m_paint);
			TextMeasureUtils.drawText(canvas, GetString(), fX - 10, fY, align, AppUtils2.colorVolume,
					m_nFont, m_paint);
		} else if (m_sID == 41) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.getRiseFallColor((int) m_lValue, 0), m_nFont, m_paint);
		} else if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48
				|| m_sID == -7 || m_sID == 1003) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.getRiseFallColor((int) m_lValue, 0), m_nFont, m_paint);
		} else if (m_sID == 91) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorVolume,
					m_nFont, m_paint);
		} else if (m_sID == 92) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorVolume,
					m_nFont, m_paint);
		} else if (m_sID == 40) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorVolume,
					m_nFont, m_paint);
		} else if (m_sID == 1000) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorText,
					m_nFont, m_paint);
		} else if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008
				|| m_sID == 1012) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorVolume,
					m_nFont, m_paint);
		} else if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorAmount,
					m_nFont, m_paint);
		} else if (m_sID == 28 || m_sID == 1001 || m_sID == 1002) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.getRiseFallColor((int) m_lValue, 0), m_nFont, m_paint);
		} else if (m_sID == 1004 || m_sID == 30 || m_sID == 1005) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align,
					TextMeasureUtils.getRiseFallColor((int) m_lValue, 0), m_nFont, m_paint);
		} else if (m_sID == 97) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorRise,
					m_nFont, m_paint);
		} else if (m_sID == 98) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorEqual,
					m_nFont, m_paint);
		} else if (m_sID == 99) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorFall,
					m_nFont, m_paint);
		} else if (m_sID == -100 || m_sID == 1011 || m_sID == 7) {
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, AppUtils2.colorMemo,
					m_nFont, m_paint);
		} else if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			int nColorTmp = AppUtils2.colorMemo;
			if (m_sID == 18 || m_sID == 19) {
				nColorTmp = m_lValue > 0 ? AppUtils2.colorRise : AppUtils2.colorFall;
			} else {
				if (m_sID == 16) {
					nColorTmp = m_lValue > m_nClose ? AppUtils2.colorRise : AppUtils2.colorFall;
				}
			}
			TextMeasureUtils.drawText(canvas, GetString(), fX, fY, align, nColorTmp,
					m_nFont, m_paint);
		}

	}

	/**
	 * The first nine arguments are stored into the color fields before any branch runs, so fewer
	 * than nine throw an index error. Colors then come from getColorRise_or_Fall using these
	 * stored values, and each group returns at once.
	 */
	public int GetColor(int... nColor) {
		int[] field_color = nColor;
		color_NameCode = field_color[0];
		color_Rise = field_color[1];
		color_Fall = field_color[2];
		color_Equal = field_color[3];
		color_Text = field_color[4];
		color_Highlight = field_color[5];
		color_Amount = field_color[6];
		color_Volumn = field_color[7];
		color_Memo = field_color[8];

		if (m_sID == -2) {
			return color_NameCode;
		}

		if (m_sID == 0 || m_sID == 1 || m_sID == 3 || m_sID == 4 || m_sID == 2
				|| (m_sID >= 51 && m_sID <= 70) || m_sID == 39 || m_sID == 50 || m_sID == 49 || m_sID == 94) {

			return getColorRise_or_Fall((int) m_lValue, m_nClose);
		}

		if (m_sID == 5 || m_sID == 1029 || m_sID == -5 || m_sID == -6
				|| (m_sID >= 71 && m_sID <= 90)) {
			if (m_sID == -6) {
				return getColorRise_or_Fall((int) m_lValue, 0);
			} else {
				if (m_sID == 1029) {
					return color_Fall;
				} else {
					if (m_sID == -5) {
						return color_Rise;
					} else {
						return color_Volumn;
					}
				}
			}
		}
		if (m_sID == 6 || m_sID == 992) {

			return color_Amount;
		}
		if (m_sID == 990 || m_sID == 991 || m_sID == 995) {
			return color_Text;
		}
		if (m_sID == 994 || m_sID == 993) {
			return color_Highlight;
		}
		if (m_sID == -9 || m_sID == -10 || m_sID == -11) {
			// -11 colors by the sign of m_bBS; -9 and -10 use the text color.
			return m_sID == -11 ? getColorRise_or_Fall(m_bBS, 0) : color_Text;

		}
		if (m_sID == 27 || m_sID == -8) {
			return color_Volumn;
		}
		if (m_sID == 41) {
			return getColorRise_or_Fall((int) m_lValue, 0);

		}
		if (m_sID == 42 || m_sID == 93 || m_sID == 46 || m_sID == 48
				|| m_sID == -7 || m_sID == 1003) {

			return getColorRise_or_Fall((int) m_lValue, 0);
		}
		if (m_sID == 91 || m_sID == 92 || m_sID == 40) {
			return color_Volumn;
		}
		if (m_sID == 1000) {
			return color_Text;
		}
		if (m_sID == 1006 || m_sID == 1007 || m_sID == 1008 || m_sID == 1012) {
			return color_Volumn;
		}
		if (m_sID == 29 || m_sID == 1010 || m_sID == 1009) {
			return color_Amount;
		}
		if (m_sID == 28 || m_sID == 1001 || m_sID == 1002) {
			return getColorRise_or_Fall((int) m_lValue, 0);
		}
		if (m_sID == 1004 || m_sID == 30 || m_sID == 1005) {
			return getColorRise_or_Fall((int) m_lValue, 0);
		}
		if (m_sID == 97) {

			return color_Rise;
		}
		if (m_sID == 98) {

			return color_Equal;
		}
		if (m_sID == 99) {

			return color_Fall;
		}
		if (m_sID == -100 || m_sID == 1011 || m_sID == 7) {
			return color_Memo;
		}
		if (m_sID == 12 || m_sID == 13 || m_sID == 14 || m_sID == 16
				|| m_sID == 17 || m_sID == 18 || m_sID == 19) {
			// A value of 0 for 18 or 19 gives the fall color, since only a positive value counts
			// as rise.
			if (m_sID == 18 || m_sID == 19) {
				return m_lValue > 0 ? color_Rise : color_Fall;
			} else {
				if (m_sID == 16) {
					return m_lValue > m_nClose ? color_Rise : color_Fall;
				}
			}
			return color_Memo;
		}
		// Any ID not matched above gives -1.
		return -1;

	}

	/**
	 * Reads the color fields, so it returns the colors from the most recent Draw(int[], ...) or
	 * GetColor(int...) call. A value of 105 against 100 gives the rise color, 95 the fall color,
	 * and 100 the equal color.
	 */
	private int getColorRise_or_Fall(int nValue, int nClose) {
		if (nValue > nClose)
			return color_Rise;
		else if (nValue < nClose)
			return color_Fall;
		else
			return color_Equal;
	}

}
