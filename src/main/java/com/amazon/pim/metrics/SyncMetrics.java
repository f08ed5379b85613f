/*
 * Defines key sets for counting sync server requests and failures: components for the server or
 * protocol, events for the kind of request, and child counters for the data type or provider. They
 * are plain enums whose getString returns the reported name, so they can be passed anywhere a
 * MetricsManager Component, Event or ChildCounter is expected, such as the PimMetricsLoggingHelper
 * increment methods.
 */
package com.amazon.pim.metrics;

import com.amazon.pim.platform.api.MetricsManager;

public class SyncMetrics {

    /**
     * Which server type or failure group a count is recorded under.
     */
    public static enum Components implements MetricsManager.Component {
        EXCHANGE_SERVER_REQUESTS("ExchangeServerRequests"),
        POP_IMAP_SERVER_REQUESTS("PopImapServerRequests"),
        CALDAV_SERVER_REQUESTS("CaldavServerRequests"),
        CARDDAV_SERVER_REQUESTS("CarddavServerRequests"),
        CALDAV_REQUEST_FAILURES("CaldavRequestFailures"),
        CARDDAV_REQUEST_FAILURES("CarddavRequestFailures")
        ;

        private String mValue;

        private Components(String s) {
            mValue = s;
        }

        public String getString() {
            return mValue;
        }
    };

    /**
     * Breaks a count down by data type or by mail provider.
     */
    public static enum ChildCounters implements MetricsManager.ChildCounter {
        EMAIL("Email"),
        CONTACT("Contact"),
        CALENDAR("Calendar"),
        ATTACHMENT("Attachment"),
        GMAIL("Gmail"),
        YAHOO("Yahoo");

        private String mValue;

        private ChildCounters(String s) {
            mValue = s;
        }

        public String getString() {
            return mValue;
        }
    }

    /**
     * The request or operation being counted; HTTP_FAILURE pairs with the failure components.
     */
    public static enum Events implements MetricsManager.Event {
        AUTOSYNC("AutoSync"),
        MANUALSYNC("ManualSync"),
        FOLDERSYNC("FolderSync"),
        PING("Ping"),
        SEARCH("Search"),
        FETCH("Fetch"),
        SEND("Send"),
        PRINCIPAL_URL("PrincipalUrl"),
        ROOT_CALENDAR("RootCalendar"),
        SERVICE_URL("ServiceUrl"),
        ROOT_COLLECTION("RootCollection"),
        SUB_COLLECTION("SubCollection"),
        CONTACT_LIST("ContactList"),
        CALENDAR_LIST("CalendarList"),
        CALENDAR_EVENT_LIST("CalendarEventList"),
        GET_DATA("GetData"),
        DATA_DELETE("DataDelete"),
        DATA_ADD("DataAdd"),
        DATA_UPDATE("DataUpdate"),
        HTTP_FAILURE("HttpFailure")
        ;

        private String mValue;
        private Events(String s) {
            mValue = s;
        }

        public String getString() {
            return mValue;
        }
    }

}
