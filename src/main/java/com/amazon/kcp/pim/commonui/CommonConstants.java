package com.amazon.kcp.pim.commonui;

/**
 * Constants shared by the common UI.
 *
 */
public class CommonConstants {
    
    /**
     * The flag indicating that a toast message may be shown. 
     */
    public static final int FLAG_ALLOW_TOAST = 1024;
    
    /**
     * Intent extra carrying an account name.
     */
    public static final String EXTRA_ACCOUNT_NAME = "account_name";

}
