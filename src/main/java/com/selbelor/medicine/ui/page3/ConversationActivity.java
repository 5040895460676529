package com.selbelor.medicine.ui.page3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.WUtils;

public class ConversationActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        WUtils.setAndroidNativeLightStatusBar(this, false);
        AppControl.getInstance().addActivity(this);

        tvTitle.setText("在线客服");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.commit();
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(1);
        parallaxBackLayout.setEdgeFlag(1);      // left edge
        parallaxBackLayout.setLayoutType(0, null);
        final View decorView = getWindow().getDecorView();

        // Hide the soft keyboard while the page is being swiped back
        parallaxBackLayout.setSlideCallback(new ParallaxBackLayout.ParallaxSlideCallback() {
            @Override
            public void onStateChanged(int state) {
                WUtils.hideKeyboard(decorView);
            }

            @Override
            public void onPositionChanged(float rate) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        WUtils.setAndroidNativeLightStatusBar(this, false);
    }

    @Override
    protected void onDestroy() {
        AppControl.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void shut(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.left_out);
    }
}
