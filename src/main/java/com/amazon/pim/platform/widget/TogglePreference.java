/*
 * Shows a checkbox preference as a pair of on and off radio bar buttons from the toggle widget
 * layout. onBindView marks the button that matches the checked state, attaches the click listener
 * and applies the focus setting. A click on either button, or an Enter or centre key release,
 * calls CheckBoxPreference's own onClick, which flips the stored value. Afterwards every text view
 * in the row is allowed to wrap.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.RadioBarButton;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.pim.platform.R;

/**
 * A toggle button to appear in a preference.
 */
public class TogglePreference extends CheckBoxPreference implements View.OnClickListener
{
    private RadioBarButton mOnButton;
    private RadioBarButton mOffButton;
    /**
     * Read only in onBindView, so a change made through setButtonsCanFocus takes effect the next
     * time the view is bound.
     */
    private boolean mCanButtonsFocus = true;
    
    /**
     * Constructor.
     * 
     * @param context Current context.
     */
    public TogglePreference(Context context) 
    { 
        super(context);
        setWidgetLayoutResource(R.layout.toggle_layout);
    }

    /**
     * Constructor.
     * 
     * @param context Current context.
     * @param attrs Attributes.
     */
    public TogglePreference(Context context, AttributeSet attrs) 
    { 
        super(context, attrs);
        setWidgetLayoutResource(R.layout.toggle_layout);
    }
    
    /**
     * Set whether buttons on/off are focusable.
     * @param canFocus set true to make focusable, false to prevent.
     */
    public void setButtonsCanFocus(boolean canFocus)
    {
        mCanButtonsFocus = canFocus;
    }
    
    @Override
    protected void onBindView(View view)
    {
        // The widget layout must contain both ids as RadioBarButtons, or the cast or the later
        // calls fail.
        mOnButton = (RadioBarButton)view.findViewById(R.id.on_button);
        mOffButton = (RadioBarButton)view.findViewById(R.id.off_button);
        if(isChecked())
        {
        	mOnButton.setChecked(true);
        }
        else
        {
        	mOffButton.setChecked(true);
        }
        
        mOnButton.setOnClickListener(this);
        mOffButton.setOnClickListener(this);
      
        mOnButton.setFocusable(mCanButtonsFocus);
        mOffButton.setFocusable(mCanButtonsFocus);

        // The superclass binds after the buttons are set up, and makeMultiline runs last so that
        // it sees the bound title and summary.
        super.onBindView(view);
        
        makeMultiline(view);
    }
    
    /**
     * Make the string label and summary able to be multiline.
     * @param view view containing the text.
     */
    protected void makeMultiline(View view)
    {
        // Recurses through every view group and turns each TextView beneath it into wrapping text
        // without ellipsis.
        if(view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup)view;
            for(int index = 0; index < group.getChildCount(); index++)
            {
                makeMultiline(group.getChildAt(index));
            }
        }
        else if(view instanceof TextView)
        {
            TextView textView = (TextView)view;
            textView.setSingleLine(false);
            textView.setEllipsize(null);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        // The clicked view is not checked, so both buttons trigger the same toggle of the checked
        // value.
        super.onClick();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // Only the release of Enter or D-pad centre with no modifier keys counts, so one press
        // toggles once; every other key is left unhandled.
        if(((keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) && (event.hasNoModifiers()) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            super.onClick();
            handled = true;
        }
        return handled;
    }
}
