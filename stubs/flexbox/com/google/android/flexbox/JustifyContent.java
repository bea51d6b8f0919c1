/* Stand-in for FlexboxLayout (com.google.android.flexbox.JustifyContent), whose support-library
 * releases are not served: how free space on a line is shared. */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int SPACE_EVENLY = 5;
}
