package com.android.providers.calendar;

public final class R {
	public static final class attr {
	}
	
	public static final class drawable {
        public static final int app_icon = 0x7f020000;
	}
	
	public static final class id {
		public static final int text = 0x7f060000;
		
		public static final int confirm = 0x7f060001;
        public static final int delete = 0x7f060002;
        public static final int cancel = 0x7f060003;
	}

    public static final class layout {
    	// Dialog activity
        public static final int dialog_activity = 0x7f030000;
    }

    public static final class string {
        public static final int repeated = 0x7f050000;
        public static final int one_time = 0x7f050001;
        
        public static final int calendar_storage = 0x7f050002;
        public static final int upgrade_msg = 0x7f050003;
        public static final int calendar_default_name = 0x7f050004;
        
        public static final int calendar_info = 0x7f050005;
        public static final int calendar_info_error = 0x7f050006;
        public static final int calendar_info_no_calendars = 0x7f050007;;
        public static final int calendar_info_events = 0x7f050008;
        public static final int calendar_info_events_dirty = 0x7f050009;
        public static final int provider_label = 0x7f05000A;
        
        // debug tool
        public static final int debug_tool_delete_button = 0x7f05000B;
        public static final int debug_tool_start_button = 0x7f05000C;
        public static final int debug_tool_message = 0x7f05000D;
        
        public static final int debug_tool_email_sender_picker = 0x7f05000E;
        public static final int debug_tool_email_subject = 0x7f05000F;
        public static final int debug_tool_email_body = 0x7f050010;

        public static final int calendar_search_today = 0x7f050012;
        public static final int calendar_search_all_day = 0x7f050013;
    }

    public static final class xml {
        public static final int syncadapter = 0x7f040000;
    }
}
