/* Stand-in for FlexboxLayout (com.google.android.flexbox.FlexDirection), whose support-library
 * releases are not served: direction of the main axis. */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
