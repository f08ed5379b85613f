/*
 * Draws one line of text over a stretched icon drawable without using a TextView. Width comes from
 * the text's measured bounds plus the drawable's left and right padding, height comes from the
 * parent's measure spec, and onDraw reuses both. Text paints are built once per text-appearance
 * resource and shared through a static cache.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.amazon.pim.platform.api.IconTextViewInterface;
import com.amazon.pim.platform.api.IconViewInterface;

public class PlatIconTextView extends View implements IconViewInterface,
    IconTextViewInterface {

  private Drawable mBackgroundDrawable;
  private TextPaint mTextPaint;
  private Rect mPadding;
  private CharSequence mText;
  private int mViewHeight;
  private int mViewWidth;
  /**
   * Holds the text bounds from onMeasure; onDraw reads its height to place the baseline, so it is
   * only valid after a measure pass.
   */
  private Rect mTextBounds;
  /**
   * A scratch rectangle for the drawable bounds, kept as a field so drawing allocates nothing.
   */
  private Rect mDrawableBounds;

  /**
   * Keyed by text-appearance resource id and shared by every instance; entries are never removed.
   */
  private static final SparseArray<TextPaint> sTextPaints = new SparseArray<TextPaint>();

  public PlatIconTextView(Context context) {
    super(context);
    init(context);
  }

  public PlatIconTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlatIconTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    mTextPaint = new TextPaint();
    mPadding = new Rect();
    mTextBounds = new Rect();
    mDrawableBounds = new Rect();
    mText = "";
  }

  @Override
  public void setIconResources(int iconRes) {
    // Reads the drawable's own padding into mPadding, whose left and right values later set the
    // text inset and the view width.
    mBackgroundDrawable = getContext().getResources().getDrawable(iconRes);
    mBackgroundDrawable.getPadding(mPadding);
  }

  @Override
  public void updateIconColor(int representativeColor) {
  }

  @Override
  public void setIconAutoPadding(boolean autoPadding) {
  }

  @Override
  public void setText(CharSequence text) {
    mText = text;
    requestLayout();
    invalidate();
  }

  @Override
  public void setTextAppearance(final Context context, final int resId) {

    // On a cache hit, this view shares the same TextPaint object as other views using that
    // resource.
    mTextPaint = sTextPaints.get(resId);
    if (mTextPaint == null) {
      // On a miss, a throwaway TextView applies the appearance, and its paint, with the current
      // text colour copied in, is cached. The context of the first call for a resId decides the
      // cached paint.
      final TextView textView = new TextView(context);
      textView.setTextAppearance(context, resId);

      mTextPaint = textView.getPaint();
      mTextPaint.setColor(textView.getCurrentTextColor());
      sTextPaints.put(resId, mTextPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is the spec's size, whatever the spec's mode.
    mViewHeight = MeasureSpec.getSize(heightMeasureSpec);

    final String text = mText.toString();
    mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);

    // Example: text 40 px wide with drawable padding of 6 left and 8 right gives a width of 54.
    mViewWidth = mTextBounds.width() + mPadding.left + mPadding.right;
    setMeasuredDimension(mViewWidth, mViewHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mBackgroundDrawable != null) {
      // The drawable is drawn 5 px wider than the measured width.
      mDrawableBounds.set(0, 0, mViewWidth + 5, mViewHeight);
      mBackgroundDrawable.setBounds(mDrawableBounds);
      mBackgroundDrawable.draw(canvas);
    }
    
    // Half of the view height plus the text height puts the text box about centred; for example,
    // height 48 and text height 14 give baseline (48+14)>>1 = 31.
    final int textY = (mViewHeight + mTextBounds.height()) >> 1;
    canvas.drawText(mText.toString(), mPadding.left, textY, mTextPaint);
  }

}
