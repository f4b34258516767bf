/*
 * Recognizes PNG and JPEG data by comparing fixed bytes at the start of the array, and for JPEG
 * also at its end, without decoding anything.
 */
package tv.melsadex.sdk.adContent.display.utils;

public class ImageValidator {
	public static boolean isImage(byte[] source) {
		// An empty array is rejected; a null array would throw.
		if (source.length <= 0) {
			return false;
		}
		// PNG
		if (isPng(source)) {
			return true;
		}
		// JPEG
		return isJpeg(source);
	}

	public static boolean isJpeg(byte[] source) {
		if (source.length < 5) {
			return false;
		}

		// Only the first two and last two bytes are compared, so data missing its end bytes fails
		// even if it begins correctly.
		return ((source[0] == (byte) 0xff) && (source[1] == (byte) 0xd8) &&
						(source[source.length - 2] == (byte) 0xff) && (source[source.length - 1] == (byte) 0xd9));
	}

	public static boolean isPng(byte[] source) {
		if (source.length < 8) {
			return false;
		}

		return ((source[0] == (byte) 0x89) && (source[1] == (byte) 0x50) && (source[2] == (byte) 0x4e) && (source[3] == (byte) 0x47) &&
						(source[4] == (byte) 0x0d) && (source[5] == (byte) 0x0a) && (source[6] == (byte) 0x1a) && (source[7] == (byte) 0x0a));
	}

}
