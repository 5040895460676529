/*
 * List adapter for assistant teams. Each row shows a member's real name and holds a nested
 * MyListView, which another AssistantTeamAdapter fills with that bean's team list, so the levels
 * are drawn by the same code. All rows use one layout, and two divider views swap depending on
 * whether the row is the last one.
 */
package com.selbelor.medicine.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.AssistantTeamBean;
import com.selbelor.medicine.views.MyListView;

public class AssistantTeamAdapter<T extends AssistantTeamBean> extends BaseListAdapter<T> {


    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int position) {
        return new ViewHolder(context, getViewId(t, position));
    }

    /**
     * Every item uses the same row layout, which loadView passes to the holder to inflate.
     */
    @Override
    protected int getViewId(T t, int position) {
        return R.layout.item_assistant_team;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        private TextView tv_item_assistant_team;
        private MyListView mlv_item_assistant_team;

        private View v_item_assistant_team1;
        private View v_item_assistant_team2;


        public ViewHolder(Context context, int rid) {
            super(context, rid);
        }

        @Override
        protected void initView(View convertView) {
            v_item_assistant_team1 = convertView.findViewById(R.id.v_item_assistant_team1);
            v_item_assistant_team2 = convertView.findViewById(R.id.v_item_assistant_team2);
            tv_item_assistant_team = convertView.findViewById(R.id.tv_item_assistant_team);
            mlv_item_assistant_team = convertView.findViewById(R.id.mlv_item_assistant_team);
        }

        @Override
        protected void prepareData() {
            // Each bind creates a new nested adapter for this bean's team, so child teams are
            // drawn by this same class again.
            AssistantTeamAdapter adapter = new AssistantTeamAdapter<>();
            mlv_item_assistant_team.setAdapter(adapter);
            adapter.setList(bean.getTeam());
            tv_item_assistant_team.setText(bean.getReal_name());

            // The last row shows the first divider and hides the second, and every other row does
            // the reverse. With 3 items, positions 0 and 1 show v_item_assistant_team2, and
            // position 2 shows v_item_assistant_team1.
            if (position == getList().size() - 1) {
                v_item_assistant_team1.setVisibility(View.VISIBLE);
                v_item_assistant_team2.setVisibility(View.GONE);
            } else {
                v_item_assistant_team1.setVisibility(View.GONE);
                v_item_assistant_team2.setVisibility(View.VISIBLE);
            }
        }
    }

}
