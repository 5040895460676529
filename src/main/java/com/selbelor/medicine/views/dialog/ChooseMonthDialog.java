/*
 * Lets the user pick a year and a month on two wheels in a bottom-anchored, full-width dialog, and
 * returns both as numbers without their 年/月 suffixes. The field initializers read the current time
 * once. onCreate builds the year list from 1920 through the current year and the twelve month
 * labels, converts initYear from a year into its list index, and preselects the current year and
 * month. Turning the year wheel refreshes currentYear and re-attaches the month adapter. The right
 * button trims the suffixes and hands year and month to onResultListener before dismissing.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseMonthDialog extends Dialog implements OnWheelChangedListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.loop1)
    WheelView loop1;
    @BindView(R.id.loop2)
    WheelView loop2;
    @BindView(R.id.loop3)
    WheelView loop3;
    @BindView(R.id.loop4)
    WheelView loop4;
    @BindView(R.id.loop5)
    WheelView loop5;
    public onResultListener listener;
    private String titleStr;
    private List<String> years;
    private List<String> months;
    private List<String> days;
    // 获取时间格式化对象
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    // 获取当前时间
    Date date = new Date(System.currentTimeMillis());

    // 获取当前时间
    private int initYear = Integer.parseInt(yearFormat.format(date));

    /**
     * Holds the selected year's label with its 年 suffix. It is set in onCreate and by updateMonth,
     * and read by the confirm button.
     */
    private String currentYear;
    private String currentMonth;
    private String currentDay;

    private Context mContext;

    public ChooseMonthDialog(Context context, String title) {
        super(context);
        mContext = context;
        titleStr = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose);

        ButterKnife.bind(this);

        Window win = getWindow();

        if (titleStr != null) {
            tvTitle.setText(titleStr);
        }

        if (win != null) {
            WindowManager.LayoutParams oldatts = win.getAttributes();
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //清除透明状态栏
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //设置状态栏颜色
                win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
            }

            if (oldatts != null) {
                oldatts.width = WindowManager.LayoutParams.MATCH_PARENT;
                oldatts.height = WindowManager.LayoutParams.WRAP_CONTENT;
                oldatts.gravity = Gravity.BOTTOM;
                win.setAttributes(oldatts);
            }
        }

        // 获取所有年份和月份
        years = getYear();
        months = getMonth();

        // Must run after years is built and before the years.get call below, because it turns
        // initYear from a calendar year into that year's index in years. For a current year Y,
        // that index is Y - 1920, the last entry.
        getCurrentYear();

        currentYear = years.get(initYear);
        currentMonth = months.get(0);

        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mContext, years);
        adapter1.setItemResource(R.layout.default_item_city);
        adapter1.setItemTextResource(R.id.default_item_city_name_tv);
        loop1.setViewAdapter(adapter1);
        loop1.setCurrentItem(initYear);
        // The change listener is added only after the initial position is set, so the
        // setCurrentItem call above reaches no listener and cannot trigger updateMonth.
        loop1.addChangingListener(this);

        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(mContext, months);
        adapter2.setItemResource(R.layout.default_item_city);
        adapter2.setItemTextResource(R.id.default_item_city_name_tv);
        loop2.setViewAdapter(adapter2);
        // months index i holds month i + 1, so this month is at its number less one.
        loop2.setCurrentItem(Integer.parseInt(new SimpleDateFormat("M").format(date)) - 1);
        // Changes on loop2 also reach onChanged but are ignored there; the month is read from the
        // wheel only when the dialog is confirmed.
        loop2.addChangingListener(this);

        // The shared layout has five wheels; only the year and month wheels stay visible in this
        // dialog.
        loop3.setVisibility(View.GONE);
        loop4.setVisibility(View.GONE);
        loop5.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                if (listener != null) {
                    // Drops the trailing suffix character, so "Y年" gives "Y". currentYear changes
                    // only through updateMonth and keeps its suffix, so the dialog can be confirmed
                    // again.
                    String year = currentYear.substring(0, currentYear.length() - 1);

                    // The month is taken from the wheel's position at confirm time rather than
                    // from a stored value. For example, "3月" at index 2 becomes "3".
                    currentMonth = months.get(loop2.getCurrentItem());
                    currentMonth = currentMonth.substring(0, currentMonth.length() - 1);
                    listener.result(year, currentMonth);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the year wheel is acted on, since the month list is the same for every year.
        if (wheel == loop1) {
            updateMonth();
        }
    }

    /**
     * 更新月份
     */
    private void updateMonth() {
        // The new adapter wraps the same twelve-label months list, so the month items stay the
        // same whichever year is chosen.
        currentYear = years.get(loop1.getCurrentItem());
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(mContext, months);
        adapter2.setItemResource(R.layout.default_item_city);
        adapter2.setItemTextResource(R.id.default_item_city_name_tv);
        loop2.setViewAdapter(adapter2);
    }


    /**
     * 设置结果返回监听
     *
     * @param listener 监听回调者
     */
    public void setOnResultListener(onResultListener listener) {
        this.listener = listener;
    }


    /**
     * Year selection callback interface
     */
    public interface onResultListener {
        void result(String year, String month);
    }

    /**
     * 获取年份，返回从1920 到当前年份的列表
     */
    public List<String> getYear() {
        // Example: with a current year of Y, the loop yields Y - 1920 + 1 labels, from "1920年" to
        // "Y年". It must run while initYear still holds the calendar year, before getCurrentYear
        // replaces it with an index.
        List<String> yearList = new ArrayList<>();
        for (int i = 1920; i < initYear + 1; i++) {
            yearList.add(i + "年");
        }
        return yearList;
    }

    private int getCurrentYear() {
        String yearLabel = initYear + "年";
        // The last entry of years is always the current year's label, so this loop always finds a
        // match and sets initYear to years.size() - 1.
        for (int i = 0; i < years.size(); i++) {
            String s = years.get(i);
            if (yearLabel.equals(s)) {
                initYear = i;
                LogUtil.d("查找到当前年份" + years.get(i) + "和initYear相同" + initYear + "---下标为" + i);
            }
        }

        return initYear;
    }

    /**
     * 获取月份
     */
    private List<String> getMonth() {
        List<String> monthList = new ArrayList<>();
        // Builds twelve labels, "1月" to "12月", so a month's index is its number minus one.
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }
        return monthList;
    }
}
