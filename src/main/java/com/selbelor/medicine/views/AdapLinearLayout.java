/*
 * A LinearLayout that, once inflated, rescales the layout of each descendant view: positive widths
 * and heights, all four margins, all four paddings and, for TextView leaves, the text size are
 * passed through DimenUtils.getDimenUtils().getDimen. Nested ViewGroups are walked recursively. A
 * tag under R.id.mutils_id00 with the value "dimen" marks each view already handled, so a view
 * reached twice is scaled only once.
 */
package com.selbelor.medicine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelor.medicine.R;

public class AdapLinearLayout extends LinearLayout {
	public AdapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate() so that every child declared in XML already exists
		// when the walk starts.
		init(this);
	}

	/**
	 * Takes an Object and returns at once for anything that is not a ViewGroup, so the recursive
	 * call on a leaf view does nothing.
	 */
	private static void init(Object object) {
		if (!(object instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = ((ViewGroup) object);
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			// 已经适配过的子控件跳过
			if (child.getTag(R.id.mutils_id00) != null && "dimen".equals(child.getTag(R.id.mutils_id00).toString())) {
				continue;
			}

			// The marker is set before any scaling, so a child whose conversion throws part-way is
			// still marked and will not be retried.
			child.setTag(R.id.mutils_id00, "dimen");
//        设置具体大小
			try {
				// Also false when getLayoutParams() returns null, so a child with no params skips
				// this block and the margin block below.
				if (child.getLayoutParams() instanceof ViewGroup.LayoutParams) {
					ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
					// Only positive sizes are converted. MATCH_PARENT (-1), WRAP_CONTENT (-2) and
					// 0 are left unchanged.
					if (layoutParams.width > 0) {
						layoutParams.width = DimenUtils.getDimenUtils().getDimen(layoutParams.width);
					}
					if (layoutParams.height > 0) {
						layoutParams.height = DimenUtils.getDimenUtils().getDimen(layoutParams.height);
					}
					child.setLayoutParams(layoutParams);
				}
//        设置具体margin大小
				if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
					// Margins are converted whatever their sign, unlike width and height above.
					int leftMargin = DimenUtils.getDimenUtils().getDimen(marginLayoutParams.leftMargin);
					int rightMargin = DimenUtils.getDimenUtils().getDimen(marginLayoutParams.rightMargin);
					int topMargin = DimenUtils.getDimenUtils().getDimen(marginLayoutParams.topMargin);
					int bottomMargin = DimenUtils.getDimenUtils().getDimen(marginLayoutParams.bottomMargin);
					marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
					child.setLayoutParams(marginLayoutParams);
				}
//        设置padding大小
				int paddingLeft = DimenUtils.getDimenUtils().getDimen(child.getPaddingLeft());
				int paddingRight = DimenUtils.getDimenUtils().getDimen(child.getPaddingRight());
				int paddingTop = DimenUtils.getDimenUtils().getDimen(child.getPaddingTop());
				int paddingBottom = DimenUtils.getDimenUtils().getDimen(child.getPaddingBottom());
				child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

				// A ViewGroup child is walked recursively, and only non-group children get their
				// text size converted.
				if (child instanceof ViewGroup) {
					init(child);
				} else {
					if (child instanceof TextView) {
						TextView textview = (TextView) child;
						// getTextSize() is in pixels and is truncated by the int cast (14.7
						// becomes 14) before conversion. The result is set with COMPLEX_UNIT_PX so
						// no further density scaling is applied.
						textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenUtils().getDimen((int) textview.getTextSize()));
					}
				}
			} catch (Exception e) {
				// A failure on one child is printed, and the loop moves on to the next child.
				e.printStackTrace();

			}
		}
	}
}
