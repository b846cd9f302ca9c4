/*
 * Holds string constants only: twenty EVENT_CODE values of the form P, a number, C and a number,
 * and 341 PAGER_CODE values of the form H and a number, each literal equal to its name's suffix.
 * Nothing here reads, checks or groups them, so callers match codes as plain case-sensitive text,
 * and "h1" never equals "H1". Each field is a public static final String set from a literal, which
 * makes it a compile-time constant that Java copies into every class reading it; a changed value
 * reaches those callers only once they are recompiled. The class keeps no state.
 */
package com.fenveto.common.entity;

/**
 * 页面、控件code
 */
public class PageCode {

	/**
	 * P1 codes run C1 to C3; any new code must use a literal that differs from every other value
	 * in this class, since callers tell codes apart only by their text.
	 */
	public final static String EVENT_CODE_P1C1 = "P1C1";

	public final static String EVENT_CODE_P1C2 = "P1C2";

	public final static String EVENT_CODE_P1C3 = "P1C3";

	/**
	 * The P2 family is the largest event group, running C1 through C10.
	 */
	public final static String EVENT_CODE_P2C1 = "P2C1";

	public final static String EVENT_CODE_P2C2 = "P2C2";

	public final static String EVENT_CODE_P2C3 = "P2C3";

	public final static String EVENT_CODE_P2C4 = "P2C4";

	public final static String EVENT_CODE_P2C5 = "P2C5";

	public final static String EVENT_CODE_P2C6 = "P2C6";

	public final static String EVENT_CODE_P2C7 = "P2C7";

	public final static String EVENT_CODE_P2C8 = "P2C8";

	public final static String EVENT_CODE_P2C9 = "P2C9";

	/**
	 * With two digits after C, this value sorts before P2C2 under String.compareTo, because the
	 * character 1 is below 2, so any ordering of these codes by text rather than by number places
	 * P2C10 right after P2C1.
	 */
	public final static String EVENT_CODE_P2C10 = "P2C10";

	/**
	 * P3 and P5 each run C1 to C3, the same span as P1.
	 */
	public final static String EVENT_CODE_P3C1 = "P3C1";

	public final static String EVENT_CODE_P3C2 = "P3C2";

	public final static String EVENT_CODE_P3C3 = "P3C3";

	/**
	 * P4 has a single code, C1.
	 */
	public final static String EVENT_CODE_P4C1 = "P4C1";

	public final static String EVENT_CODE_P5C1 = "P5C1";

	public final static String EVENT_CODE_P5C2 = "P5C2";

	public final static String EVENT_CODE_P5C3 = "P5C3";

	/**
	 * Page codes start here at H1; unlike the event codes they carry one number and no C part, so
	 * no page code can equal an event code.
	 */
	public final static String PAGER_CODE_H1 = "H1";
	
	public final static String PAGER_CODE_H2 = "H2";

	public final static String PAGER_CODE_H3 = "H3";

	public final static String PAGER_CODE_H4 = "H4";

	public final static String PAGER_CODE_H5 = "H5";

	public final static String PAGER_CODE_H6 = "H6";

	public final static String PAGER_CODE_H7 = "H7";

	public final static String PAGER_CODE_H8 = "H8";

	public final static String PAGER_CODE_H9 = "H9";

	/**
	 * From H10 on, text order and numeric order part ways: "H10" compares below "H2", and later
	 * "H100" compares below "H11".
	 */
	public final static String PAGER_CODE_H10 = "H10";

	public final static String PAGER_CODE_H11 = "H11";

	public final static String PAGER_CODE_H12 = "H12";

	public final static String PAGER_CODE_H13 = "H13";

	public final static String PAGER_CODE_H14 = "H14";

	public final static String PAGER_CODE_H15 = "H15";

	public final static String PAGER_CODE_H16 = "H16";

	public final static String PAGER_CODE_H17 = "H17";

	public final static String PAGER_CODE_H18 = "H18";

	public final static String PAGER_CODE_H19 = "H19";

	public final static String PAGER_CODE_H20 = "H20";

	public final static String PAGER_CODE_H21 = "H21";

	public final static String PAGER_CODE_H22 = "H22";

	public final static String PAGER_CODE_H23 = "H23";

	public final static String PAGER_CODE_H24 = "H24";

	public final static String PAGER_CODE_H25 = "H25";

	public final static String PAGER_CODE_H26 = "H26";

	public final static String PAGER_CODE_H27 = "H27";

	public final static String PAGER_CODE_H28 = "H28";

	public final static String PAGER_CODE_H29 = "H29";

	public final static String PAGER_CODE_H30 = "H30";

	public final static String PAGER_CODE_H31 = "H31";

	public final static String PAGER_CODE_H32 = "H32";

	public final static String PAGER_CODE_H33 = "H33";

	public final static String PAGER_CODE_H34 = "H34";

	public final static String PAGER_CODE_H35 = "H35";

	public final static String PAGER_CODE_H36 = "H36";

	public final static String PAGER_CODE_H37 = "H37";

	public final static String PAGER_CODE_H38 = "H38";

	public final static String PAGER_CODE_H39 = "H39";

	public final static String PAGER_CODE_H40 = "H40";

	public final static String PAGER_CODE_H41 = "H41";

	public final static String PAGER_CODE_H42 = "H42";

	public final static String PAGER_CODE_H43 = "H43";

	public final static String PAGER_CODE_H44 = "H44";

	public final static String PAGER_CODE_H45 = "H45";

	public final static String PAGER_CODE_H46 = "H46";

	public final static String PAGER_CODE_H47 = "H47";

	public final static String PAGER_CODE_H48 = "H48";

	public final static String PAGER_CODE_H49 = "H49";

	public final static String PAGER_CODE_H50 = "H50";

	public final static String PAGER_CODE_H51 = "H51";

	public final static String PAGER_CODE_H52 = "H52";

	public final static String PAGER_CODE_H53 = "H53";

	public final static String PAGER_CODE_H54 = "H54";

	public final static String PAGER_CODE_H55 = "H55";

	public final static String PAGER_CODE_H56 = "H56";

	public final static String PAGER_CODE_H57 = "H57";

	public final static String PAGER_CODE_H58 = "H58";

	public final static String PAGER_CODE_H59 = "H59";

	public final static String PAGER_CODE_H60 = "H60";

	public final static String PAGER_CODE_H61 = "H61";

	public final static String PAGER_CODE_H62 = "H62";

	public final static String PAGER_CODE_H63 = "H63";

	public final static String PAGER_CODE_H64 = "H64";

	public final static String PAGER_CODE_H65 = "H65";

	public final static String PAGER_CODE_H66 = "H66";

	public final static String PAGER_CODE_H67 = "H67";

	public final static String PAGER_CODE_H68 = "H68";

	public final static String PAGER_CODE_H69 = "H69";

	public final static String PAGER_CODE_H70 = "H70";

	public final static String PAGER_CODE_H71 = "H71";

	public final static String PAGER_CODE_H72 = "H72";

	public final static String PAGER_CODE_H73 = "H73";

	public final static String PAGER_CODE_H74 = "H74";

	public final static String PAGER_CODE_H75 = "H75";

	public final static String PAGER_CODE_H76 = "H76";

	public final static String PAGER_CODE_H77 = "H77";

	public final static String PAGER_CODE_H78 = "H78";

	public final static String PAGER_CODE_H79 = "H79";

	public final static String PAGER_CODE_H80 = "H80";

	public final static String PAGER_CODE_H81 = "H81";

	public final static String PAGER_CODE_H82 = "H82";

	public final static String PAGER_CODE_H83 = "H83";

	public final static String PAGER_CODE_H84 = "H84";

	public final static String PAGER_CODE_H85 = "H85";

	public final static String PAGER_CODE_H86 = "H86";

	public final static String PAGER_CODE_H87 = "H87";

	public final static String PAGER_CODE_H88 = "H88";

	public final static String PAGER_CODE_H89 = "H89";

	public final static String PAGER_CODE_H90 = "H90";

	public final static String PAGER_CODE_H91 = "H91";

	public final static String PAGER_CODE_H92 = "H92";

	public final static String PAGER_CODE_H93 = "H93";

	public final static String PAGER_CODE_H94 = "H94";

	public final static String PAGER_CODE_H95 = "H95";

	public final static String PAGER_CODE_H96 = "H96";

	public final static String PAGER_CODE_H97 = "H97";

	public final static String PAGER_CODE_H98 = "H98";

	public final static String PAGER_CODE_H99 = "H99";

	/**
	 * From H100 on, the value is four characters long, so code that assumes a fixed length for
	 * page codes would cut or misread it.
	 */
	public final static String PAGER_CODE_H100 = "H100";

	public final static String PAGER_CODE_H101 = "H101";

	public final static String PAGER_CODE_H102 = "H102";

	public final static String PAGER_CODE_H103 = "H103";

	public final static String PAGER_CODE_H104 = "H104";

	public final static String PAGER_CODE_H105 = "H105";

	public final static String PAGER_CODE_H106 = "H106";

	public final static String PAGER_CODE_H107 = "H107";

	public final static String PAGER_CODE_H108 = "H108";

	public final static String PAGER_CODE_H109 = "H109";

	public final static String PAGER_CODE_H110 = "H110";

	public final static String PAGER_CODE_H111 = "H111";

	public final static String PAGER_CODE_H112 = "H112";

	public final static String PAGER_CODE_H113 = "H113";

	public final static String PAGER_CODE_H114 = "H114";

	public final static String PAGER_CODE_H115 = "H115";

	public final static String PAGER_CODE_H116 = "H116";

	public final static String PAGER_CODE_H117 = "H117";

	public final static String PAGER_CODE_H118 = "H118";

	public final static String PAGER_CODE_H119 = "H119";

	public final static String PAGER_CODE_H120 = "H120";

	public final static String PAGER_CODE_H121 = "H121";

	public final static String PAGER_CODE_H122 = "H122";

	public final static String PAGER_CODE_H123 = "H123";

	public final static String PAGER_CODE_H124 = "H124";

	public final static String PAGER_CODE_H125 = "H125";

	public final static String PAGER_CODE_H126 = "H126";

	public final static String PAGER_CODE_H127 = "H127";

	public final static String PAGER_CODE_H128 = "H128";

	public final static String PAGER_CODE_H129 = "H129";

	public final static String PAGER_CODE_H130 = "H130";

	public final static String PAGER_CODE_H131 = "H131";

	public final static String PAGER_CODE_H132 = "H132";

	public final static String PAGER_CODE_H133 = "H133";

	public final static String PAGER_CODE_H134 = "H134";

	public final static String PAGER_CODE_H135 = "H135";

	public final static String PAGER_CODE_H136 = "H136";

	public final static String PAGER_CODE_H137 = "H137";

	public final static String PAGER_CODE_H138 = "H138";

	public final static String PAGER_CODE_H139 = "H139";

	public final static String PAGER_CODE_H140 = "H140";

	public final static String PAGER_CODE_H141 = "H141";

	public final static String PAGER_CODE_H142 = "H142";

	public final static String PAGER_CODE_H143 = "H143";

	public final static String PAGER_CODE_H144 = "H144";

	public final static String PAGER_CODE_H145 = "H145";

	public final static String PAGER_CODE_H146 = "H146";

	public final static String PAGER_CODE_H147 = "H147";

	public final static String PAGER_CODE_H148 = "H148";

	public final static String PAGER_CODE_H149 = "H149";

	public final static String PAGER_CODE_H150 = "H150";

	public final static String PAGER_CODE_H151 = "H151";

	public final static String PAGER_CODE_H152 = "H152";

	public final static String PAGER_CODE_H153 = "H153";

	public final static String PAGER_CODE_H154 = "H154";

	public final static String PAGER_CODE_H155 = "H155";

	public final static String PAGER_CODE_H156 = "H156";

	public final static String PAGER_CODE_H157 = "H157";

	public final static String PAGER_CODE_H158 = "H158";

	/**
	 * H1 through H159 are declared without a break; the next constant is H170, so no field exists
	 * for H160 to H169, and building a value such as "H165" from a number matches no constant
	 * here.
	 */
	public final static String PAGER_CODE_H159 = "H159";

	public final static String PAGER_CODE_H170 = "H170";

	public final static String PAGER_CODE_H171 = "H171";

	public final static String PAGER_CODE_H172 = "H172";

	public final static String PAGER_CODE_H173 = "H173";

	public final static String PAGER_CODE_H174 = "H174";

	public final static String PAGER_CODE_H175 = "H175";

	public final static String PAGER_CODE_H176 = "H176";

	public final static String PAGER_CODE_H177 = "H177";

	public final static String PAGER_CODE_H178 = "H178";

	public final static String PAGER_CODE_H179 = "H179";

	/**
	 * After H179 the next value is H187; H180 to H186 have no constant.
	 */
	public final static String PAGER_CODE_H187 = "H187";

	public final static String PAGER_CODE_H188 = "H188";

	public final static String PAGER_CODE_H189 = "H189";

	/**
	 * H190 and H191 have no constant; this run covers H192 to H195.
	 */
	public final static String PAGER_CODE_H192 = "H192";

	public final static String PAGER_CODE_H193 = "H193";

	public final static String PAGER_CODE_H194 = "H194";

	public final static String PAGER_CODE_H195 = "H195";

	/**
	 * H196 and H197 have no constant; from H198 the values run unbroken up to H238.
	 */
	public final static String PAGER_CODE_H198 = "H198";

	public final static String PAGER_CODE_H199 = "H199";

	public final static String PAGER_CODE_H200 = "H200";

	public final static String PAGER_CODE_H201 = "H201";

	public final static String PAGER_CODE_H202 = "H202";

	public final static String PAGER_CODE_H203 = "H203";

	public final static String PAGER_CODE_H204 = "H204";

	public final static String PAGER_CODE_H205 = "H205";

	public final static String PAGER_CODE_H206 = "H206";

	public final static String PAGER_CODE_H207 = "H207";

	public final static String PAGER_CODE_H208 = "H208";

	public final static String PAGER_CODE_H209 = "H209";

	public final static String PAGER_CODE_H210 = "H210";

	public final static String PAGER_CODE_H211 = "H211";

	public final static String PAGER_CODE_H212 = "H212";

	public final static String PAGER_CODE_H213 = "H213";

	public final static String PAGER_CODE_H214 = "H214";

	public final static String PAGER_CODE_H215 = "H215";

	public final static String PAGER_CODE_H216 = "H216";

	public final static String PAGER_CODE_H217 = "H217";

	public final static String PAGER_CODE_H218 = "H218";

	public final static String PAGER_CODE_H219 = "H219";

	public final static String PAGER_CODE_H220 = "H220";

	public final static String PAGER_CODE_H221 = "H221";

	public final static String PAGER_CODE_H222 = "H222";

	public final static String PAGER_CODE_H223 = "H223";

	public final static String PAGER_CODE_H224 = "H224";

	public final static String PAGER_CODE_H225 = "H225";

	public final static String PAGER_CODE_H226 = "H226";

	public final static String PAGER_CODE_H227 = "H227";

	public final static String PAGER_CODE_H228 = "H228";

	public final static String PAGER_CODE_H229 = "H229";

	public final static String PAGER_CODE_H230 = "H230";

	public final static String PAGER_CODE_H231 = "H231";

	public final static String PAGER_CODE_H232 = "H232";

	public final static String PAGER_CODE_H233 = "H233";

	public final static String PAGER_CODE_H234 = "H234";

	public final static String PAGER_CODE_H235 = "H235";

	public final static String PAGER_CODE_H236 = "H236";

	public final static String PAGER_CODE_H237 = "H237";

	public final static String PAGER_CODE_H238 = "H238";

	/**
	 * No H239 is declared; this run covers H240 to H273.
	 */
	public final static String PAGER_CODE_H240 = "H240";

	public final static String PAGER_CODE_H241 = "H241";

	public final static String PAGER_CODE_H242 = "H242";

	public final static String PAGER_CODE_H243 = "H243";

	public final static String PAGER_CODE_H244 = "H244";

	public final static String PAGER_CODE_H245 = "H245";

	public final static String PAGER_CODE_H246 = "H246";

	public final static String PAGER_CODE_H247 = "H247";

	public final static String PAGER_CODE_H248 = "H248";

	public final static String PAGER_CODE_H249 = "H249";

	public final static String PAGER_CODE_H250 = "H250";

	public final static String PAGER_CODE_H251 = "H251";

	public final static String PAGER_CODE_H252 = "H252";

	public final static String PAGER_CODE_H253 = "H253";

	public final static String PAGER_CODE_H254 = "H254";

	public final static String PAGER_CODE_H255 = "H255";

	public final static String PAGER_CODE_H256 = "H256";

	public final static String PAGER_CODE_H257 = "H257";

	public final static String PAGER_CODE_H258 = "H258";

	public final static String PAGER_CODE_H259 = "H259";

	public final static String PAGER_CODE_H260 = "H260";

	public final static String PAGER_CODE_H261 = "H261";

	public final static String PAGER_CODE_H262 = "H262";

	public final static String PAGER_CODE_H263 = "H263";

	public final static String PAGER_CODE_H264 = "H264";

	public final static String PAGER_CODE_H265 = "H265";

	public final static String PAGER_CODE_H266 = "H266";

	public final static String PAGER_CODE_H267 = "H267";

	public final static String PAGER_CODE_H268 = "H268";

	public final static String PAGER_CODE_H269 = "H269";

	public final static String PAGER_CODE_H270 = "H270";

	public final static String PAGER_CODE_H271 = "H271";

	public final static String PAGER_CODE_H272 = "H272";

	public final static String PAGER_CODE_H273 = "H273";

	/**
	 * H274 has no constant; from here the values run without a gap up to H364.
	 */
	public final static String PAGER_CODE_H275 = "H275";

	public final static String PAGER_CODE_H276 = "H276";

	public final static String PAGER_CODE_H277 = "H277";

	public final static String PAGER_CODE_H278 = "H278";

	public final static String PAGER_CODE_H279 = "H279";

	public final static String PAGER_CODE_H280 = "H280";

	public final static String PAGER_CODE_H281 = "H281";

	public final static String PAGER_CODE_H282 = "H282";

	public final static String PAGER_CODE_H283 = "H283";

	public final static String PAGER_CODE_H284 = "H284";

	public final static String PAGER_CODE_H285 = "H285";

	public final static String PAGER_CODE_H286 = "H286";

	public final static String PAGER_CODE_H287 = "H287";

	public final static String PAGER_CODE_H288 = "H288";

	public final static String PAGER_CODE_H289 = "H289";

	public final static String PAGER_CODE_H290 = "H290";

	public final static String PAGER_CODE_H291 = "H291";

	public final static String PAGER_CODE_H292 = "H292";

	public final static String PAGER_CODE_H293 = "H293";

	public final static String PAGER_CODE_H294 = "H294";

	public final static String PAGER_CODE_H295 = "H295";

	public final static String PAGER_CODE_H296 = "H296";

	public final static String PAGER_CODE_H297 = "H297";

	public final static String PAGER_CODE_H298 = "H298";

	public final static String PAGER_CODE_H299 = "H299";

	public final static String PAGER_CODE_H300 = "H300";

	public final static String PAGER_CODE_H301 = "H301";

	public final static String PAGER_CODE_H302 = "H302";

	public final static String PAGER_CODE_H303 = "H303";

	public final static String PAGER_CODE_H304 = "H304";

	public final static String PAGER_CODE_H305 = "H305";

	public final static String PAGER_CODE_H306 = "H306";

	public final static String PAGER_CODE_H307 = "H307";

	public final static String PAGER_CODE_H308 = "H308";

	public final static String PAGER_CODE_H309 = "H309";

	public final static String PAGER_CODE_H310 = "H310";

	public final static String PAGER_CODE_H311 = "H311";

	public final static String PAGER_CODE_H312 = "H312";

	public final static String PAGER_CODE_H313 = "H313";

	public final static String PAGER_CODE_H314 = "H314";

	public final static String PAGER_CODE_H315 = "H315";

	public final static String PAGER_CODE_H316 = "H316";

	public final static String PAGER_CODE_H317 = "H317";

	public final static String PAGER_CODE_H318 = "H318";

	public final static String PAGER_CODE_H319 = "H319";

	public final static String PAGER_CODE_H320 = "H320";

	public final static String PAGER_CODE_H321 = "H321";

	public final static String PAGER_CODE_H322 = "H322";

	public final static String PAGER_CODE_H323 = "H323";

	public final static String PAGER_CODE_H324 = "H324";

	public final static String PAGER_CODE_H325 = "H325";

	public final static String PAGER_CODE_H326 = "H326";

	public final static String PAGER_CODE_H327 = "H327";

	public final static String PAGER_CODE_H328 = "H328";

	public final static String PAGER_CODE_H329 = "H329";

	public final static String PAGER_CODE_H330 = "H330";

	public final static String PAGER_CODE_H331 = "H331";

	public final static String PAGER_CODE_H332 = "H332";

	public final static String PAGER_CODE_H333 = "H333";

	public final static String PAGER_CODE_H334 = "H334";

	public final static String PAGER_CODE_H335 = "H335";

	public final static String PAGER_CODE_H336 = "H336";

	public final static String PAGER_CODE_H337 = "H337";

	public final static String PAGER_CODE_H338 = "H338";

	public final static String PAGER_CODE_H339 = "H339";

	public final static String PAGER_CODE_H340 = "H340";

	public final static String PAGER_CODE_H341 = "H341";

	public final static String PAGER_CODE_H342 = "H342";

	public final static String PAGER_CODE_H343 = "H343";

	public final static String PAGER_CODE_H344 = "H344";

	public final static String PAGER_CODE_H345 = "H345";

	public final static String PAGER_CODE_H346 = "H346";

	public final static String PAGER_CODE_H347 = "H347";

	public final static String PAGER_CODE_H348 = "H348";

	public final static String PAGER_CODE_H349 = "H349";

	public final static String PAGER_CODE_H350 = "H350";

	public final static String PAGER_CODE_H351 = "H351";

	public final static String PAGER_CODE_H352 = "H352";

	public final static String PAGER_CODE_H353 = "H353";

	public final static String PAGER_CODE_H354 = "H354";

	public final static String PAGER_CODE_H355 = "H355";

	public final static String PAGER_CODE_H356 = "H356";

	public final static String PAGER_CODE_H357 = "H357";

	public final static String PAGER_CODE_H358 = "H358";

	public final static String PAGER_CODE_H359 = "H359";

	public final static String PAGER_CODE_H360 = "H360";

	public final static String PAGER_CODE_H361 = "H361";

	public final static String PAGER_CODE_H362 = "H362";

	public final static String PAGER_CODE_H363 = "H363";

	/**
	 * H364 is the highest page code. A new page needs a literal not already used above, because a
	 * reused value could not be told apart from the existing page.
	 */
	public final static String PAGER_CODE_H364 = "H364";

}
