/*
 * Stores fixed lookup tables as nested short and byte arrays and has no methods, so every read and
 * index happens in other classes. In the tables without a prefix, each row has four values, and
 * the first two step along one axis, so the rows mark neighbouring cells of a strip. The c_/f_
 * tables come in pairs: each f_ row holds one or more triples, whose first value indexes a row of
 * the matching c_ table and is followed by two offsets, and the f_ rows run in order as a
 * sequence. Instance fields are rebuilt for each Data object, while static ones are shared by all
 * of them.
 */
package com.belsavia.jiangshitangxin;

/**
 * Has no constructor or methods. The final modifier fixes only an array reference, not the values
 * inside it.
 */
public class Data {
	/**
	 * Ten cells in one row: the first value advances by exactly the third (0, 26, 52 … 234), so a
	 * cell's place equals index × 26, and valid indices are 0 to 9.
	 */
	short[][] numPlay0 = new short[][]{new short[]{ 0, 0, 26, 35 },new short[]{ 26, 0, 26, 35 },new short[]{ 52, 0, 26, 35 },new short[]{ 78, 0, 26, 35 },new short[]{ 104, 0, 26, 35 },new short[]{ 130, 0, 26, 35 },new short[]{ 156, 0, 26, 35 },new short[]{ 182, 0, 26, 35 },new short[]{ 208, 0, 26, 35 },new short[]{ 234, 0, 26, 35 }};

	/**
	 * Same ten-cell layout at width 37, on the band whose second value is 132. numPlay1_2 and
	 * numPlay1_3 repeat it at 66 and 0, so the bands are stacked exactly 66 apart.
	 */
	short[][] numPlay1 = new short[][]{new short[]{ 0, 132, 37, 66 },new short[]{ 37, 132, 37, 66 },new short[]{ 74, 132, 37, 66 },new short[]{ 111, 132, 37, 66 },new short[]{ 148, 132, 37, 66 },new short[]{ 185, 132, 37, 66 },new short[]{ 222, 132, 37, 66 },new short[]{ 259, 132, 37, 66 },new short[]{ 296, 132, 37, 66 },new short[]{ 333, 132, 37, 66 }};

	short[][] numPlay1_2 = new short[][]{new short[]{ 0, 66, 37, 66 },new short[]{ 37, 66, 37, 66 },new short[]{ 74, 66, 37, 66 },new short[]{ 111, 66, 37, 66 },new short[]{ 148, 66, 37, 66 },new short[]{ 185, 66, 37, 66 },new short[]{ 222, 66, 37, 66 },new short[]{ 259, 66, 37, 66 },new short[]{ 296, 66, 37, 66 },new short[]{ 333, 66, 37, 66 }};

	short[][] numPlay1_3 = new short[][]{new short[]{ 0, 0, 37, 66 },new short[]{ 37, 0, 37, 66 },new short[]{ 74, 0, 37, 66 },new short[]{ 111, 0, 37, 66 },new short[]{ 148, 0, 37, 66 },new short[]{ 185, 0, 37, 66 },new short[]{ 222, 0, 37, 66 },new short[]{ 259, 0, 37, 66 },new short[]{ 296, 0, 37, 66 },new short[]{ 333, 0, 37, 66 }};

	/**
	 * Widths vary (14, 7, 13, 15 …) and the gaps differ, so a cell's place must be read from its
	 * row, not computed from the index. The _2 and _3 tables repeat this row at 17 and 0.
	 */
	short[][] numPlay3 = new short[][]{new short[]{ 0, 34, 14, 12 },new short[]{ 22, 34, 7, 12 },new short[]{ 39, 34, 13, 12 },new short[]{ 58, 34, 13, 12 },new short[]{ 76, 34, 15, 12 },new short[]{ 96, 34, 13, 12 },new short[]{ 115, 34, 13, 12 },new short[]{ 134, 34, 13, 12 },new short[]{ 153, 34, 13, 12 },new short[]{ 172, 34, 13, 12 }};

	short[][] numPlay3_2 = new short[][]{new short[]{ 0, 17, 14, 12 },new short[]{ 22, 17, 7, 12 },new short[]{ 39, 17, 13, 12 },new short[]{ 58, 17, 13, 12 },new short[]{ 76, 17, 15, 12 },new short[]{ 96, 17, 13, 12 },new short[]{ 115, 17, 13, 12 },new short[]{ 134, 17, 13, 12 },new short[]{ 153, 17, 13, 12 },new short[]{ 172, 17, 13, 12 }};

	short[][] numPlay3_3 = new short[][]{new short[]{ 0, 0, 14, 12 },new short[]{ 22, 0, 7, 12 },new short[]{ 39, 0, 13, 12 },new short[]{ 58, 0, 13, 12 },new short[]{ 76, 0, 15, 12 },new short[]{ 96, 0, 13, 12 },new short[]{ 115, 0, 13, 12 },new short[]{ 134, 0, 13, 12 },new short[]{ 153, 0, 13, 12 },new short[]{ 172, 0, 13, 12 }};

	/**
	 * Two cells side by side: the second starts at 118, right where the first one's width ends.
	 */
	short[][] str02 = new short[][]{new short[]{ 0, 0, 118, 39 },new short[]{ 118, 0, 115, 30 }};

	/**
	 * Each c_ row holds a leading index and then four values, here a zero pair and a shared size
	 * of 165 by 152. f_羽毛特效 names c_ rows 0 to 4 in order with no offset.
	 */
	final short[][] c_羽毛特效 = new short[][]{new short[]{ 0, 0, 0, 165, 152 },new short[]{ 1, 0, 0, 165, 152 },new short[]{ 2, 0, 0, 165, 152 },new short[]{ 3, 0, 0, 165, 152 },new short[]{ 4, 0, 0, 165, 152 }};
	final short[][] f_羽毛特效 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 }};

	/**
	 * The two rows share the first size value, 480, but differ in the second (104 and 173).
	 */
	final short[][] c_need = new short[][]{new short[]{ 0, 0, 0, 480, 104 },new short[]{ 1, 0, 0, 480, 173 }};
	/**
	 * Four steps: c_need row 0 once, then row 1 held for the next three.
	 */
	final short[][] f_need = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 }};

	/**
	 * The leading values are listed 1 then 0, so f_unlock, which plays row 0 once and row 1 three
	 * times, begins with the entry whose leading value is 1.
	 */
	final short[][] c_unlock = new short[][]{new short[]{ 1, 0, 0, 88, 87 },new short[]{ 0, 0, 0, 88, 87 }};
	final short[][] f_unlock = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 }};

	final short[][] c_爆破特效 = new short[][]{new short[]{ 0, 0, 0, 236, 232 },new short[]{ 1, 0, 0, 236, 232 },new short[]{ 2, 0, 0, 236, 232 },new short[]{ 3, 0, 0, 236, 232 },new short[]{ 4, 0, 0, 236, 232 },new short[]{ 5, 0, 0, 236, 232 }};
	final short[][] f_爆破特效 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 },new short[]{ 5, 0, 0 }};

	/**
	 * Rows come in pairs that share a leading value, and the second of each pair adds a sixth
	 * value of 2. The leading values run 0, 1, 5, 4, 3, 2, so a row's position and its leading
	 * value differ.
	 */
	final short[][] c_火焰特效 = new short[][]{new short[]{ 0, 0, 0, 69, 320 },new short[]{ 0, 0, 0, 69, 320, 2 },new short[]{ 1, 0, 0, 70, 305 },new short[]{ 1, 0, 0, 70, 305, 2 },new short[]{ 5, 3, 0, 67, 339 },new short[]{ 5, 3, 0, 67, 339, 2 },new short[]{ 4, 0, 0, 70, 356 },new short[]{ 4, 0, 0, 70, 356, 2 },new short[]{ 3, 0, 1, 70, 346 },new short[]{ 3, 0, 0, 70, 347, 2 },new short[]{ 2, 0, 0, 70, 324 },new short[]{ 2, 0, 0, 70, 324, 2 }};
	/**
	 * Each row holds two triples, so one step uses two c_ entries at once: row 0 takes entry 0 at
	 * offset (1, -160) and entry 1 at (-1, 160), the second offset roughly mirroring the first
	 * about zero.
	 */
	final short[][] f_火焰特效 = new short[][]{new short[]{ 0, 1, -160, 1, -1, 160 },new short[]{ 2, 1, -153, 3, -1, 152 },new short[]{ 4, 0, -170, 5, 0, 169 },new short[]{ 6, 0, -178, 7, 1, 178 },new short[]{ 8, 1, -173, 9, 1, 173 },new short[]{ 10, 2, -162, 11, -1, 162 }};

	final short[][] c_闪电特效 = new short[][]{new short[]{ 0, 0, 0, 64, 64 },new short[]{ 1, 0, 0, 64, 64 },new short[]{ 2, 0, 0, 64, 64 }};
	/**
	 * Seven steps over three c_ rows: 0, 1, 2, then 1 and 2 alternating twice more, so row 0
	 * appears only at the start.
	 */
	final short[][] f_闪电特效 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 }};

	final short[][] c_闪电特效2 = new short[][]{new short[]{ 0, 0, 0, 68, 64 },new short[]{ 1, 0, 0, 68, 64 },new short[]{ 2, 0, 0, 68, 64 }};
	final short[][] f_闪电特效2 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 }};

	/**
	 * Matches c_闪电特效2 in index and size, but every row carries a sixth value of 1.
	 */
	final short[][] c_闪电特效3 = new short[][]{new short[]{ 0, 0, 0, 68, 64, 1 },new short[]{ 1, 0, 0, 68, 64, 1 },new short[]{ 2, 0, 0, 68, 64, 1 }};
	final short[][] f_闪电特效3 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 }};

	/**
	 * The leading values run 0, then 4 to 11, then 1 to 3, so f_黑洞, which walks rows 0 to 11 in
	 * order, meets the leading values in that reordered sequence.
	 */
	final short[][] c_黑洞 = new short[][]{new short[]{ 0, 0, 0, 100, 99 },new short[]{ 4, 0, 0, 100, 99 },new short[]{ 5, 0, 0, 100, 99 },new short[]{ 6, 0, 0, 100, 99 },new short[]{ 7, 0, 0, 100, 99 },new short[]{ 8, 0, 0, 100, 99 },new short[]{ 9, 0, 0, 100, 99 },new short[]{ 10, 0, 0, 100, 99 },new short[]{ 11, 0, 0, 100, 99 },new short[]{ 1, 0, 0, 100, 99 },new short[]{ 2, 0, 0, 100, 99 },new short[]{ 3, 0, 0, 100, 99 }};
	/**
	 * The last two steps have -1 as the second offset, while all earlier steps stay at zero.
	 */
	final short[][] f_黑洞 = new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 },new short[]{ 5, 0, 0 },new short[]{ 6, 0, 0 },new short[]{ 7, 0, 0 },new short[]{ 8, 0, 0 },new short[]{ 9, 0, 0 },new short[]{ 10, 0, -1 },new short[]{ 11, 0, -1 }};
	
	/**
	 * Here the third value steps by the fifth (144, 72, 0 with height 72), so the three rows stack
	 * in reverse, with row 0 taking the band at 144.
	 */
	final short[][] c_str_play2 = new short[][]{new short[]{ 0, 0, 144, 171, 72 },new short[]{ 0, 0, 72, 171, 72 },new short[]{ 0, 0, 0, 171, 72 }};
	/**
	 * Fourteen steps. The offsets cycle through (-2,0), (0,-2), (2,0), (0,2), moving the entry
	 * around one point by 2. Row 0 holds for eight steps, row 1 for four and row 2 for the last
	 * two.
	 */
	final short[][] f_str_play2 = new short[][]{new short[]{ 0, -2, 0 },new short[]{ 0, 0, -2 },new short[]{ 0, 2, 0 },new short[]{ 0, 0, 2 },new short[]{ 0, -2, 0 },new short[]{ 0, 0, -2 },new short[]{ 0, 2, 0 },new short[]{ 0, 0, 2 },new short[]{ 1, -2, 0 },new short[]{ 1, 0, -2 },new short[]{ 1, 2, 0 },new short[]{ 1, 0, 2 },new short[]{ 2, -2, 0 },new short[]{ 2, 0, -2 }};

	final short[][] c_str_play3 = new short[][]{new short[]{ 0, 0, 152, 213, 76 },new short[]{ 0, 0, 76, 213, 76 },new short[]{ 0, 0, 0, 213, 76 }};
	/**
	 * The first offset stays at 34 while the second falls by 5 each step, from 2 to -43, then
	 * holds at -43. The c_ row changes at steps 6 and 10.
	 */
	final short[][] f_str_play3 = new short[][]{new short[]{ 0, 34, 2 },new short[]{ 0, 34, -3 },new short[]{ 0, 34, -8 },new short[]{ 0, 34, -13 },new short[]{ 0, 34, -18 },new short[]{ 0, 34, -23 },new short[]{ 1, 34, -28 },new short[]{ 1, 34, -33 },new short[]{ 1, 34, -38 },new short[]{ 1, 34, -43 },new short[]{ 2, 34, -43 },new short[]{ 2, 34, -43 }};

	/**
	 * Unlike the other f_ tables, the rows hold four values. The last three share 176 as the third
	 * value, and their second values 0, 11 and 20, with heights 10, 9 and 20, stack them as bands.
	 */
	short[][] f_ty = new short[][]{new short[]{ 16, 40, 25, 11 },new short[]{ 74, 40, 25, 11 },new short[]{ 1, 0, 176, 10 },new short[]{ 1, 11, 176, 9 },new short[]{ 0, 20, 176, 20 }};

	/**
	 * Static and not final, so one array is shared by every Data and may be replaced. Widths run
	 * from 17 to 22, so a cell's place comes from its row, not from index × width.
	 */
	static short[][] num_top = new short[][]{new short[]{ 0, 0, 21, 35 },new short[]{ 24, 0, 17, 35 },new short[]{ 44, 0, 21, 35 },new short[]{ 69, 0, 21, 35 },new short[]{ 94, 0, 22, 35 },new short[]{ 120, 0, 21, 35 },new short[]{ 144, 0, 21, 35 },new short[]{ 169, 0, 21, 35 },new short[]{ 193, 0, 21, 35 },new short[]{ 218, 0, 20, 35 }};

	/**
	 * Ten sequences of one, four or six steps. A caller picks a sequence by its outer index and
	 * then steps through its triples, whose leading values 0 to 4 index c_brick. Sequences 5 and 6
	 * keep entry 0 and move it by up to 2 per step.
	 */
	final static short[][][] f_brick = new short[][][]{new short[][]{new short[]{ 0, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 0, 0, 0 },new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 1, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 0, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 2, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 0, -2, 0 },new short[]{ 0, -1, -2 },new short[]{ 0, 1, -1 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 0, -2, 0 },new short[]{ 0, 0, -2 },new short[]{ 0, 2, 0 }},new short[][]{new short[]{ 3, 0, 0 }},new short[][]{new short[]{ 4, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 }}};
	/**
	 * The leading values run 2, 3, 4, 1, 0, so the value 0 in f_brick reaches the row whose
	 * leading value is 2.
	 */
	final static short[][] c_brick = new short[][]{new short[]{ 2, 0, 0, 91, 85 },new short[]{ 3, 0, 0, 91, 85 },new short[]{ 4, 0, 0, 91, 85 },new short[]{ 1, 0, 0, 91, 85 },new short[]{ 0, 0, 0, 91, 85 }};

	/**
	 * Two sequences of six steps, each step placing four c_choose entries. In the first, the four
	 * corners start at ±11, close to ±8, then widen again to ±10. The second places entries 4 to 7
	 * on the axes at about 17 to 20.
	 */
	final static short[][][] f_choose = new short[][][]{new short[][]{new short[]{ 0, -11, -11, 1, 11, -11, 2, -11, 11, 3, 11, 11 },new short[]{ 0, -10, -10, 1, 10, -10, 2, -10, 10, 3, 10, 10 },new short[]{ 0, -9, -9, 1, 9, -9, 2, -9, 9, 3, 9, 9 },new short[]{ 0, -8, -8, 1, 8, -8, 2, -8, 8, 3, 8, 8 },new short[]{ 0, -9, -9, 1, 9, -9, 2, -9, 9, 3, 9, 9 },new short[]{ 0, -10, -10, 1, 10, -10, 2, -10, 10, 3, 10, 10 }},new short[][]{new short[]{ 4, -20, -1, 5, 19, -1, 6, 0, -20, 7, 0, 20 },new short[]{ 4, -19, -1, 5, 18, -1, 6, 0, -19, 7, 0, 19 },new short[]{ 4, -18, -1, 5, 17, -1, 6, 0, -18, 7, 0, 18 },new short[]{ 4, -17, -1, 5, 16, -1, 6, 0, -17, 7, 0, 17 },new short[]{ 4, -18, -1, 5, 17, -1, 6, 0, -18, 7, 0, 18 },new short[]{ 4, -19, -1, 5, 18, -1, 6, 0, -19, 7, 0, 19 }}};
	/**
	 * Entries 0 to 3 tile a 2 by 2 grid of 16-wide cells placed 17 apart, leaving a 1-unit gap
	 * between them.
	 */
	final static short[][] c_choose = new short[][]{new short[]{ 0, 0, 0, 16, 16 },new short[]{ 0, 17, 0, 16, 16 },new short[]{ 0, 0, 17, 16, 16 },new short[]{ 0, 17, 17, 16, 16 },new short[]{ 1, 9, 0, 9, 13 },new short[]{ 1, 20, 0, 9, 13 },new short[]{ 1, 0, 13, 13, 10 },new short[]{ 1, 14, 13, 13, 10 }};

	/**
	 * Four sub-tables of eight rows, one for each f_小鸟特效 sequence at the same outer index. Only
	 * the first sub-table sets its third value to 1 rather than 0.
	 */
	final static short[][][] c_小鸟特效 = new short[][][]{new short[][]{new short[]{ 0, 0, 1, 93, 93 },new short[]{ 1, 0, 1, 93, 93 },new short[]{ 2, 0, 1, 93, 93 },new short[]{ 3, 0, 1, 93, 93 },new short[]{ 4, 0, 1, 93, 93 },new short[]{ 5, 0, 1, 93, 93 },new short[]{ 6, 0, 1, 93, 93 },new short[]{ 7, 0, 1, 93, 93 }},new short[][]{new short[]{ 0, 0, 0, 93, 93 },new short[]{ 1, 0, 0, 93, 93 },new short[]{ 2, 0, 0, 93, 93 },new short[]{ 3, 0, 0, 93, 93 },new short[]{ 4, 0, 0, 93, 93 },new short[]{ 5, 0, 0, 93, 93 },new short[]{ 6, 0, 0, 93, 93 },new short[]{ 7, 0, 0, 93, 93 }},new short[][]{new short[]{ 0, 0, 0, 93, 93 },new short[]{ 1, 0, 0, 93, 93 },new short[]{ 2, 0, 0, 93, 93 },new short[]{ 3, 0, 0, 93, 93 },new short[]{ 4, 0, 0, 93, 93 },new short[]{ 5, 0, 0, 93, 93 },new short[]{ 6, 0, 0, 93, 93 },new short[]{ 7, 0, 0, 93, 93 }},new short[][]{new short[]{ 0, 0, 0, 93, 93 },new short[]{ 1, 0, 0, 93, 93 },new short[]{ 2, 0, 0, 93, 93 },new short[]{ 3, 0, 0, 93, 93 },new short[]{ 4, 0, 0, 93, 93 },new short[]{ 5, 0, 0, 93, 93 },new short[]{ 6, 0, 0, 93, 93 },new short[]{ 7, 0, 0, 93, 93 }}};
	/**
	 * Sequence 1 offsets its last four steps by -1, and sequence 2 offsets only its first step.
	 * Sequences 0 and 3 keep every offset at zero.
	 */
	final static short[][][] f_小鸟特效 = new short[][][]{new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 },new short[]{ 5, 0, 0 },new short[]{ 6, 0, 0 },new short[]{ 7, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, -1 },new short[]{ 5, 0, -1 },new short[]{ 6, 0, -1 },new short[]{ 7, 0, -1 }},new short[][]{new short[]{ 0, 0, -1 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 },new short[]{ 5, 0, 0 },new short[]{ 6, 0, 0 },new short[]{ 7, 0, 0 }},new short[][]{new short[]{ 0, 0, 0 },new short[]{ 1, 0, 0 },new short[]{ 2, 0, 0 },new short[]{ 3, 0, 0 },new short[]{ 4, 0, 0 },new short[]{ 5, 0, 0 },new short[]{ 6, 0, 0 },new short[]{ 7, 0, 0 }}};
	
	final static short[][] c_锁 = new short[][]{new short[]{ 0, 0, 0, 75, 75 }};
	final static short[][] f_锁 = new short[][]{new short[]{ 0, 0, 0 }};

	/**
	 * Byte values must lie between -128 and 127, which limits these tables to small strips. Here
	 * the second value steps by 16, stacking six cells.
	 */
	static byte[][] ui_menu_str01 = new byte[][]{new byte[]{ 0, 0, 56, 15 },new byte[]{ 0, 16, 57, 15 },new byte[]{ 0, 32, 57, 16 },new byte[]{ 0, 48, 57, 16 },new byte[]{ 1, 64, 57, 16 },new byte[]{ 1, 80, 57, 16 }};

	static byte[][] ui_com_str = new byte[][]{new byte[]{ 0, 0, 65, 23 },new byte[]{ 0, 25, 86, 23 },new byte[]{ 0, 50, 86, 23 },new byte[]{ 0, 75, 86, 23 }};

	/**
	 * Three cells along one row at 0, 40 and 79; the last is raised by 1 and is shorter.
	 */
	static byte[][] ui_top_str01 = new byte[][]{new byte[]{ 0, 0, 38, 18 },new byte[]{ 40, 0, 38, 19 },new byte[]{ 79, 1, 38, 17 }};

	/**
	 * The first row points at the rightmost cell (95), while rows 1 to 9 run left to right from 0,
	 * so index 0 maps to the end of the strip.
	 */
	static short[][] ui_top_str02 = new short[][]{new short[]{ 95, 2, 9, 11 },new short[]{ 0, 2, 6, 12 },new short[]{ 8, 3, 10, 11 },new short[]{ 20, 1, 8, 15 },new short[]{ 30, 1, 10, 14 },new short[]{ 42, 2, 9, 13 },new short[]{ 53, 1, 8, 15 },new short[]{ 63, 1, 9, 15 },new short[]{ 74, 0, 9, 16 },new short[]{ 85, 1, 8, 14 }};

	/**
	 * A wide first cell of 93, followed by two near-square cells at 96 and 119.
	 */
	static byte[][] strother02 = new byte[][]{new byte[]{ 0, 0, 93, 22 },new byte[]{ 96, 2, 20, 20 },new byte[]{ 119, 1, 19, 19 }};

	/**
	 * Four cells of width 72 (71 for the last), spaced 74 or 75 apart.
	 */
	static short[][] ui_mmenu03 = new short[][]{new short[]{ 0, 0, 72, 19 },new short[]{ 74, 0, 72, 19 },new short[]{ 148, 0, 72, 19 },new short[]{ 223, 0, 71, 19 }};

	/**
	 * Each cell starts one unit past the end of the previous one (27 then 28, 56 then 57 …), so
	 * the places must be read from the rows.
	 */
	static short[][] ui_play_str02 = new short[][]{new short[]{ 0, 0, 27, 12 },new short[]{ 28, 0, 28, 12 },new short[]{ 57, 0, 28, 12 },new short[]{ 86, 0, 29, 12 },new short[]{ 116, 1, 27, 11 },new short[]{ 144, 0, 26, 12 }};

}
