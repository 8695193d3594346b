/*
 * Checks that TextHelper.buildBuyNumSpan wraps a buyer count in a fixed sentence and colours only
 * the number red, with one foreground span.
 */
package com.ralnevio.dasuichang.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

	@Test
	public void buyNumberAloneIsRed() {
		SpannableStringBuilder text = TextHelper.buildBuyNumSpan(RuntimeEnvironment.getApplication(), 128);
		assertEquals("已有128人购买", text.toString());
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(Color.RED, spans[0].getForegroundColor());
		// For 128 the span runs from 2 to 5: two characters come before the number, it has three
		// digits, and the end is exclusive.
		assertArrayEquals(new int[] {2, 5}, new int[] {text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])});
	}
}
