// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: only the members this app calls.
package com.lzf.easyfloat.enums;

/** RESULT_HORIZONTAL: when a drag ends, the float settles against the nearer left or right edge. */
public enum SidePattern {
    RESULT_HORIZONTAL
}
