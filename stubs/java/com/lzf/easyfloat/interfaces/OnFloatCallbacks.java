// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: only the members this app calls.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What happens to a float: created (or refused, with a reason), shown, every touch, drags. */
public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view);

    void show(@NonNull View view);

    void hide(@NonNull View view);

    void dismiss();

    void touchEvent(@NonNull View view, @NonNull MotionEvent event);

    void drag(@NonNull View view, @NonNull MotionEvent event);

    void dragEnd(@NonNull View view);
}
