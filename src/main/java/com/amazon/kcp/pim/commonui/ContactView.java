/*
 * Draws one contact bubble: the entry's display name, or its email address when the name is empty,
 * an optional contact photo, an optional badge icon beside the name, and a background that changes
 * when selected. The photo and badge settings are kept in fields and reapplied whenever a new
 * entry is set.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.contacts.ContactEntry;

public class ContactView extends RelativeLayout {
    private RelativeLayout mDisplayLayout;
    private ImageView mPhoto;
    private TextView mDisplayName;    
    private ContactEntry mContactEntry;
    /**
     * Drawable resource id shown to the left of the name; 0 shows none.
     */
    private int mBadgeDrawable = 0;
    private boolean mShowPhoto;
    
    public ContactView(Context context) {
        super(context);
        initializeComponents(context);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeComponents(context);
    }

    public ContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeComponents(context);
    }

    private void initializeComponents(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.contact_view, this);
        mDisplayLayout = (RelativeLayout) findViewById(R.id.display_layout);
        mPhoto = (ImageView) findViewById(R.id.contact_photo);
        mDisplayName = (TextView) findViewById(R.id.contact_name);
    }

    public ContactEntry getContactEntry() {
        return mContactEntry;
    }

    /**
     * A null entry is stored but leaves the shown name, badge and photo as they were.
     */
    public void setContactEntry(ContactEntry entry) {
        mContactEntry = entry;
        if (entry != null) {
            String displayName = entry.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = entry.getEmailAddress();
            }
            mDisplayName.setText(displayName);
            refreshDrawables();
            showPhoto(mShowPhoto);
        }
    }

    /**
     * When the photo is shown and the entry has no bitmap, the image view is hidden again, so
     * contacts without photos take no space.
     */
    public void showPhoto(boolean value) {
        mShowPhoto = value;
        mPhoto.setVisibility(mShowPhoto ? VISIBLE : GONE);
        if (mShowPhoto && mContactEntry != null) {
            Bitmap bitmap = mContactEntry.getPhoto(getContext());
            if (bitmap != null) {
                mPhoto.setImageBitmap(bitmap);
            } else {
                mPhoto.setVisibility(GONE);
            }
        }
    }

    public void setBadgeDrawable(int drawableId) {
        mBadgeDrawable = drawableId;
        refreshDrawables();
    }

    private void refreshDrawables() {
        mDisplayName.setCompoundDrawablesWithIntrinsicBounds(mBadgeDrawable, 0, 0, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only swaps the bubble background between the selected and normal drawables.
        mDisplayLayout.setBackgroundResource(selected ? R.drawable.button_contact_bubble_selected : R.drawable.button_contact_bubble);
    }
}
