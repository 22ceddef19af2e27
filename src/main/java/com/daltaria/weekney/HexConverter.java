package com.daltaria.weekney;

public class HexConverter {

    /**
     * Appends each char's hex code, padded to at least two digits, with no separator, so "ab"
     * becomes "6162" and a tab "09". DbService uses the result as the per-account node key.
     */
    public static String toHex(String arg) {
        StringBuffer sb = new StringBuffer();
        char[] charArray = arg.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(charArray[i]));
        }
        return sb.toString();
    }

    public static String toPlain(String hex) {
        StringBuilder sb = new StringBuilder();
        char[] hexData = hex.toCharArray();
        // Reads two hex digits per output char, so an odd trailing digit is ignored.
        for (int count = 0; count < hexData.length - 1; count += 2) {
            int first = Character.digit(hexData[count], 16);
            int second = Character.digit(hexData[count + 1], 16);
            int value = first * 16 + second;
            sb.append((char) value);
        }
        return sb.toString();
    }

}
