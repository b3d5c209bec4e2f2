package com.belsaro.android.lib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Splits a text on the given delimiter characters (empty tokens are skipped, as in
 * java.util.StringTokenizer) and reads the tokens in order or by 1-based position.
 */
public class StringTokenizerUtils {

	private final List<String> mTokens = new ArrayList<String>();
	private int mNext = 0;

	public StringTokenizerUtils(String text, String delimiter) {
		// A null text gives no tokens.
		StringTokenizer st = new StringTokenizer(text == null ? "" : text, delimiter);
		while (st.hasMoreTokens()) mTokens.add(st.nextToken());
	}

	public int size() {
		return mTokens.size();
	}

	public boolean hasMoreElements() {
		return mNext < mTokens.size();
	}

	public String nextString() {
		// Throws IndexOutOfBoundsException past the last token, so check hasMoreElements first.
		return mTokens.get(mNext++);
	}

	public String getString(int position) {
		// Position 1 is the first token. Reading by position does not move the nextString cursor.
		return mTokens.get(position - 1);
	}
}
