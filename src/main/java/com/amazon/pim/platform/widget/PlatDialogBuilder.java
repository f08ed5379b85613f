/*
 * Extends AlertDialog.Builder so that it remembers the dialog it built and can apply a list
 * selection to it. A selection asked for before create() is stored and applied once the dialog
 * exists. show() reuses a dialog that was already created instead of building another.
 */
package com.amazon.pim.platform.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

public class PlatDialogBuilder extends AlertDialog.Builder {

  private AlertDialog mDialog;
  /**
   * -1 means no selection is waiting to be applied.
   */
  private int mPendingSelection = -1;

  public PlatDialogBuilder(Context context) {
    super(context);
  }

  public PlatDialogBuilder(Context context, int theme) {
    super(context, theme);
  }

  @Override
  public AlertDialog create() {
    mDialog = super.create();
    // This runs after mDialog is assigned, so setSelection can reach the new dialog's list view.
    if(mPendingSelection != -1)
    {
      setSelection(mPendingSelection);
    }

    return mDialog;
  }

  @Override
  public AlertDialog show() {
    if (mDialog == null) {
      mDialog = create();
    }
    mDialog.show();
    return mDialog;
  }

  public PlatDialogBuilder setSubtitle(CharSequence title) {
    return this;
  }

  public PlatDialogBuilder setSelection(int checkedItem) {
	  // If there is no dialog or list view yet, or the index is negative, the index is stored
	  // instead, for create() to apply.
	  if (mDialog != null && checkedItem >= 0) {
	      ListView listView = mDialog.getListView();
	      if(listView != null)
	      {
	    	  listView.setSelection(checkedItem);
	    	  return this;
	      }
	  }
	  mPendingSelection = checkedItem;
	  return this;
  }

  public ListView getListView()
  {
	  return mDialog != null ? mDialog.getListView() : null;
  }
  
  public void setTitleAsSingleLine(boolean singleLine) {
  }

  public void ellipsizeTitle(TextUtils.TruncateAt truncateAt) {
  }
}
