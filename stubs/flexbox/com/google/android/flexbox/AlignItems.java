/* Stand-in for FlexboxLayout (com.google.android.flexbox.AlignItems), whose support-library
 * releases are not served: how items sit across a line. */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
