/*
 * Decodes UTF-8 bytes into UTF-16 chars as a CharsetDecoder, working on the arrays behind the
 * buffers. decodeBytes copies ASCII runs in a tight loop, then decodes one multi-byte sequence per
 * step, with four-byte sequences becoming surrogate pairs. When input or output runs short it
 * writes back the positions reached and returns UNDERFLOW or OVERFLOW through overflowOrUnderflow.
 * On a bad sequence, malformedAt asks malformedN how many bytes to report as malformed.
 */
package com.bokecc.sdk.mobile.live.util.json.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class UTF8Decoder extends CharsetDecoder {
	private static final Charset charset = Charset.forName("UTF-8");

	public UTF8Decoder() {
		// Both ratios are 1.0 because a one-, two- or three-byte sequence yields one char and a
		// four-byte sequence yields two, so output never exceeds one char per input byte.
		super(charset, 1.0F, 1.0F);
	}

	private static boolean isNotContinuation(int b) {
		// True unless the top two bits are 10, the continuation marker; masking keeps this correct
		// for sign-extended bytes.
		return (b & 192) != 128;
	}

	private static boolean isMalformed2(int b1, int b2) {
		// Rejects a non-continuation second byte and the leads 0xC0 and 0xC1, whose bits under
		// mask 30 are zero, so they could only encode values below 0x80.
		return (b1 & 30) == 0 || (b2 & 192) != 128;
	}

	private static boolean isMalformed3(int b1, int b2, int b3) {
		// Flags the overlong start 0xE0 followed by 0x80–0x9F, and any non-continuation second or
		// third byte.
		return b1 == -32 && (b2 & 224) == 128 || (b2 & 192) != 128 || (b3 & 192) != 128;
	}

	private static boolean hasInvalidContinuation(int b2, int b3, int b4) {
		return (b2 & 192) != 128 || (b3 & 192) != 128 || (b4 & 192) != 128;
	}

	private static CoderResult malformedLength(ByteBuffer src, int length) {
		// Reads up to length - 1 bytes after the lead and stops at the first non-continuation;
		// e.g. length 5 with following bytes 80 41 returns malformedForLength(2).
		for (int i = 1; i < length; ++i) {
			if (isNotContinuation(src.get())) {
				return CoderResult.malformedForLength(i);
			}
		}

		return CoderResult.malformedForLength(length);
	}

	/**
	 * Consumes bytes from src's current position to size a malformed sequence of expected length
	 * nb; any other nb throws IllegalStateException.
	 */
	public static CoderResult malformedN(ByteBuffer src, int nb) {
		int first;
		switch (nb) {
		case 1:
			first = src.get();
			// For five-byte lead patterns 0xF8–0xFB, waits with UNDERFLOW until all four following
			// bytes are present.
			if (first >> 2 == -2) {
				if (src.remaining() < 4) {
					return CoderResult.UNDERFLOW;
				}

				return malformedLength(src, 5);
			}

			// Only 0xFC and 0xFD remain as six-byte leads; any other byte is reported alone.
			if (first >> 1 != -2) {
				return CoderResult.malformedForLength(1);
			}

			if (src.remaining() < 5) {
				return CoderResult.UNDERFLOW;
			}

			return malformedLength(src, 6);
		case 2:
			return CoderResult.malformedForLength(1);
		case 3:
			byte leadByte = src.get();
			byte nextByte = src.get();
			return CoderResult.malformedForLength((leadByte != -32 || (nextByte & 224) != 128) && !isNotContinuation(nextByte) ? 2 : 1);
		case 4:
			int firstByte = src.get() & 255;
			int secondByte = src.get() & 255;
			// Allows 0xF0 only before 0x90–0xBF, 0xF4 only before 0x80–0x8F, and no lead above
			// 0xF4; a failure reports just the lead.
			if (firstByte > 244 || firstByte == 240 && (secondByte < 144 || secondByte > 191) || firstByte == 244 && (secondByte & 240) != 128 || isNotContinuation(secondByte)) {
				return CoderResult.malformedForLength(1);
			}

			if (isNotContinuation(src.get())) {
				return CoderResult.malformedForLength(2);
			}

			return CoderResult.malformedForLength(3);
		default:
			throw new IllegalStateException();
		}
	}

	@Override
	protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
		return this.decodeBytes(in, out);
	}

	private static CoderResult malformedAt(ByteBuffer src, int srcPos, CharBuffer dst, int dstPos, int nb) {
		((Buffer) src).position(srcPos - src.arrayOffset());
		CoderResult result = malformedN(src, nb);
		((Buffer) src).position(srcPos);
		((Buffer) dst).position(dstPos);
		return result;
	}

	private static CoderResult overflowOrUnderflow(Buffer src, int srcPos, int srcLimit, Buffer dst, int dstPos, int needed) {
		src.position(srcPos);
		dst.position(dstPos);
		// OVERFLOW only when enough input remains for the pending sequence, so output room ran
		// out; e.g. a three-byte lead with two bytes left gives UNDERFLOW.
		return needed != 0 && srcLimit - srcPos >= needed ? CoderResult.OVERFLOW : CoderResult.UNDERFLOW;
	}

	private CoderResult decodeBytes(ByteBuffer in, CharBuffer out) {
		// Both buffers need backing arrays, since array() throws otherwise; indices below are
		// array indices.
		byte[] src = in.array();
		int srcPos = in.arrayOffset() + in.position();
		int srcLimit = in.arrayOffset() + in.limit();
		char[] dst = out.array();
		int dstPos = out.arrayOffset() + out.position();
		int dstLimit = out.arrayOffset() + out.limit();
		int count = Math.min(srcLimit - srcPos, dstLimit - dstPos);
		// Within this window the fast loop cannot run out of input or output.
		int asciiLimit = dstPos + count;

		while (true) {
			while (dstPos < asciiLimit && srcPos < srcLimit && src[srcPos] >= 0) {
				dst[dstPos++] = (char) src[srcPos++];
			}

			int b1;
			int b2;
			int b3;
			int b4;
			do {
				if (srcPos >= srcLimit) {
					return overflowOrUnderflow(in, srcPos, srcLimit, out, dstPos, 0);
				}

				b1 = src[srcPos];
				if (b1 >= 0) {
					if (dstPos >= dstLimit) {
						return overflowOrUnderflow(in, srcPos, srcLimit, out, dstPos, 1);
					}

					dst[dstPos++] = (char) b1;
					++srcPos;
				} else if (b1 >> 5 == -2) {
					if (srcLimit - srcPos < 2 || dstLimit - dstPos < 1) {
						return overflowOrUnderflow(in, srcPos, srcLimit, out, dstPos, 2);
					}

					b2 = src[srcPos + 1];
					if (isMalformed2(b1, b2)) {
						return malformedAt(in, srcPos, out, dstPos, 2);
					}

					// XOR merges the payload bits and the constant clears the marker and sign
					// bits; e.g. C3 A9 gives U+00E9.
					dst[dstPos++] = (char) (b1 << 6 ^ b2 ^ 3968);
					srcPos += 2;
				} else if (b1 >> 4 == -2) {
					if (srcLimit - srcPos < 3 || dstLimit - dstPos < 1) {
						return overflowOrUnderflow(in, srcPos, srcLimit, out, dstPos, 3);
					}

					b2 = src[srcPos + 1];
					b3 = src[srcPos + 2];
					if (isMalformed3(b1, b2, b3)) {
						return malformedAt(in, srcPos, out, dstPos, 3);
					}

					dst[dstPos++] = (char) (b1 << 12 ^ b2 << 6 ^ b3 ^ -123008);
					srcPos += 3;
				} else {
					// Stray continuation bytes and 0xF8–0xFF land here and are malformed with
					// length 1.
					if (b1 >> 3 != -2) {
						return malformedAt(in, srcPos, out, dstPos, 1);
					}

					if (srcLimit - srcPos < 4 || dstLimit - dstPos < 2) {
						return overflowOrUnderflow(in, srcPos, srcLimit, out, dstPos, 4);
					}

					b2 = src[srcPos + 1];
					b3 = src[srcPos + 2];
					b4 = src[srcPos + 3];
					// e.g. F0 9F 98 80 gives 0x1F600, emitted as D83D DE00.
					int codePoint = (b1 & 7) << 18 | (b2 & 63) << 12 | (b3 & 63) << 6 | b4 & 63;
					// The range check rejects overlong four-byte forms and values above U+10FFFF.
					if (!hasInvalidContinuation(b2, b3, b4) && codePoint >= 65536 && codePoint <= 1114111) {
						// encode as a UTF-16 surrogate pair
						dst[dstPos++] = (char) (55296 + (codePoint - 65536 >> 10 & 1023));
						dst[dstPos++] = (char) (56320 + (codePoint - 65536 & 1023));
						srcPos += 4;
						// continue evaluates the do-while condition: below asciiLimit control
						// returns to the ASCII loops, past it every byte takes this checked path.
						continue;
					}

					return malformedAt(in, srcPos, out, dstPos, 4);
				}
			} while (dstPos >= asciiLimit);

			for (int asciiEnd = Math.min(srcLimit - srcPos, dstLimit - dstPos); dstPos < asciiEnd && (b1 = src[srcPos]) >= 0; ++srcPos) {
				dst[dstPos++] = (char) b1;
			}
		}
	}
}
