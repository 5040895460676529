/*
 * Lets the user pick a year, month and day on three wheels in a bottom-anchored, full-width
 * dialog, and returns the three numbers without their 年/月/日 suffixes. The field initializers read
 * today's year, month and day once. onCreate builds the year and month lists, getCurrentPosition
 * turns initYear and initMonth from calendar numbers into list indices, and getDay builds the day
 * list for the selected month and does the same for initDay. Turning the year or month wheel
 * rebuilds the day list through updateDay so its length fits that month. The right button reads
 * all three wheels, trims the suffixes and calls onResultListener before dismissing.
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
import com.selbelor.medicine.utils.GetDay;
import com.selbelor.medicine.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseTimeDialog extends Dialog implements OnWheelChangedListener {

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
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

    // 获取当前时间
    Date date = new Date(System.currentTimeMillis());

    // 获取当前时间
    private int initYear = Integer.parseInt(yearFormat.format(date));
    private int initMonth = Integer.parseInt(monthFormat.format(date));
    private int initDay = Integer.parseInt(dayFormat.format(date));

    private String currentYear;
    private String currentMonth;
    private String currentDay;

    private Context mContext;
    /**
     * When left at -1, getYear starts the list 20 years before the current year. setStartYear only
     * takes effect if it is called before the dialog is created, because getYear runs in onCreate.
     */
    private int startYear = -1;//默认是当前年份前后的20年

    public ChooseTimeDialog(Context context, String title) {
        super(context);
        mContext = context;
        titleStr = title;
    }

    public void setStartYear(int startYear){
        this.startYear = startYear;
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
        // Needs years and months built first, and must come before the get calls below, which use
        // initYear and initMonth as indices. Example: for March, monthFormat gives "03", which is
        // parsed to 3 and matches "3月" at index 2.
        getCurrentPosition();

        currentYear = years.get(initYear);
        currentMonth = months.get(initMonth);
        // getDay also rewrites initDay from a day of the month to its index, so day 15 becomes 14.
        // The next line and loop3.setCurrentItem rely on that index.
        days = getDay(currentYear, currentMonth);
        currentDay = days.get(initDay);

        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mContext, years);
        adapter1.setItemResource(R.layout.default_item_city);
        adapter1.setItemTextResource(R.id.default_item_city_name_tv);
        loop1.setViewAdapter(adapter1);
        loop1.setCurrentItem(initYear);

        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(mContext, months);
        adapter2.setItemResource(R.layout.default_item_city);
        adapter2.setItemTextResource(R.id.default_item_city_name_tv);
        loop2.setViewAdapter(adapter2);
        loop2.setCurrentItem(initMonth);

        ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<>(mContext, days);
        adapter3.setItemResource(R.layout.default_item_city);
        adapter3.setItemTextResource(R.id.default_item_city_name_tv);
        loop3.setViewAdapter(adapter3);
        loop3.setCurrentItem(initDay);

        loop4.setVisibility(View.GONE);
        loop5.setVisibility(View.GONE);

        // Listeners are attached only after all initial positions are set, so those setCurrentItem
        // calls cannot trigger updateMonth or updateDay.
        loop1.addChangingListener(this);
        loop2.addChangingListener(this);
        loop3.addChangingListener(this);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                if (listener != null) {
                    // All three values are read from the wheel positions at confirm time, so
                    // earlier contents of the current* fields do not affect the result.
                    currentYear = years.get(loop1.getCurrentItem());

                    currentMonth = months.get(loop2.getCurrentItem());

                    currentDay = days.get(loop3.getCurrentItem());

                    // Each label ends in one suffix character, so dropping the last character
                    // leaves the number: "2月" becomes "2" and "15日" becomes "15".
                    currentYear = currentYear.substring(0, currentYear.length() - 1);
                    currentMonth = currentMonth.substring(0, currentMonth.length() - 1);
                    currentDay = currentDay.substring(0, currentDay.length() - 1);

                    listener.result(currentYear, currentMonth, currentDay);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year change rebuilds both the months and the days, because getDay takes the year as
        // input. A month change rebuilds only the days. A day change needs nothing.
        if (wheel == loop1) {
            updateMonth();
        } else if (wheel == loop2) {
            updateDay();
        } else if (wheel == loop3) {

        }
    }

    /**
     * 更新月份
     */
    private void updateMonth() {
        currentYear = years.get(loop1.getCurrentItem());
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(mContext, months);
        adapter2.setItemResource(R.layout.default_item_city);
        adapter2.setItemTextResource(R.id.default_item_city_name_tv);
        loop2.setViewAdapter(adapter2);
        // updateDay recomputes the day list with the newly chosen year.
        updateDay();
    }

    private void updateDay() {
        currentMonth = months.get(loop2.getCurrentItem());
        // The days are recomputed from the labels at the wheels' current positions, so every year
        // or month change yields a list sized for that year and month pair.
        days = getDay(years.get(loop1.getCurrentItem()), months.get(loop2.getCurrentItem()));
        ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<>(mContext, days);
        adapter3.setItemResource(R.layout.default_item_city);
        adapter3.setItemTextResource(R.id.default_item_city_name_tv);
        loop3.setViewAdapter(adapter3);
        // A shorter month keeps the day wheel within its days: the 31st becomes the 30th.
        if (loop3.getCurrentItem() >= days.size()) loop3.setCurrentItem(days.size() - 1);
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
        void result(String year, String month, String day);
    }

    /**
     * 获取年份，返回从起始年份到当前年份后20年的列表
     */
    public List<String> getYear() {
        List<String> yearList = new ArrayList<>();
        // Example: with the default start and a current year Y, the list runs from Y - 20 to Y +
        // 19, which is 40 labels, with Y at index 20. The -1 value is replaced on first use, so a
        // later call reuses that start.
        if(startYear == -1){
            startYear = initYear - 20;
        }
        for (int i = startYear; i < initYear + 20; i++) {
            yearList.add(i + "年");
        }
        return yearList;
    }

    private void getCurrentPosition() {
        // Runs while initYear and initMonth still hold calendar numbers. The index strings stored
        // in currentYear and currentMonth here are replaced by the list labels in onCreate.
        String yearLabel = initYear + "年";
        for (int i = 0; i < years.size(); i++) {
            String s = years.get(i);
            if (yearLabel.equals(s)) {
                initYear = i;
                currentYear = String.valueOf(initYear);
                LogUtil.d("查找到当前年份" + years.get(i) + "和initYear相同" + initYear + "---下标为" + i);
            }
        }

        String monthLabel = initMonth + "月";
        for (int i = 0; i < months.size(); i++) {
            String s = months.get(i);
            if (monthLabel.equals(s)) {
                initMonth = i;
                currentMonth = String.valueOf(initMonth);
                LogUtil.d("查找到当前月份" + months.get(i) + "和initMonth相同" + initMonth + "---下标为" + i);
            }
        }
    }

    /**
     * 获取月份
     */
    private List<String> getMonth() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }
        return monthList;
    }

    /**
     * Builds labels from "1日" up to the day count GetDay reports for the year and month parsed
     * from the two labels, where "2月" parses to 2. It also maps initDay to the index of the label
     * equal to initDay + "日", when such a label exists.
     */
    private List<String> getDay(String year, String month) {
        int maxDay = GetDay.getDaysByYearMonth(Integer.parseInt(year.substring(0, year.length() - 1)), Integer.parseInt(month.substring(0, month.length() - 1)));
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < maxDay; i++) {
            dayList.add((i + 1) + "日");
        }
        String dayLabel = initDay + "日";
        for (int i = 0; i < dayList.size(); i++) {
            String s = dayList.get(i);
            if (dayLabel.equals(s)) {
                initDay = i;
                LogUtil.d("查找到当前日期" + dayList.get(i) + "和initDay相同" + initDay + "---下标为" + i);
            }
        }
        return dayList;
    }
}
