/*
 * Stand-in for the platform calendar library's recurrence rule (com.android.calendarcommon2), which
 * no registry serves; it holds only what ContactsEventUpdateIntentService uses: the frequency, and
 * toString() giving the RRULE of it ("FREQ=YEARLY"), empty while no frequency is set.
 */
package com.android.calendarcommon2;

public class EventRecurrence {
    public static final int YEARLY = 7;

    public int freq;

    @Override
    public String toString() {
        return freq == YEARLY ? "FREQ=YEARLY" : "";
    }
}
