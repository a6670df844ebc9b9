/*
 * Arranges children left to right and wraps to a new row when the next child would not fit, like
 * words in a paragraph. onMeasure measures every visible child, counts wraps and records one
 * shared row height in the lineHeight field. onLayout then uses that height to step down each row,
 * so layout relies on a preceding measure pass. Every child must carry FlowLayoutParams, which
 * supply the gaps.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup
{
	/**
	 * Per-child spacing: horizontalSpacing is added after each child on a row, and verticalSpacing
	 * is added to the child's height when computing the row height. The base width and height are
	 * fixed at zero because measuring does not read them.
	 */
	public static class FlowLayoutParams extends LayoutParams {
		public final int horizontalSpacing;
		public final int verticalSpacing;
		public LayoutParams sourceParams;

		public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
			super(0, 0);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
		}
		public FlowLayoutParams(int horizontalSpacing, int verticalSpacing,LayoutParams
                source) {
			super(0, 0);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
			this.sourceParams=source;
		}
	}

	private static final boolean assertionsDisabled;
	static {
		assertionsDisabled = true;
	}

	private int lineHeight;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{	//The main work of the program is to calculate width and height
		int widthSize;
		int heightSize;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		if (!assertionsDisabled && widthMode == MeasureSpec.UNSPECIFIED) {
			throw new AssertionError();
		}

		// Sizes exclude padding. This inner width is both the wrap limit and the width reported at
		// the end.
		widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int count = getChildCount();
		int lineHeight = 0;
		int rows = 0;

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();


		// When the parent is AT_MOST, children may be as tall as the inner height. In EXACTLY and
		// UNSPECIFIED modes they are measured without a height limit.
		int childHeightMeasureSpec;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
																 MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
				//MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED)creates a MeasureSpec with no size restrictions
				//You can call getMeasuredWidth() and getMeasuredHeight() to get the measurement result
				child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
						childHeightMeasureSpec);

				int childw = child.getMeasuredWidth();
				// One height serves all rows: the tallest visible child plus its vertical spacing,
				// even if that child sits on a different row.
				lineHeight = Math.max(lineHeight,
						child.getMeasuredHeight() + ((FlowLayoutParams) lp).verticalSpacing);

				if (xpos + childw > widthSize) {
					xpos = getPaddingLeft();
					rows++;
				}

				xpos += childw + ((FlowLayoutParams) lp).horizontalSpacing;
			}
		}

		// rows counts wraps, so the content spans rows plus one lines. Example: paddingTop 8,
		// lineHeight 60 and two wraps give ypos 128 and an unspecified height of 188.
		ypos += rows * lineHeight;

		this.lineHeight = lineHeight;

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightSize = ypos + lineHeight;

		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			// In AT_MOST mode the content height is used only when it is below the limit. In
			// EXACTLY mode the given size minus vertical padding is kept.
			if (ypos + lineHeight < heightSize) {
				heightSize = ypos + lineHeight;
			}
		}

		setMeasuredDimension(widthSize, heightSize);
	}


	/**
	 * Default and converted params both use 24 pixels of spacing in each direction.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(24, 24);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new FlowLayoutParams(24, 24, p);
	}

	/**
	 * When a child is added with other params, ViewGroup sees this check fail and converts them
	 * through generateLayoutParams. That guarantees the casts in onMeasure and onLayout succeed.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	/**
	 * Places children in the same order as onMeasure, at their measured size. It wraps against the
	 * full width given by the parent and moves down by the stored lineHeight on each wrap.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		//Locally cache variable
		int count = getChildCount();
		int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		for (int i = 0; i < count; i++) {
			//Get subview
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {

				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();

				//Get subview of LayoutParams
				FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

				//Judge whether to start a new line according to the width
				if (xpos + childw > width) {
					xpos = getPaddingLeft();
				    ypos += lineHeight;
				}

				//Record the layout position of the sub view, and use getLeft(), getTop(), getRight() and getBottom() to get the layout position of the sub view
				child.layout(xpos, ypos, xpos + childw, ypos + childh);

				xpos += childw + ((FlowLayoutParams) lp).horizontalSpacing;
			}
		}
	}

}
