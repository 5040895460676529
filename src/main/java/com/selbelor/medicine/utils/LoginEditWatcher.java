/*
 * Enables a button-like TextView only while every watched EditText has text: with any field empty
 * it dims the view to 30% alpha and removes its click listener, otherwise it restores full alpha
 * and routes clicks to the NextListener. The constructors store up to five fields and the view but
 * do not register anything. The caller must add this watcher to each field with
 * addTextChangedListener and set a NextListener, which the click handler calls without a null
 * check.
 */
package com.selbelor.medicine.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * 监听EditText输入情况。改变按钮是否点击和透明
 */
public class LoginEditWatcher implements TextWatcher {

    /**
     * Slots that a constructor leaves unset stay null and are skipped by afterTextChanged.
     */
    private EditText et1,et2,et3,et4,et5;
    private TextView view;

    private NextListener listener;

    public void setNextListener(NextListener listener) {
        this.listener = listener;
    }

    public LoginEditWatcher(EditText et1 ,TextView view){
        this.et1 = et1;
        this.view = view;
    }
    public LoginEditWatcher(EditText et1 ,EditText et2,TextView view){
        this.et1 = et1;
        this.et2 = et2;
        this.view = view;
    }

    public LoginEditWatcher(EditText et1,EditText et2,EditText et3 ,TextView view){
        this.et1 = et1;
        this.et2 = et2;
        this.et3 = et3;
        this.view = view;
    }

    /**
     * Takes the first five fields of the list in order, as et1 to et5; further ones are ignored.
     * Like the other constructors it does not register itself on the fields.
     */
    public LoginEditWatcher(List<EditText> list ,TextView view){
        if (list.size() > 0) this.et1 = list.get(0);
        if (list.size() > 1) this.et2 = list.get(1);
        if (list.size() > 2) this.et3 = list.get(2);
        if (list.size() > 3) this.et4 = list.get(3);
        if (list.size() > 4) this.et5 = list.get(4);
        this.view = view;
    }

    public LoginEditWatcher(EditText et1,EditText et2,EditText et3 ,EditText et4,EditText et5,TextView view){
        this.et1 = et1;
        this.et2 = et2;
        this.et3 = et3;
        this.et4 = et4;
        this.et5 = et5;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // All fields are re-read on each change, not just the edited one, checking from et5 down
        // to et1. With et1 "abc" and et2 empty, the et2 check dims the view and returns.
        if (et5 != null && TextUtils.isEmpty(et5.getText().toString())) {
            view.setAlpha(0.3f);
            view.setOnClickListener(null);
            return;
        }
        if (et4 != null && TextUtils.isEmpty(et4.getText().toString())) {
            view.setAlpha(0.3f);
            view.setOnClickListener(null);
            return;
        }
        if (et3 != null && TextUtils.isEmpty(et3.getText().toString())) {
            view.setAlpha(0.3f);
            view.setOnClickListener(null);
            return;
        }

        if (et2 != null && TextUtils.isEmpty(et2.getText().toString())) {
            view.setAlpha(0.3f);
            view.setOnClickListener(null);
            return;
        }
        if (et1 != null && TextUtils.isEmpty(et1.getText().toString())) {
            view.setAlpha(0.3f);
            view.setOnClickListener(null);
            return;
        }
        // Reached only when every non-null field holds text; a fresh click listener is set on each
        // such change.
        view.setAlpha(1f);
        view.setOnClickListener(v -> {
            listener.next();//执行接口
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * The callback run when the enabled view is clicked.
     */
    public interface NextListener {

        void next();
    }
}
