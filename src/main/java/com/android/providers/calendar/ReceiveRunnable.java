/*
 * Defers a broadcast's handling: the constructor stores an intent, provider and pending result as
 * plain Objects, and run later casts them back and passes them to
 * CalendarProviderBroadcastReceiver.handleReceive on whichever thread calls it.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.Intent;

  /**
   ** Runnable that hands a received broadcast over to
   ** {@link CalendarProviderBroadcastReceiver}.
   */

final class ReceiveRunnable
  implements Runnable {

  /**
   ** The data passed in the constructor and forwarded by {@link #run}.
   */
  private final Object intent;
  /**
   * Kept as Object, so its type is only checked when execute casts it to CalendarProvider2.
   */
  private final Object provider;
  /**
   * Likewise unchecked until execute casts it to BroadcastReceiver.PendingResult.
   */
  private final Object pendingResult;

  /**
   ** Constructs a <code>ReceiveRunnable</code> with the data to forward.
   **
   ** @param  intent             The intent that was broadcast.
   ** @param  provider           The calendar provider that is receiving this
   **                            broadcast.
   ** @param  pendingResult      The parameters of a pending broadcast operation.
   */
  public ReceiveRunnable(final Object intent, final Object provider, final Object pendingResult) {
    // ensure inheritance
    super();

    // initializes instance attributes
    this.intent        = intent;
    this.provider      = provider;
    this.pendingResult = pendingResult;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Method:   run
  /**
   ** Execute this <code>ReceiveRunnable</code>.
   */
  @Override
  public final void run() {
    // All work happens in execute, so nothing is forwarded until this runnable is run.
    execute();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Method:   execute
  /**
   ** Invoke {@link CalendarProviderBroadcastReceiver}'s handleReceive method
   ** and pass the data transmitted to the constructor.
   */
  private final void execute() {
    // A wrongly typed value throws ClassCastException here rather than in the constructor, while
    // null values pass the casts unchanged.
    CalendarProviderBroadcastReceiver.handleReceive((Intent)this.intent, (CalendarProvider2)this.provider, (BroadcastReceiver.PendingResult)this.pendingResult);
  }
}
