// Stand-in for the city picker wheel (com.lljjcoder citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.style.citypickerview.widget.wheel;

/** Told each time a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
