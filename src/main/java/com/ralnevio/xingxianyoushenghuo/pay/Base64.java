/*
 * Encodes bytes to standard Base64 text with '=' padding, and decodes such text back, using two
 * lookup tables built once in the static block. decode first strips spaces, tabs, CR and LF, and
 * returns null for malformed input instead of throwing. encode returns null only for null input.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

public final class Base64 {

    private static char padChar = '=';
    /**
     * Holds 128 entries indexed by char code; -1 marks a character outside the alphabet, which
     * isBase64Char relies on.
     */
    private static byte[] decodeTable;
    private static char[] encodeTable;

    static {
        decodeTable = new byte[128];
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        // Fills in the standard alphabet: A–Z map to 0–25, a–z to 26–51, 0–9 to 52–61, '+' to 62
        // and '/' to 63. encodeTable below is the inverse mapping.
        for (int c = 90; c >= 65; c--) {
            decodeTable[c] = (byte) (c - 65);
        }
        for (int c = 122; c >= 97; c--) {
            decodeTable[c] = (byte) ((c - 97) + 26);
        }
        for (int c = 57; c >= 48; c--) {
            decodeTable[c] = (byte) ((c - 48) + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        encodeTable = new char[64];
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (65 + i);
        }
        int j = 26;
        for (int k = 0; j <= 51; k++) {
            encodeTable[j] = (char) (97 + k);
            j++;
        }
        int l = 52;
        for (int digit = 0; l <= 61; digit++) {
            encodeTable[l] = (char) (48 + digit);
            l++;
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    /**
     * Moves the non-whitespace chars to the front of the array in place and returns their count.
     * Entries past that count are left stale, so callers must use only the returned length; null
     * gives 0.
     */
    private static int stripWhitespace(char data[]) {
        if (data != null) {
            int i = 0;
            for (char c : data) {
                if (!isWhitespace(c)) {
                    data[i++] = c;
                }
            }
            return i;
        } else {
            return 0;
        }
    }

    public static String encode(byte data[]) {
        if (data == null) {
            return null;
        }
        // Length is counted in bits, so mod is 0, 8 or 16 for 0, 1 or 2 leftover bytes. Output is
        // 4 chars per started 3-byte group: 5 bytes give 40 bits, one triplet and mod 16, so 8
        // chars ending in one '='.
        int len = data.length * 8;
        if (len == 0) {
            return "";
        }
        int mod = len % 24;
        int numTriplets = len / 24;
        char encodedData[] = null;
        if (mod != 0) {
            encodedData = new char[4 * (numTriplets + 1)];
        } else {
            encodedData = new char[4 * numTriplets];
        }
        byte d1 = 0;
        byte d2 = 0;
        byte d3 = 0;
        byte e1 = 0;
        byte e2 = 0;
        byte e3 = 0;
        byte e4 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numTriplets; i++) {
            d1 = data[dataIndex++];
            d2 = data[dataIndex++];
            d3 = data[dataIndex++];
            e1 = (byte) (d2 & 0xf);
            e2 = (byte) (d1 & 3);
            // A negative byte shifts in sign bits, and XOR with 0xc0 clears bits 6 and 7 so the
            // index stays in 0–63. For byte 0xFF, -1>>2 is -1, and -1 ^ 0xc0 cast to byte is 63.
            // e4 and b4 do the same for the top 4 bits of d2 and the top 2 bits of d3.
            e3 = (byte) ((d1 & 0xffffff80) != 0 ? d1 >> 2 ^ 0xc0 : d1 >> 2);
            e4 = (byte) ((d2 & 0xffffff80) != 0 ? d2 >> 4 ^ 0xf0 : d2 >> 4);
            byte b4 = (byte) ((d3 & 0xffffff80) != 0 ? d3 >> 6 ^ 0xfc : d3 >> 6);
            encodedData[encodedIndex++] = encodeTable[e3];
            // The second char takes the low 2 bits of d1 above the top 4 of d2; the third takes
            // the low 4 of d2 above the top 2 of d3; the fourth takes the low 6 bits of d3.
            encodedData[encodedIndex++] = encodeTable[e2 << 4 | e4];
            encodedData[encodedIndex++] = encodeTable[e1 << 2 | b4];
            encodedData[encodedIndex++] = encodeTable[d3 & 0x3f];
        }

        // One leftover byte yields two chars plus '=='; two leftover bytes, handled below, yield
        // three chars plus '='.
        if (mod == 8) {
            d1 = data[dataIndex];
            e2 = (byte) (d1 & 3);
            e3 = (byte) ((d1 & 0xffffff80) != 0 ? d1 >> 2 ^ 0xc0 : d1 >> 2);
            encodedData[encodedIndex++] = encodeTable[e3];
            encodedData[encodedIndex++] = encodeTable[e2 << 4];
            encodedData[encodedIndex++] = padChar;
            encodedData[encodedIndex++] = padChar;
        } else if (mod == 16) {
            d1 = data[dataIndex];
            d2 = data[dataIndex + 1];
            e1 = (byte) (d2 & 0xf);
            e2 = (byte) (d1 & 3);
            e3 = (byte) ((d1 & 0xffffff80) != 0 ? d1 >> 2 ^ 0xc0 : d1 >> 2);
            e4 = (byte) ((d2 & 0xffffff80) != 0 ? d2 >> 4 ^ 0xf0 : d2 >> 4);
            encodedData[encodedIndex++] = encodeTable[e3];
            encodedData[encodedIndex++] = encodeTable[e2 << 4 | e4];
            encodedData[encodedIndex++] = encodeTable[e1 << 2];
            encodedData[encodedIndex++] = padChar;
        }
        return new String(encodedData);
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char data[] = s.toCharArray();
        int len = stripWhitespace(data);
        // After whitespace removal the text must be whole quartets; zero chars decode to an empty
        // array.
        if (len % 4 != 0) {
            return null;
        }
        int l = len / 4;
        if (len == 0) {
            return new byte[0];
        }
        byte decodedData[] = null;
        byte d1 = 0;
        byte d2 = 0;
        byte d3 = 0;
        byte d4 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full quartets; a padded last quartet is copied into a shorter array below.
        decodedData = new byte[l * 3];
        // Every quartet but the last must be four alphabet chars; '=' is not in the table, so
        // padding here returns null.
        for (int i = 0; i < l - 1; i++) {
            if (!isBase64Char(data[dataIndex])) {
                return null;
            }
            if (!isBase64Char(data[dataIndex + 1])) {
                return null;
            }
            if (!isBase64Char(data[dataIndex + 2])) {
                return null;
            }
            if (!isBase64Char(data[dataIndex + 3])) {
                return null;
            }
            d1 = decodeTable[data[dataIndex++]];
            d2 = decodeTable[data[dataIndex++]];
            d3 = decodeTable[data[dataIndex++]];
            d4 = decodeTable[data[dataIndex++]];
            decodedData[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
            decodedData[encodedIndex++] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);
            decodedData[encodedIndex++] = (byte) (d3 << 6 | d4);
        }
        if (!isBase64Char(data[dataIndex]) || !isBase64Char(data[dataIndex + 1])) {
            return null;
        }
        d1 = decodeTable[data[dataIndex++]];
        d2 = decodeTable[data[dataIndex++]];
        char c3 = data[dataIndex++];
        char c4 = data[dataIndex++];
        // An unpadded last quartet decodes like the others, and the full array is returned. Padded
        // example: "TWE=" gives d1=19, d2=22, d3=4; 4 & 3 is 0, so the two bytes 19<<2|22>>4 = 77
        // and 6<<4|4>>2 = 97 are returned.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            d3 = decodeTable[c3];
            d4 = decodeTable[c4];
            decodedData[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
            decodedData[encodedIndex++] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);
            decodedData[encodedIndex++] = (byte) (d3 << 6 | d4);
            return decodedData;
        }
        // padded last quartet: it yields one or two bytes
        byte trimmed[] = null;
        if (isPad(c3) && isPad(c4)) {
            // With '==' only the first byte is kept, and the unused low 4 bits of d2 must be zero
            // or the input is rejected.
            if ((d2 & 0xf) != 0) {
                return null;
            }
            trimmed = new byte[(l - 1) * 3 + 1];
            System.arraycopy(decodedData, 0, trimmed, 0, (l - 1) * 3);
            trimmed[encodedIndex] = (byte) (d1 << 2 | d2 >> 4);
            return trimmed;
        }
        if (!isPad(c3) && isPad(c4)) {
            d3 = decodeTable[c3];
            // With a single '=' the unused low 2 bits of d3 must be zero.
            if ((d3 & 3) != 0) {
                return null;
            }
            trimmed = new byte[(l - 1) * 3 + 2];
            System.arraycopy(decodedData, 0, trimmed, 0, (l - 1) * 3);
            trimmed[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
            trimmed[encodedIndex] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);
            return trimmed;
        }
        // Any other last quartet, such as '=' followed by an alphabet char, is rejected.
        return null;
    }

    private static boolean isPad(char c) {
        return c == padChar;
    }

    private static boolean isBase64Char(char c) {
        // Chars at or above 128 are rejected before indexing, because the table has only 128
        // entries.
        return c >= '\200' ? false : decodeTable[c] != -1;
    }
}
