/*
 * Shows a two-pane department picker. The left list holds one entry per top-level group returned
 * by the presenter, and the right list shows the children of whichever group is selected. The
 * presenter delivers data through showList, which fills both lists. After that, a tap on a left
 * row switches the right pane, and a tap on a right row opens RoomActivity for the chosen child.
 * The index mCurrentCheck is shared by mLeftData and mData, so both lists must keep the same order
 * and length.
 */
package com.selbelor.medicine.ui.page1.common.room.all;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.RoomBean;
import com.selbelor.medicine.ui.page1.common.room.RoomActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.LeftRoomAdapter;
import com.selbelor.medicine.utils.adapter.RightRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSelectRoomActivity extends BaseActivity<SelectRoomPresenter> implements SelectRoomContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private LeftRoomAdapter leftAdapter;
    private RightRoomAdapter rightAdapter;
    /**
     * Copies of the groups that carry only id, name and the selection flag; these feed the left
     * adapter.
     */
    private List<RoomBean.ListsBean> mLeftData = new ArrayList<>();
    private List<RoomBean.ListsBean.ChildrenBean> mRightData = new ArrayList<>();
    private List<RoomBean.ListsBean> mData = new ArrayList<>();
    /**
     * Index of the selected group; it starts at 0, so the first group is selected on the first
     * load.
     */
    private int mCurrentCheck = 0;

    @Override
    protected SelectRoomPresenter createPresenter() {
        return new SelectRoomPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("所有科室");
        leftAdapter = new LeftRoomAdapter();
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            //防止重复点击
            if (mCurrentCheck == position)
                return;
            //修改当前选中
            mLeftData.get(mCurrentCheck).setSelected(false);
            leftAdapter.notifyItemChanged(mCurrentCheck);
            //修改被操作的对象状态，选中
            mCurrentCheck = position;
            mLeftData.get(mCurrentCheck).setSelected(true);
            leftAdapter.notifyItemChanged(mCurrentCheck);
            //右边列表数据切换
            mRightData = mData.get(mCurrentCheck).getChildren();
            rightAdapter.setNewData(mRightData);
            rightAdapter.notifyDataSetChanged();
        });
        rvLeft.setLayoutManager(WUtils.verManager(mContext));
        rvLeft.setAdapter(leftAdapter);

        rightAdapter = new RightRoomAdapter();
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, RoomActivity.class);
            // position indexes mRightData, which must be the same list the right adapter currently
            // shows.
            intent.putExtra("tag", mRightData.get(position).getName());
            intent.putExtra("id", mRightData.get(position).getId());
            SelectSelectRoomActivity.this.startActivity(intent);
        });
        rvRight.setLayoutManager(WUtils.verManager(mContext));
        rvRight.setAdapter(rightAdapter);

        mPresenter.getList();
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showList(List<RoomBean.ListsBean> data) {
        LogUtil.d("科室列表-----" + data.toString());
        // An empty result hides both lists and shows the empty view instead of filling them.
        if (data.size() == 0) {
            rvLeft.setVisibility(View.GONE);
            rvRight.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            return;
        } else {
            rvLeft.setVisibility(View.VISIBLE);
            rvRight.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // data.get(mCurrentCheck) needs at least mCurrentCheck+1 groups; on the first load
        // mCurrentCheck is 0, so one group is enough.
        data.get(mCurrentCheck).setSelected(true);
        this.mData = data;
        for (int i = 0; i < mData.size(); i++) {
            RoomBean.ListsBean bean = new RoomBean.ListsBean();
            bean.setId(mData.get(i).getId());
            bean.setName(mData.get(i).getName());
            mLeftData.add(bean);
        }
        mLeftData.get(mCurrentCheck).setSelected(true);
        LogUtil.d("科室列表左边数据-----" + mLeftData);
        leftAdapter.setNewData(mLeftData);

        mRightData = mData.get(mCurrentCheck).getChildren();
        rightAdapter.setNewData(mRightData);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_room;
    }

}
