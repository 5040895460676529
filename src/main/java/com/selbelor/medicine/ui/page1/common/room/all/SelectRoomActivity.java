/*
 * Shows all departments in two linked lists: top-level departments on the left and the children of
 * the selected one on the right. SelectRoomPresenter loads the whole tree in a single request.
 * showList keeps the full response in mData, builds id-and-name copies for the left list and fills
 * the right list from the entry at mCurrentCheck. Tapping a left row moves the selection and swaps
 * the right list. Tapping a right row opens RoomActivity for that child department.
 */
package com.selbelor.medicine.ui.page1.common.room.all;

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

public class SelectRoomActivity extends BaseActivity<SelectRoomPresenter> implements SelectRoomContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
     * Rows for the left pane: copies that hold only the id, the name and the selected flag,
     * appended in the same order as mData.
     */
    private List<RoomBean.ListsBean> mLeftData = new ArrayList<>();
    /**
     * Children of the selected department. Clicks on the right pane index into this list, so it
     * must be the same list last given to rightAdapter.
     */
    private List<RoomBean.ListsBean.ChildrenBean > mRightData = new ArrayList<>();
    private List<RoomBean.ListsBean> mData = new ArrayList<>();
    /**
     * Index of the selected department, shared by mLeftData and mData; it starts at the first
     * entry.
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
            // Tapping the row that is already selected does nothing.
            if (mCurrentCheck == position) {
                return;
            }
            // The old row's flag is cleared and that row redrawn before the index moves, so only
            // the newly tapped row keeps the flag.
            mLeftData.get(mCurrentCheck).setSelected(false);
            leftAdapter.notifyItemChanged(mCurrentCheck);
            mCurrentCheck = position;
            mLeftData.get(mCurrentCheck).setSelected(true);
            leftAdapter.notifyItemChanged(mCurrentCheck);
            // The right pane follows the newly selected department, looked up by the same index in
            // mData.
            mRightData = mData.get(mCurrentCheck).getChildren();
            rightAdapter.setNewData(mRightData);
            rightAdapter.notifyDataSetChanged();
        });
        rvLeft.setLayoutManager(WUtils.verManager(mContext));
        rvLeft.setAdapter(leftAdapter);
        rightAdapter = new RightRoomAdapter();
        // Opens the doctor list for the tapped child department, passing its id and name.
        rightAdapter.setOnItemClickListener((adapter, view, position) -> RoomActivity.enterThis(mContext,mRightData.get(position).getId(),mRightData.get(position).getName()));
        rvRight.setLayoutManager(WUtils.verManager(mContext));
        rvRight.setAdapter(rightAdapter);


        mPresenter.getList();
        // The state view's retry button repeats the whole tree request.
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    public void initEvent() {

    }


    @Override
    public void showList(List<RoomBean.ListsBean> data) {
        LogUtil.d("科室列表-----"+data.toString());
        // An empty tree hides both panes in favour of the no-data view.
        if (data.size() == 0) {
            rvLeft.setVisibility(View.GONE);
            rvRight.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            rvLeft.setVisibility(View.VISIBLE);
            rvRight.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            // The selection is set on the original entry here and again on its left-pane copy
            // below.
            data.get(mCurrentCheck).setSelected(true);
            mData = data;
            for (int i = 0; i < mData.size(); i++) {
                RoomBean.ListsBean itemBean = new RoomBean.ListsBean();
                itemBean.setId(mData.get(i).getId());
                itemBean.setName(mData.get(i).getName());
                mLeftData.add(itemBean);
            }
            mLeftData.get(mCurrentCheck).setSelected(true);
            LogUtil.d("科室列表左边数据-----"+mLeftData);
            leftAdapter.setNewData(mLeftData);
            // The right pane starts with the children of the entry at mCurrentCheck, which is the
            // first department on a first load.
            mRightData = mData.get(mCurrentCheck).getChildren();
            rightAdapter.setNewData(mRightData);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_room;
    }
}
