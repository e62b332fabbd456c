package com.alvazo;

/**
 * zeroPad(7, 3) gives "007". Longer numbers are returned unchanged and never truncated.
 */
public final class StringUtil
{
	// Zero-pad a number
	public static final String zeroPad(int input, int digits)
	{
		// Convert to string
		String str = String.valueOf(input);

		// Pad
		while (str.length() < digits)
			str = new StringBuffer().append("0").append(str).toString();

		// Done
		return str;
	}
}
