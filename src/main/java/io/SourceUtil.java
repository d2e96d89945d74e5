/*
 * Reads lines and matches option tables over a buffer of linked segments. readUtf8Line cuts a line
 * ending at a given line-feed index and consumes its terminator. select walks a trie stored in an
 * int array across the buffered bytes, moving segment to segment, and returns a matched option
 * index, -1 when nothing matches, or -2 when truncation is requested and the bytes ran out inside
 * a possible match.
 */
package io;

import S4.g_2;
import S4.p_2;
import S4.s_2;

import java.io.EOFException;

import n4.Intrinsics;

import v4.a_2;

public abstract class SourceUtil {

    /**
     * Bytes of the lowercase hex digits indexed by nibble value, so index 10 holds the byte for
     * 'a'.
     */
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(a_2.a);

    public static final String readUtf8Line(g_2 source, long newline) throws EOFException {
        Intrinsics.e(source, "<this>");
        // At index 0 there is no earlier byte to check; otherwise for "ab\r\n" newline is 3 and
        // the byte at 2 is 13, so the line stops at 2 and both terminator bytes are skipped.
        if (newline > 0) {
            long beforeNewline = newline - 1;
            // drop a "\r\n" line ending as a whole
            if (source.v(beforeNewline) == 13) {
                String line = source.y(beforeNewline, a_2.a);
                source.skip(2L);
                return line;
            }
        }
        String line = source.y(newline, a_2.a);
        source.skip(1L);
        return line;
    }

    public static final int select(g_2 source, p_2 options, boolean selectTruncated) {
        Intrinsics.e(source, "<this>");
        Intrinsics.e(options, "options");
        s_2 head = source.b;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.a;
        int pos = head.b;
        int limit = head.c;
        int prefixIndex = -1;
        // Each trie node starts with two ints: a count and the option index that ends at this
        // node, or -1. A negative count -k is followed by k bytes to match in sequence and then
        // one next step; a zero or positive count k by k candidate bytes and then k next steps.
        int[] trie = options.c;
        s_2 segment = head;
        int triePos = 0;
        // walks the options trie over the buffered bytes
        navigateTrie:
        while (true) {
            int scanOrSelect = trie[triePos++];
            int possiblePrefixIndex = trie[triePos++];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                break;
            }
            int nextStep;
            if (scanOrSelect < 0) {
                int trieLimit = triePos + (scanOrSelect * -1);
                while (true) {
                    int byteValue = data[pos++] & 255;
                    if (byteValue != trie[triePos++]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = triePos == trieLimit;
                    if (pos == limit) {
                        Intrinsics.b(segment);
                        segment = segment.f;
                        Intrinsics.b(segment);
                        pos = segment.b;
                        limit = segment.c;
                        data = segment.a;
                        // Wrapping back to the head means every buffered byte was read; mid-scan
                        // that is a truncated match.
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigateTrie;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[triePos];
                        break;
                    }
                }
            } else {
                int byteValue = data[pos++] & 255;
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (byteValue == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (pos == limit) {
                            segment = segment.f;
                            Intrinsics.b(segment);
                            pos = segment.b;
                            limit = segment.c;
                            data = segment.a;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is the chosen option's index; a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
        }
        return selectTruncated ? -2 : prefixIndex;
    }
}
