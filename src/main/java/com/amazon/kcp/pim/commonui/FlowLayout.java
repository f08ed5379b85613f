/*
 * Places child views left to right and wraps them onto a new row when the next one would pass the
 * available width, with set gaps between children and between rows. Spacing comes from XML
 * attributes with dimension-resource fallbacks, or from the setters. onMeasure measures each
 * visible child against the content width, counts the rows needed and keeps the tallest child's
 * height in mLineHeight. onLayout then walks the children in the same order and uses that height
 * both to step down rows and to centre each child in its row, so every row is equally tall.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays its children out like a flow of words, when a line is filled up,
 * the children flows into the next line. If one of its children doesn't fit in the current line,
 * but would fit in the next one, move to the next line.
 * Can set vertical and horizontal spacing between children.
 */
public class FlowLayout extends ViewGroup {

    /** Horizontal spacing between children. */
    private int mHorizontalSpacing;
    /** Vertical spacing between children. */
    private int mVerticalSpacing;
    /** Height of the tallest child, used as the height of every line. */
    private int mLineHeight;

    /**
     * Built without attributes, so both spacings stay 0 until a setter is called.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * FlowLayout is coming from the document in XML.
     * 
     * {@inheritDoc}
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributeSet(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributeSet(context, attrs);
    }

    /**
     * Reads the two spacings in pixels; when an attribute is absent, the matching default
     * dimension resource is used instead.
     */
    private void initFromAttributeSet(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_attributes);

        // Index 0 of FlowLayout_attributes: horizontal spacing
        mHorizontalSpacing = ta.getDimensionPixelSize(
                0,
                res.getDimensionPixelSize(R.dimen.flowlayout_default_horz_spacing));

        // Index 1 of FlowLayout_attributes: vertical spacing
        mVerticalSpacing = ta.getDimensionPixelSize(
                1,
                res.getDimensionPixelSize(R.dimen.flowlayout_default_vert_spacing));

        // Hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();
    }

    /**
     * Set the vertical spacing
     * 
     * @param spacing
     */
    public void setVerticalSpacing(int spacing) {
        // The new value is used at the next measure and layout pass; this setter does not start
        // one.
        mVerticalSpacing = spacing;
    }

    /**
     * Set the horizontal spacing
     * 
     * @param spacing
     */
    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The width must be constrained
        assert (widthMode != MeasureSpec.UNSPECIFIED);

        // With an exact height the children and line height are measured as under an AT_MOST limit
        // of the same size, and then the spec sizes are taken as they are.
        if (heightMode == MeasureSpec.EXACTLY) {
            onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // Measure the children inside the padding, then take as many lines
            // as they need, capped by the maximum height if there is one.
            int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                    - getPaddingRight();
            int contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                    - getPaddingBottom();

            int childHeightSpec;
            // A bounded parent height is passed down as the children's limit; otherwise children
            // may be as tall as they like.
            if (heightMode == MeasureSpec.AT_MOST) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }

            // Width is always capped at the content width, so no child is measured wider than one
            // row; the children's own layout params are not consulted.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);

            int maxLineHeight = 0;
            int nbLine = 1;
            int currentWidth = 0;
            int nbchildren = getChildCount();

            for (int i = 0; i < nbchildren; i++) {
                View child = getChildAt(i);
                // Gone children are neither measured nor counted, which matches onLayout, since it
                // skips them too.
                if (child.getVisibility() != View.GONE) {
                    child.measure(childWidthSpec, childHeightSpec);

                    int childw = child.getMeasuredWidth();
                    int childh = child.getMeasuredHeight();

                    maxLineHeight = Math.max(maxLineHeight, childh);

                    // The width used so far already includes one horizontal gap after each placed
                    // child. Example: content width 200, gap 10, three children 80 wide: 90 is
                    // used after the first and 180 after the second, then 180 + 80 > 200 sends the
                    // third to a new row, so nbLine ends at 2.
                    if ((currentWidth + childw) > contentWidth) {
                        // reset current width, increment line count
                        currentWidth = 0;
                        ++nbLine;
                    }

                    // add this child to the current line, eat a divider
                    // width
                    currentWidth += childw + mHorizontalSpacing;
                }
            }

            // Kept for onLayout, which reads it instead of measuring again.
            mLineHeight = maxLineHeight;
            // Each row adds its height plus one vertical gap, less the gap after the last row.
            // Example: rows of 40, gap 8, 3 rows, padding 10 top and bottom: 20 + 48 × 3 − 8 =
            // 156.
            int desiredHeight = getPaddingTop() + getPaddingBottom() + (mLineHeight
                    + mVerticalSpacing)
                    * nbLine - mVerticalSpacing;
            // Under an AT_MOST height the result is clipped to the parent's limit.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (desiredHeight > maxHeight) {
                    desiredHeight = maxHeight;
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get a width and height of 1 pixel; onMeasure does not read
        // them.
        return new ViewGroup.LayoutParams(1, 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof ViewGroup.LayoutParams);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nbchildren = getChildCount();
        int parentw = (r - l) - getPaddingRight();

        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();

        for (int i = 0; i < nbchildren; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();
                // Vertical offset that centres a shorter child in its row: a 30-pixel child in a
                // 40-pixel row starts 5 pixels down. Integer division drops an odd pixel.
                int paddingh = (mLineHeight - childh) / 2;
                // Same wrap rule as onMeasure, within the padding: the gap after each placed child
                // is counted before the fit test.
                if ((currentX + childw) > parentw) {
                    // Next line
                    currentX = getPaddingLeft();
                    // Rows are always mLineHeight plus the vertical gap apart, whatever the
                    // children in them.
                    currentY += mLineHeight + mVerticalSpacing;
                }
                child.layout(currentX, currentY + paddingh, currentX + childw, currentY + childh
                        + paddingh);
                // Eat a divider
                currentX += childw + mHorizontalSpacing;
            }
        }
    }
}
