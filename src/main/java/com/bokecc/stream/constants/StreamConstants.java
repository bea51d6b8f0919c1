/*
 * Twelve public static int fields, CODE_1 through CODE_12, each holding the number in its name.
 * They are not final, so any code can reassign them.
 */
package com.bokecc.stream.constants;

public class StreamConstants {

    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_7 = 7;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int CODE_12 = 12;
}
