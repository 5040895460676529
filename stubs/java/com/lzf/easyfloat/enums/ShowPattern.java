// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: only the members this app calls.
package com.lzf.easyfloat.enums;

/** Where a float is shown: CURRENT_ACTIVITY puts it over the activity it was built with. */
public enum ShowPattern {
    /**
     * The library's enum also has patterns for system-level floats that outlive one activity.
     */
    CURRENT_ACTIVITY
}
