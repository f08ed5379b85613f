/*
 * Shows a wrapping row of contact bubbles followed by an autocomplete text field. Typed addresses
 * become bubbles, and bubbles can be selected and removed by touch or the Delete key. Children 0
 * to mEntryCount-1 are always ContactView bubbles and the edit field sits after them, because new
 * bubbles are inserted at index mEntryCount. Adding entries posts a coalesced Runnable that starts
 * QueryContactsTask, which looks up every address in the device contacts off the UI thread. When
 * the task finishes, temporary entries whose address matched are swapped for resolved contacts.
 * Listeners are told when bubbles are added or removed and when the edit field gains or loses
 * focus.
 */
package com.amazon.kcp.pim.commonui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Data;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.amazon.perfmetrics.EmailPerfMetricsHelper;
import com.android.common.contacts.ContactEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * View which displays and allows editing of contact attributes 
 */
public class ContactListView extends FlowLayout {
    /**
     * Columns read from each contact row; their order must match the COLUMN_ constants below,
     * which index into it by position.
     */
    static final String[] PROJECTION_CONTACT_INFO = new String[] {
        ContactsContract.Data.DISPLAY_NAME,
        ContactsContract.Data.PHOTO_ID,
        ContactsContract.CommonDataKinds.Email.DATA
    };
    
    // Column indexes into PROJECTION_CONTACT_INFO
    private static final int COLUMN_DISPLAY_NAME = 0;
    private static final int COLUMN_PHOTO_ID = 1;
    private static final int COLUMN_EMAIL_ADDRESS = 2;

    /**
     * Interface definition for a callback to be invoked when the contact list is modified
     */
    public interface OnUpdateListener {
        /**
         * Called when a contact is added to or removed from the contact list view
         * @param view the contact list view which was modified
         */
        public void onUpdate(ContactListView view);
    }
    
    /**
     * Interface definition for a callback to be invoked when the focus of the edit view changes
     */
    public interface OnEditFocusListener {
        /**
         * Called when the focus of the edit view changes
         * @param view the contact list view whose focus changed
         * @param gainFocus if true, the edit view received focus.  False if it lost focus
         */
        public void onEditFocusChange(ContactListView view, boolean gainFocus);
    }
    
    /**
     * Resolves addresses against the contacts provider in the background. The address array given
     * to execute arrives as params[0]; a null or empty array yields a null result, which
     * onPostExecute ignores.
     */
    private static class QueryContactsTask extends AsyncTask<String[], Void, Map<String, ContactEntry>> {
        private final ContactListView mView;
        public QueryContactsTask(ContactListView view) {
            mView = view;
        }

        @Override
        protected Map<String, ContactEntry> doInBackground(String[]... params) {
            Map<String, ContactEntry> map = null;
            if (params[0] != null && params[0].length >= 1) {
                ContentResolver cr = mView.getContext().getContentResolver();
                map = getContactsFromDb(cr, params[0]);
            }
            return map;
        }
        
        @Override
        protected void onPostExecute(Map<String, ContactEntry> result) {
            if (result != null && !result.isEmpty()) {
                // examine all the tiles looking for temp entries
                for (int idx = mView.getChildCount() - 1; idx >= 0; idx--) {
                    View childView = mView.getChildAt(idx);
                    if (childView instanceof ContactView) {
                        ContactView addrView = (ContactView) childView;
                        if (addrView.getContactEntry().isTemp()) {
                            // The map keys are the addresses as stored in the contacts database,
                            // so only an exactly equal string matches a bubble's address.
                            ContactEntry contact = result.get(addrView.getContactEntry().getEmailAddress());
                            if (contact != null) {
                                // Only temp entries are replaced, so already resolved bubbles keep
                                // their entry. showPhoto is reapplied because addEntry creates
                                // bubbles with their photo hidden.
                                addrView.setContactEntry(contact);
                                addrView.showPhoto(mView.mShowPhotos);
                            }
                        }
                    }
                }
            }
        }
    }
    
    private Context mContext;

    private LayoutInflater mInflater;
    private InputMethodManager mInputManager;

    /**
     * Number of bubbles; it is also the child index of the edit field and the index where the next
     * bubble is inserted.
     */
    private int mEntryCount = 0;
    private boolean mEditable;
    private boolean mContactsQueryEnabled;
    private boolean mShowPhotos;
    /**
     * True when the trimmed edit text was empty after the latest text change. The key listener
     * uses it to tell a Delete that just cleared the field from one pressed on an already empty
     * field.
     */
    private boolean mEmptyFlag = false;

    private AutoCompleteTextView mEdit;

    private final Handler mHandler = new Handler();
    private OnUpdateListener mUpdateListener;
    private OnEditFocusListener mEditFocusListener;
    /**
     * The bubble currently marked selected, or null; a Delete key-up or any text change removes it
     * from the list.
     */
    private ContactView mSelection = null;
    private OnClickListener mItemClickListener;
    private AdapterView.OnItemClickListener mOnDropDownItemClickListener = new AdapterView.OnItemClickListener () {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // AutoCompleteTextView fills in the chosen suggestion before calling this listener, so
            // the field's text is the suggestion.
            String commitText = mEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(commitText) && mEditable) {
                // Parse the addresses out of the text; if the parser
                // fails, use the commit text as it is.
                ContactEntry[] parsedEntries = ContactEntry.parse(commitText);
                // Only the first parsed address becomes a bubble; a suggestion holding two
                // addresses adds just the first.
                if (parsedEntries != null && parsedEntries.length > 0) {
                    addEntry(parsedEntries[0]);
                }
                else {
                  addEntry(ContactEntry.createTempEntry(commitText));
                }
                // setText fires the text watcher, which sets mEmptyFlag to true. Resetting it
                // below lets the first Delete on the now empty field select the last bubble
                // instead of only clearing the flag.
                mEdit.setText("");
                // Reset the empty flag once the text has been committed
                mEmptyFlag = false;
            }
        }
    };

    /**
     * Tapping the container outside any bubble moves focus to the edit field and asks the input
     * method to show the keyboard.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mEdit.requestFocus();
            
            // Use the Input manager to show the keyboard explicitly.
            mInputManager.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    /**
     * Tapping inside the edit field drops any bubble selection and restores the cursor that
     * selecting had hidden.
     */
    private final OnClickListener mOnClickEditListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            mEdit.setCursorVisible(true);
        }
    };

    private OnFocusChangeListener mEditFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the cursor and keyboard. Losing it turns leftover text into a
            // temp bubble and drops the selection, so typed text is kept when focus moves away.
            if (hasFocus) {
                mEdit.setCursorVisible(true);
                showKeyboard();
            } else {
                commitText();
                clearSelection();
            }
            fireUpdateFocus(hasFocus);
        }
    };

    private OnTouchListener mEntryTouchListener = new OnTouchListener () {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In editable mode, pressing a bubble selects it and hides the edit cursor, so the
            // next Delete removes that bubble. Returning false leaves the event to the bubble, so
            // its click listener still runs.
            if (v instanceof ContactView && mEditable) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEdit.isFocused()) {
                        commitText();
                    } else {
                        mEdit.requestFocus();
                    }
                    // Selected after commitText, whose clearing of the field would delete it.
                    selectEntry(indexOfChild(v));
                    mEdit.setCursorVisible(false);
                }
            }
            return false;
        }
    };

    private final static String MAILTO_SCHEME = "mailto";
    private final OnClickListener mOnClickEntryListener = new OnClickListener () {
        @Override
        public void onClick(View v) {
            // Only read-only lists open contact screens; in editable mode a click just reaches
            // mItemClickListener.
            if (!mEditable && v instanceof ContactView) {
                ContactView contactView = (ContactView) v;
                ContactEntry entry = contactView.getContactEntry();
                
                // guard against a contact view associated with 
                // an invalid contact entry.
                if(entry == null) return;
                
                // Resolved entries open the Quick Contact window anchored to the bubble. Temp
                // entries open the show-or-create-contact screen for a mailto URI of the address,
                // prefilled with the display name when it has non-blank text.
                if (!entry.isTemp()) {
                    EmailPerfMetricsHelper.getInstance().logStartEventLow(
                        EmailPerfMetricsHelper.QUICK_CONTACT_DETAIL_LAUNCH,
                        0, 
                        -1);
                    
                    ContactsContract.QuickContact.showQuickContact(mContext, contactView, entry.getUri(), 
                        ContactsContract.QuickContact.MODE_MEDIUM, null);
                }
                else{
                    Uri uri = Uri.fromParts(MAILTO_SCHEME, entry.getEmailAddress(), null);
                    Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, uri);
                    intent.putExtra(ContactsContract.Intents.EXTRA_CREATE_DESCRIPTION,contactView.getContactEntry().getDisplayName());

                    // if empty, string null check for name.
                    String nameToUse = entry.getDisplayName();
                    if (nameToUse != null && !TextUtils.isEmpty(nameToUse.trim())) {
                        intent.putExtra(ContactsContract.Intents.Insert.NAME, nameToUse);
                    }
                    // The contact screen is cleared from the task when the task is reset, for
                    // example when the app is relaunched from the home screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    mContext.startActivity(intent);
                }
            }
            // Runs for every bubble click in both modes, after any contact screen has been
            // started.
            if (mItemClickListener != null) {
                mItemClickListener.onClick(v);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher () {

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the text deletes the selected bubble, so typing while a bubble is
            // selected replaces it.
            deleteSelection();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Computed from the text after this change. The Delete that erases the last visible
            // character therefore sets the flag before its key-up reaches mEditKeyListener.
            mEmptyFlag = TextUtils.isEmpty(s.toString().trim());
        }
    };

    private OnKeyListener mEditKeyListener = new OnKeyListener () {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key-up only, after the field has handled the key-down, so its text and
            // mEmptyFlag already reflect the key.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Enter commits typed text as a temp bubble only when no dropdown row is
                // highlighted, leaving a highlighted suggestion to the dropdown's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && !mEmptyFlag && mEdit.getListSelection() == AdapterView.INVALID_POSITION) {
                    commitText();
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // With a bubble selected, Delete removes it and consumes the key. Otherwise,
                    // trace "a" typed after two bubbles: the Delete that erases "a" set
                    // mEmptyFlag, so it only clears the flag. The next Delete sees an empty field
                    // and selects bubble index 1, and the third removes it.
                    if (deleteSelection())
                        return true;
                    else if (mEmptyFlag) {
                        mEmptyFlag = false;
                    } else if (TextUtils.isEmpty(mEdit.getText().toString().trim()) && mEntryCount > 0) {
                        selectEntry(mEntryCount - 1);
                    }
                    return false;
                }
            }
            return false;
        }
    };

    private Runnable mContactsQuery = new Runnable() {
        @Override
        public void run() {
            // Collects the address of every bubble, resolved ones included; internalAddEntry
            // ensures none is null. An empty list starts no task.
            ContactEntry[] entries = getEntries();
            if (entries == null || entries.length < 1) {
                return;
            }
            String[] addresses = new String[entries.length];
            for (int idx = 0; idx < entries.length; idx++) {
                addresses[idx] = (entries[idx]).getEmailAddress();
            }
            // A new task is created on each run because an AsyncTask instance can be executed only
            // once.
            new QueryContactsTask(ContactListView.this).execute(addresses);
        }
    };

    public void setEditable(boolean value) {
        mEditable = value;
        // GONE takes the edit field out of the layout, leaving a read-only row of bubbles.
        mEdit.setVisibility(mEditable ? VISIBLE : GONE);
    }

    public void setContactsQueryEnabled(boolean value) {
        mContactsQueryEnabled = value;
    }

    /**
     * Register a callback to be invoked when a contact entry is clicked
     * @param l the callback that will run
     */
    public void setOnItemClickListener(OnClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Register a callback to be invoked when a contact is added to or removed from the contact list
     * @param l the callback that will run
     */
    public void setOnUpdateListener(OnUpdateListener l) {
        mUpdateListener = l;
    }

    /**
     * Register a callback to be invoked when the edit view focus changes
     * @param l the callback that will run
     */
    public void setOnEditFocusChangedListener(OnEditFocusListener l) {
        mEditFocusListener = l;
    }

    /**
     * Show or hide contact photos for each entry in the list
     * @param value true to show contact photos, false to hide them
     */
    public void showPhotos(boolean value) {
        mShowPhotos = value;
    }

    /**
     * The adapter supplies the dropdown suggestions; AutoCompleteTextView requires it to be both a
     * ListAdapter and Filterable.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        mEdit.setAdapter(adapter);
    }
    
    public ContactListView(Context context) {
        super(context);
        initializeComponents(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeComponents(context, attrs);
    }

    public ContactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeComponents(context, attrs);
    }

    /**
     * Shared by all constructors. The edit field is added before any bubble, so it starts as the
     * last child.
     */
    private void initializeComponents(Context context, AttributeSet attrs) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        setFocusable(true); 
        // Lets the container show the focused or pressed states of the edit field.
        setAddStatesFromChildren(true);

        mEdit = (AutoCompleteTextView) mInflater.inflate(R.layout.contact_list_edit, null);
        mEdit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEdit.setOnKeyListener(mEditKeyListener);
        mEdit.setOnFocusChangeListener(mEditFocusChangeListener);
        mEdit.addTextChangedListener(mTextWatcher);
        mEdit.setOnClickListener(mOnClickEditListener);
        mEdit.setOnItemClickListener(mOnDropDownItemClickListener);
        // The id is read during construction, so an id assigned to this view later is not used as
        // the dropdown anchor.
        mEdit.setDropDownAnchor(getId());
        mEdit.setDropDownWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mEdit);

        setOnClickListener(mOnClickListener);

        if (attrs != null) {
            // Styleable indices 0, 1 and 2 are read into mShowPhotos, the editable setting and
            // mContactsQueryEnabled, each defaulting to true.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactListView);
            mShowPhotos = typedArray.getBoolean(0, true);
            setEditable(typedArray.getBoolean(1, true));
            mContactsQueryEnabled = typedArray.getBoolean(2, true);
            typedArray.recycle();
        } else {
            // Without attributes, mContactsQueryEnabled keeps its false default, so no lookups run
            // until setContactsQueryEnabled(true). The edit field keeps its inflated visibility.
            mShowPhotos = true;
            mEditable = true;
        }
    }

    private void fireOnUpdate() {
        if (mUpdateListener != null) {
            mUpdateListener.onUpdate(this);
        }
    }

    private void fireUpdateFocus(boolean gainFocus) {
        if (mEditFocusListener != null) {
            mEditFocusListener.onEditFocusChange(this, gainFocus);
        }
    }

    private void showKeyboard() {
        mInputManager.showSoftInput(mEdit, 0);
    }

    /**
     * Turns trimmed non-blank text into an unresolved temp bubble and leaves resolution to the
     * posted contacts query. Text made only of spaces is neither committed nor cleared.
     */
    private void commitText() {
        String commitText = mEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(commitText)) {
            addEntry(ContactEntry.createTempEntry(commitText));
            mEdit.setText("");
            mEmptyFlag = false;
        }
    }

    // Commits any text still left in the edit view as an entry, so callers
    // outside of ContactListView can flush the edit state on demand.
    public void processUnCommitedText() {
        // Skips the commit when the latest change left the field blank; commitText also checks for
        // empty text itself.
        if (!mEmptyFlag) {
            commitText();
        }
    }
    
    /**
     * Callers pass bubble indexes. An index with no child leaves nothing selected, and only one
     * bubble is selected at a time.
     */
    private void selectEntry(int index) {
        clearSelection();
        mSelection = (ContactView) getChildAt(index);
        if (mSelection != null) {
            mSelection.setSelected(true);
            mEdit.setCursorVisible(false);
        }
    }

    /**
     * Returns whether a bubble was selected; the bubble itself stays in the list.
     */
    private boolean clearSelection() {
        boolean cleared = false;
        if (mSelection != null) {
            mSelection.setSelected(false);
            mSelection = null;
            cleared = true;    
        }
        
        return cleared;
    }

    /**
     * Removes the selected bubble, keeps mEntryCount in step with the child list and restores the
     * edit cursor. Returns false when nothing is selected.
     */
    private boolean deleteSelection() {
        boolean deleted = false;
        if (mSelection != null) {
            removeView(mSelection);
            deleted = true;
            mEntryCount--;
            mSelection.setSelected(false);
            mSelection = null;
            mEdit.setCursorVisible(true);
        }
        return deleted;
    }

    /**
     * Entries without an email address are rejected and return false. showPhoto true applies the
     * list's photo setting now; false leaves the photo hidden until a query resolves the entry.
     * Each successful add notifies the update listener.
     */
    private boolean internalAddEntry(ContactEntry entry, boolean showPhoto) {
        boolean added = false;
        if (entry != null && entry.getEmailAddress() != null) {
            ContactView addrView = new ContactView(mContext);
            addrView.setContactEntry(entry);
            if (showPhoto) {
                addrView.showPhoto(mShowPhotos);
            }
            addrView.setOnTouchListener(mEntryTouchListener);
            addrView.setOnClickListener(mOnClickEntryListener);
            // Inserting at mEntryCount keeps the edit field last: with bubbles [A, B] and the
            // field at index 2, a new C goes to index 2 and the field moves to 3.
            addView(addrView, mEntryCount);
            mEntryCount++;
            added = true;
            fireOnUpdate();
        }

        return added;
    }

    /**
     * Add an entry to the contact list
     * @param entry the address to add
     */
    public void addEntry(ContactEntry entry) {
        // Adds the bubble at once and resolves the address later through the coalesced background
        // query.
        if (internalAddEntry(entry, false)) {
            postContactsQuery();
        }
    }
    
    /**
     * Add an entry to the contact list synchronously
     * @param entry the address to add
     */
    public void addEntrySync(ContactEntry entry) {
        // Looks the address up on the calling thread and adds the database contact when one is
        // found, so the bubble is resolved at once. Posts no background query.
        if (entry != null && entry.getEmailAddress() != null) {
            // Check if the email address is already in the device contact database
            ContactEntry contactEntry = entry;
            ContactEntry dbContact = getContactFromDb(mContext.getContentResolver(), entry.getEmailAddress());
            if (dbContact != null) {
                contactEntry = dbContact;
            }
            internalAddEntry(contactEntry, true);
        }
    }

    /**
     * Add a list of contacts to the ContactListView
     * @param entries the list of contacts to add
     */
    public void addEntries(ContactEntry[] entries) {
        if (entries != null) {
            for (ContactEntry addr : entries) {
                internalAddEntry(addr, false);
            }
            // One query is posted for the whole batch, even when some entries were skipped.
            postContactsQuery();
        }
    }

    /**
     * Returns the number of contacts currently in the ContactListView
     */
    public int getEntryCount() {
        return mEntryCount;
    }

    /**
     * Returns the ContactEntry object located at the specified position in the ContactListView
     * @param idx the position of the contact in the ContactListView
     * @return the ContactEntry object
     */
    public ContactEntry getEntryAt(int idx) {
        // idx is a child index. The edit field or an index past the last child returns null, so
        // idx equal to getEntryCount() yields null.
        ContactEntry entry = null;
        View v = getChildAt(idx);
        if (v instanceof ContactView) {
            entry = ((ContactView) v).getContactEntry();
        }
        return entry;
    }

    /**
     * Returns the ContactView object located at the specified position in the ContactListView. It will return NULL if the position
     * is invalid.
     * @param position the position of the ContactView in the the ContactListView
     * @return the ContactView object
     */
    public ContactView getEntryViewAt(int position) {
        ContactView entryView = null;
        // The index is bounded by mEntryCount, so the edit field is never returned.
        if ((position >= 0) && (position < mEntryCount)) {
            View v = getChildAt(position);
            if (v instanceof ContactView) {
                entryView = ((ContactView) v);
            }
        }
        return entryView;
    }

    /**
     * Returns a list of all of the ContactEntry objects located in the ContactListView
     * @return the list of ContactEntry objects
     */
    public ContactEntry[] getEntries() {
        // The array length equals mEntryCount and follows display order; an empty list gives a
        // zero-length array.
        ContactEntry[] entries = new ContactEntry[mEntryCount];
        for (int idx = 0; idx < mEntryCount; idx++) {
            entries[idx] = getEntryAt(idx);
        }
        return entries;
    }

    public void clear() {

        int prevCount = mEntryCount;

        // remove all views and add back in the text edit view
        clearSelection();
        removeAllViews();
        // removeAllViews also detaches the edit field, so it is added back to keep it the last
        // child. Listeners are notified only if bubbles were actually removed.
        mEntryCount = 0;
        addView(mEdit);

        if (prevCount > 0) {
            fireOnUpdate();
        }
    }

    /**
     * Returns true if all entries in the ContactListView are valid
     * @return true if all of the entries are valid, false if any is invalid
     */
    public boolean entriesAreValid() {
        // An empty list counts as valid; a bubble with no entry counts as invalid.
        for (int idx = 0; idx < mEntryCount; idx++) {
            ContactEntry entry = getEntryAt(idx);
            if (entry == null || !entry.isValidAddress()) {
                return false;
            }
        }
        return true;
    }
    
    private void postContactsQuery() {
        if (mContactsQueryEnabled) {
            // Removing the pending run first coalesces requests: adding three entries before the
            // handler runs posts a single query that covers all of them.
            mHandler.removeCallbacks(mContactsQuery);
            mHandler.post(mContactsQuery);
        }
    }

    /**
     * Returns the first matching contact for one address, or null. The email lookup URI carries
     * the encoded address as a path segment, and the returned entry holds a contact lookup URI.
     */
    private static ContactEntry getContactFromDb(ContentResolver cr, String email) {
        ContactEntry entry = null;
        Uri uri = Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI, Uri.encode(email));
        Cursor cursor = cr.query(uri,
                PROJECTION_CONTACT_INFO, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    entry = ContactEntry.createEntry(cursor.getString(COLUMN_DISPLAY_NAME), email,
                            cursor.getLong(COLUMN_PHOTO_ID), Data.getContactLookupUri(cr, uri));
                }
            } finally {
                cursor.close();
            }
        }

        return entry;
    }

    /**
     * Maps each found address to its contact and is empty when nothing matched; the entries carry
     * no lookup URI. Addresses are passed as selection arguments, one placeholder each.
     */
    private static Map<String, ContactEntry> getContactsFromDb(ContentResolver cr, String[] addresses) {
        Map<String, ContactEntry> map = new HashMap<String, ContactEntry> ();
        if (addresses == null || addresses.length == 0) {
            return map;
        }

        // For three addresses the loop builds " IN(?,?,?,". Removing the last comma and appending
        // ")" gives " IN(?,?,?)".
        StringBuffer sb = new StringBuffer(" IN(");
        for(int idx = 0; idx < addresses.length; idx++) {
            sb.append("?,");
        }
        // Delete the trailing ','
        sb.deleteCharAt(sb.length()-1);
        sb.append(")");

        // Construct the where clause to query the data table in the database
        String where = Data.MIMETYPE + "='" + (Email.CONTENT_ITEM_TYPE) + "' AND "
             + ((Email.ADDRESS) + sb);

        // Limits rows to email data whose address is one of the arguments.
        Cursor cursor = cr.query(Data.CONTENT_URI, PROJECTION_CONTACT_INFO, where, addresses, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String email = cursor.getString(COLUMN_EMAIL_ADDRESS);
                    ContactEntry entry = ContactEntry.createEntry(cursor.getString(COLUMN_DISPLAY_NAME), cursor.getString(COLUMN_EMAIL_ADDRESS),
                            cursor.getLong(COLUMN_PHOTO_ID), null);
                    // When several rows share an address, only the last one read is kept.
                    map.put(email, entry);
                }
            } finally {
                cursor.close();
            }
        }
        return map;
    }
}
