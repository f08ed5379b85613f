/*
 * Shows a contact avatar image that can be swapped for a selection checkbox. init inflates the
 * layout, forwards image clicks and checkbox changes to an optional listener, and marks the image
 * as the main face and the checkbox as the flipped face. It then applies an optional avatar
 * resource from XML. showAvatar switches the faces instantly, while attachAnimation supplies flip
 * animators for the caller to run.
 */
package com.amazon.pim.platform.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.pim.platform.api.R;

import java.util.List;

public class BaseAvatarView extends FrameLayout{
    /**
     * Receives image taps and checkbox state changes. Both callbacks pass this view.
     */
    public static interface OnAvatarClickListener{
        public void onAvatarClick(BaseAvatarView view);
        public void onCheckedChanged(BaseAvatarView view, boolean isChecked);
    }

    protected ImageView mAvatarImage;
    protected CheckBox mCheckbox;
    /**
     * May be null. Events are then dropped.
     */
    protected OnAvatarClickListener mListener;

    /**
     * The two faces that showAvatar and attachAnimation swap. init sets them to the image and the
     * checkbox.
     */
    protected View mMainView;
    protected View mFlippedView;

    public BaseAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseAvatarView(Context context) {
        super(context);
        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs){
        // The layout is attached to this view directly, so the findViewById calls below look it up
        // among this view's children.
        LayoutInflater.from(context).inflate(R.layout.avatar_view, this, true);
        mAvatarImage = (ImageView) findViewById(R.id.avatar);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mAvatarImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onAvatarClick(BaseAvatarView.this);
                }

            }
        });

        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mListener != null){
                    mListener.onCheckedChanged(BaseAvatarView.this, isChecked);
                }
            }
        });

        // Subclasses that override init can assign other views to the two faces.
        mMainView = mAvatarImage;
        mFlippedView = mCheckbox;

        // It runs last so that mAvatarImage exists before a resource from XML is applied.
        initAttributeSet(context, attrs);
    }

    protected void initAttributeSet(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Avatar, 0,0);
            try{
                // Without the attribute, getResourceId returns the -1 default, and the layout's
                // image is kept.
                int avatarId = a.getResourceId(R.styleable.Avatar_avatar, -1);
                if(avatarId != -1){
                    mAvatarImage.setImageResource(avatarId);
                }
            }finally{
                // Recycled in finally so that the TypedArray is returned even if setting the image
                // throws.
                a.recycle();
            }
        }
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener){
        mListener = listener;
    }

    public void showAvatar(boolean show){
        if(show){
            // Nothing changes if the image is already visible, so the flipped view is left as it
            // is.
            if(mAvatarImage.getVisibility() != VISIBLE){
                mMainView.setVisibility(VISIBLE);
                mFlippedView.setVisibility(GONE);
            }
        }else{
            mMainView.setVisibility(GONE);
            mFlippedView.setVisibility(VISIBLE);
        }
    }

    public void setImageResource(int resId){
        mAvatarImage.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bm){
        mAvatarImage.setImageBitmap(bm);
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
    }

    /**
     * Appends two animators, one for each face, to targets without starting them. The caller is
     * expected to play them together.
     */
    public void attachAnimation(List<Animator> targets, boolean showAvatar){
        Context context = getContext();
        Animator animator;
        // Hiding the avatar uses the right-flip pair. The out animator targets the main view
        // and the in animator targets the flipped view.
        if(!showAvatar){
            animator = AnimatorInflater.loadAnimator(context, R.animator.flip_right_out);
            animator.setTarget(mMainView);
            targets.add(animator);
            animator = AnimatorInflater.loadAnimator(context, R.animator.flip_right_in);
            animator.setTarget(mFlippedView);
            targets.add(animator);
        }else{
            animator = AnimatorInflater.loadAnimator(context, R.animator.flip_left_out);
            animator.setTarget(mFlippedView);
            targets.add(animator);
            animator = AnimatorInflater.loadAnimator(context, R.animator.flip_left_in);
            animator.setTarget(mMainView);
            targets.add(animator);
        }
    }
}
