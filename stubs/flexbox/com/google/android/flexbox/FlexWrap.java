/* Stand-in for FlexboxLayout (com.google.android.flexbox.FlexWrap), whose support-library
 * releases are not served: whether items wrap onto new lines. */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
