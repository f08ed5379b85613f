/*
 * Builds a themed Dialog from one custom layout and lets callers fill it through chained setter
 * calls. The Dialog is created in the constructor, and every setter writes straight into it and
 * makes the matching section visible. create() only hides the button bar when no button setter
 * ran, and it returns that same Dialog, so setters called after show() still change the live
 * dialog. Button taps go through handlers installed by the constructor, which call the stored
 * DialogInterface listeners when present and otherwise dismiss. The list setters share one
 * ListView and setView replaces the custom panel's content, so the last call of each kind wins.
 */
package com.amazon.kcp.pim.commonui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Class used to create PIM dialogs based on the pim_custom_dialog layout.
 */
public class PIMDialogBuilder {
    private Dialog mDialog;
    private Context mContext;
    private DialogInterface.OnClickListener mDialogPositiveOnClickListener;
    private DialogInterface.OnCancelListener mDialogOnCancelListener;
    private DialogInterface.OnClickListener mDialogNegativeOnClickListener;
    private TextView mTitleView;
    private TextView mSubtitleView;
    private View mTitlePanel;
    private boolean mHasButton;

    public PIMDialogBuilder(Context context) {
        mContext = context;
        // Created once per builder with its theme; every setter below works on this instance.
        mDialog = new Dialog(context, R.style.PIMCustomDialogTheme);
        mDialog.setContentView(R.layout.pim_custom_dialog);

        mDialogPositiveOnClickListener = null;
        mDialogNegativeOnClickListener = null;
        Button buttonPositive = (Button) mDialog.findViewById(R.id.buttonPositive);
        // Default positive handler: with a stored listener it only forwards the tap, so that
        // listener must dismiss the dialog itself; without one, the tap dismisses.
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (null != mDialogPositiveOnClickListener) {
                    mDialogPositiveOnClickListener.onClick(mDialog, Dialog.BUTTON_POSITIVE);
                } else {
                    mDialog.dismiss();
                }
            }

        });
        Button buttonNegative = (Button) mDialog.findViewById(R.id.buttonNegative);
        // Default negative handler with the same rule as the positive one. It calls
        // mDialogOnCancelListener first when that is set, and it closes with dismiss, not cancel.
        buttonNegative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (null != mDialogOnCancelListener) {
                    mDialogOnCancelListener.onCancel(mDialog);
                }
                if (null != mDialogNegativeOnClickListener) {
                    mDialogNegativeOnClickListener.onClick(mDialog, Dialog.BUTTON_NEGATIVE);
                } else {
                    mDialog.dismiss();
                }
            }

        });
        // The title views are kept in fields; the other sections are looked up each time they are
        // set.
        mTitleView = (TextView) mDialog.findViewById(R.id.textViewTitle);
        mSubtitleView = (TextView) mDialog.findViewById(R.id.textViewSubtitle);
        mTitlePanel = mDialog.findViewById(R.id.title_panel);

    }

    /**
     * Set the title of the dialog
     * 
     * @param titleId
     *            id of string
     */
    public PIMDialogBuilder setTitle(int titleId) {
        mTitleView.setText(titleId);
        mTitleView.setVisibility(View.VISIBLE);
        // The shared title panel is shown by either a title or a subtitle, so setting only one
        // still shows it.
        mTitlePanel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the title of the dialog
     * 
     * @param title
     *            string
     */
    public PIMDialogBuilder setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitlePanel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the subtitle of the dialog
     * 
     * @param titleId
     *            id of string
     */
    public PIMDialogBuilder setSubtitle(int titleId) {
        mSubtitleView.setText(titleId);
        mSubtitleView.setVisibility(View.VISIBLE);
        mTitlePanel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the subtitle of the dialog
     * 
     * @param title
     *            string
     */
    public PIMDialogBuilder setSubtitle(CharSequence title) {
        mSubtitleView.setText(title);
        mSubtitleView.setVisibility(View.VISIBLE);
        mTitlePanel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the message
     * 
     * @param messageId
     *            id of string
     */
    public PIMDialogBuilder setMessage(int messageId) {
        TextView textView = (TextView) mDialog.findViewById(R.id.textViewMessage);
        textView.setText(messageId);
        // Shows the whole message container, not only its text view.
        mDialog.findViewById(R.id.message).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the message
     * 
     * @param message
     *            string
     */
    public PIMDialogBuilder setMessage(CharSequence message) {
        TextView textView = (TextView) mDialog.findViewById(R.id.textViewMessage);
        textView.setText(message);
        mDialog.findViewById(R.id.message).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set the positive button of the dialog
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setPositiveButton(int textId) {
        Button button = (Button) mDialog.findViewById(R.id.buttonPositive);
        button.setText(textId);
        // Clears any stored listener so a tap falls back to dismissing, unless the
        // View.OnClickListener overload has already replaced the button's handler.
        mDialogPositiveOnClickListener = null;
        button.setVisibility(View.VISIBLE);
        // Any button setter marks the bar as needed; nothing clears the flag again.
        mHasButton = true;
        return this;
    }

    /**
     * Set the positive button of the dialog, listener will be call when user
     * click on this button
     * 
     * @param text
     *            string
     */
    public PIMDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonPositive);
        button.setText(text);
        // Stored for the constructor's handler, which calls it with the dialog and
        // BUTTON_POSITIVE.
        mDialogPositiveOnClickListener = onClickListener;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the positive button of the dialog, listener will be call when user
     * click on this button
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonPositive);
        button.setText(textId);
        mDialogPositiveOnClickListener = onClickListener;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the positive button of the dialog, listener will be call when user
     * click on this button
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setPositiveButton(int textId, View.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonPositive);
        button.setText(textId);
        // Without a listener the default click handler is kept.
        if (onClickListener != null) {
            // Replacing the handler detaches the constructor's handler for good, so
            // DialogInterface listeners set for this button later are never called. The View
            // listener must dismiss the dialog itself, for example with dismissDialog.
            button.setOnClickListener(onClickListener);
        }
        // Cleared so that, when no View listener was given, the kept default handler dismisses on
        // a tap.
        mDialogPositiveOnClickListener = null;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the negative button of the dialog
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setNegativeButton(int textId) {
        Button button = (Button) mDialog.findViewById(R.id.buttonNegative);
        button.setText(textId);
        // As for the positive button, clearing the listener makes a tap dismiss the dialog.
        mDialogNegativeOnClickListener = null;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the negative button of the dialog
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonNegative);
        button.setText(textId);
        mDialogNegativeOnClickListener = onClickListener;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the negative button of the dialog
     * 
     * @param text
     *            string
     */
    public PIMDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonNegative);
        button.setText(text);
        mDialogNegativeOnClickListener = onClickListener;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Set the negative button of the dialog
     * 
     * @param textId
     *            id of string
     */
    public PIMDialogBuilder setNegativeButton(int textId, View.OnClickListener onClickListener) {
        Button button = (Button) mDialog.findViewById(R.id.buttonNegative);
        button.setText(textId);
        // Without a listener the default click handler is kept.
        if (onClickListener != null) {
            // Same replacement as the positive overload: the stored negative listener and cancel
            // listener are no longer reached from this button.
            button.setOnClickListener(onClickListener);
        }
        mDialogNegativeOnClickListener = null;
        button.setVisibility(View.VISIBLE);
        mHasButton = true;
        return this;
    }

    /**
     * Register a listener called when the dialog will be cancel
     * 
     * @param cancelListener
     *            listener
     */
    public PIMDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        // Registered on the Dialog itself, so it runs when the Dialog is cancelled, for example
        // with the back key, and not when a button handler calls dismiss.
        mDialog.setOnCancelListener(cancelListener);
        return this;
    }

    public Dialog create() {
        // Hides the whole button container when no button setter ran; no other section is hidden
        // here.
        if (!mHasButton) {
            mDialog.findViewById(R.id.buttons).setVisibility(View.GONE);
        }
        // Every call returns the same Dialog, so create() and show() never build a new one.
        return mDialog;
    }

    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    public PIMDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Unlike the button listeners, this runs on every dismissal, including button taps,
        // dismissDialog and cancellation.
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void dismissDialog() {
        if (null != mDialog) {
            // Used by click handlers that replaced a button's default handling and so must close
            // the dialog themselves.
            mDialog.dismiss();
        }
    }

    public PIMDialogBuilder setIcon(int iconId) {
        // Makes the icon view visible; nothing in this builder hides it again.
        ImageView imageView = (ImageView) mDialog.findViewById(R.id.imageViewIcon);
        imageView.setImageResource(iconId);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    public PIMDialogBuilder setIcon(Drawable icon) {
        ImageView imageView = (ImageView) mDialog.findViewById(R.id.imageViewIcon);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * @param attrId
     *            the resource identifier of an attribute in the current theme
     *            whose value is the drawable to use as the icon
     */
    public PIMDialogBuilder setIconAttribute(int attrId) {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute, following references to the final resource, and shows that
        // drawable as the icon.
        mContext.getTheme().resolveAttribute(attrId, typedValue, true);
        setIcon(typedValue.resourceId);
        return this;
    }

    /**
     * Sets whether the dialog is cancelable or not. Default is true.
     */
    public PIMDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Set a list of items to be displayed in the dialog as the content, you
     * will be notified of the selected item via the supplied listener. This
     * should be an array type i.e. R.array.foo
     */
    public PIMDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        // Loads the string-array resource and shows it through the CharSequence overload.
        final String[] items = mContext.getResources().getStringArray(itemsId);
        return setItems(items, listener);
    }

    /**
     * Set a list of items to be displayed in the dialog as the content, you
     * will be notified of the selected item via the supplied listener.
     */
    public PIMDialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        final ListView listView = (ListView) mDialog.findViewById(R.id.listView);
        // Each row uses the list item layout, and the text goes into its view with id
        // android.R.id.text1.
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mContext,
                R.layout.pim_custom_dialog_list_item, android.R.id.text1, items);
        listView.setAdapter(adapter);
        // With no listener, any item click handler set on the list earlier is left in place.
        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the dialog and the row position; the dialog stays open unless the
                    // listener dismisses it.
                    listener.onClick(mDialog, position);
                }
            });
        }
        listView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set a list of items, specified by the adapter, to be displayed in the
     * dialog as the content, you will be notified of the selected item via the
     * supplied listener.
     */
    public PIMDialogBuilder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        // A checked position of -1 means no row is selected.
        return setAdapter(adapter, -1, listener);
    }

    /**
     * Set a list of items, specified by the adapter, to be displayed in the
     * dialog as the content, you will be notified of the selected item via the
     * supplied listener.
     * 
     * @param checkedItem
     *            specifies which item is selected. If &lt; 0, no selection is
     *            made.
     */
    public PIMDialogBuilder setAdapter(final ListAdapter adapter, final int checkedItem,
            final DialogInterface.OnClickListener listener) {
        final ListView listView = (ListView) mDialog.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // setSelection moves the list to that row; it sets no checked state.
        if (checkedItem >= 0) {
            listView.setSelection(checkedItem);
        }

        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onClick(mDialog, position);
                }
            });
        }
        listView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set a list of items, specified by the adapter, to be displayed in the
     * dialog as the content, you will be notified of the selected item via the
     * supplied item click listener.
     */
    public PIMDialogBuilder setItems(final ListAdapter adapter,
            final AdapterView.OnItemClickListener itemClickListener) {
        final ListView listView = (ListView) mDialog.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        if (itemClickListener != null) {
            // Handed over as is, so the listener gets the AdapterView, row view, position and id
            // instead of the dialog.
            listView.setOnItemClickListener(itemClickListener);
        }
        listView.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * Set a custom view in the dialog
     * 
     * @param view
     *            the view to be added to the dialog
     */
    public PIMDialogBuilder setView(View view) {
        final ViewGroup customPanel = (ViewGroup) mDialog.findViewById(R.id.custom_view);
        // Clears the panel first, so a second call replaces the earlier view instead of adding to
        // it; the view passed in must not already have a parent.
        customPanel.removeAllViews();
        customPanel.addView(view);
        customPanel.setVisibility(View.VISIBLE);
        return this;
    }

}
