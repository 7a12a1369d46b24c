/*
 * TextView whose text colour follows its enabled state: enabling it paints the text black, and
 * disabling it paints it white.
 */
package com.galvavio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextButton extends TextView {
	private int regularColor = Color.WHITE;
	private int selectedColor = Color.BLACK;

	public TextButton(Context context) {
		super(context);
	}

	public TextButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void selected() {
		setTextColor(this.selectedColor);
	}

	private void unSelected() {
		setTextColor(this.regularColor);
	}

	/**
	 * The colour changes only when setEnabled is called; until then the text keeps its inflated or
	 * default colour.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled)
			selected();
		else
			unSelected();
	}
}
