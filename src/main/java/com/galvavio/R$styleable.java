package com.galvavio;

/**
 * These ints are positions within an attribute array, not resource IDs. Each group starts again at
 * 0: LabelView has 0 to 2, autonavimapview has 0, and button has 0 to 1.
 */
public final class R$styleable {
    public static final int LabelView_text = 0;
    public static final int LabelView_textColor = 1;
    public static final int LabelView_textSize = 2;
    public static final int autonavimapview_userAgent = 0;
    public static final int button_regularColor = 0;
    public static final int button_selectedColor = 1;
	/**
	 * These are attribute resource IDs of type 0x01, at indices 0 to 2. They line up with the
	 * three LabelView positions above.
	 */
	public static final int []attrIdsTriple={0x7f010000, 0x7f010001, 0x7f010002};
	/**
	 * attrIdsSingle and attrIdsPair are private, so code outside this class cannot read them.
	 */
	private static int[] attrIdsSingle={0x7f010005};
	private static int[] attrIdsPair={0x7f010003, 0x7f010004};
	
}
