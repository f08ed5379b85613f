/*
 * Holds the shared constants for social-network linking: intent action names, intent extra keys,
 * permission names, response keys and error codes. It also has an enum of supported networks.
 * Senders and receivers only match when they use exactly the same strings. The actions do not all
 * share one namespace prefix, so each full string must be copied as written. The enum maps between
 * each network's numeric code, its display name and a prefixed key.
 */
package com.amazon.identity.snds.api;

/**
 * Class to hold constants that regard SNDS
 */
public final class SNDSConstants
{
    /**
     * Private and empty, so the class is never instantiated and every member is reached
     * statically.
     */
    private SNDSConstants()
    {
    }

    /**
     * Key prefix.
     */
    private static final String KEY_PREFIX = "com.amazon.dcp.snds.";

    public static final String PERMISSIONS_SUFFIX = ".permissions";

    /**
     * The two error codes are plain ints with nothing else to tell them apart, so they must stay
     * distinct (2 and 1).
     */
    public static final int EXCEPTION_THROWN_ERROR = 2;

    public static final int INVALID_SOCIAL_NETWORK_TYPE_ERROR = 1;
    
	/**
	 * Has Permissions Action. This Action is used to Check if a service holds 
	 * certain permissions or not.
	 */
	public static final String HAS_PERMISSIONS_ACTION = "com.amazon.identity.snds.action.SNDS.has_permissions";
	
	/**
	 * Directed ID variant of the has permissions action.
	 * @see #HAS_PERMISSIONS_ACTION
	 */
	public static final String HAS_PERMISSIONS_DIRECTEDID_ACTION = "com.amazon.identity.snds.action.SNDS.has_permissions_directedId";

	/**
	 * Link Status check Action. This Action is used to Check if an Amazon 
	 * account is linked with a Social Network Account Type or not.
	 */
	public static final String GET_SNDS_LINK_STATUS_ACTION = "com.amazon.dcp.snds.action.SNDS.link_status.get";
	
	/**
	 * Link Status Set Action. This Action is used to set the Link Status
	 * of a Key belonging to an account.
	 */
	public static final String INTENT_ACTION_SET_SNDS_LINK_STATUS_SERVICE = "com.amazon.dcp.snds.action.SNDS.link_status.set";
	
	/**
	 * Permissions Changed Action. Signals that the Permissions
	 * a Key belonging to an Account with a Social Network has were changed.
	 */
	public static final String ACTION_SNDS_PERMISSIONS_CHANGED_INTENT = "com.amazon.dcp.snds.action.SNDS.permissions.changed";
	
	/**
	 * Link Status Changed Action. Signals that the Link Status
	 * of a Key belonging to an Amazon Account was changed.
	 */
	public static final String ACTION_SNDS_LINK_STATUS_CHANGED_INTENT = "com.amazon.dcp.snds.action.SNDS.link_status.changed";

	/**
	 * Action used to request the permissions required for social linking.
	 */
	public static final String ACTION_SNDS_REQUEST_PERMISSIONS_INTENT = "com.amazon.identity.snds.action.SNDS.request_permissions";

	/**
	 * Intent Action highlighting the call made to get an associated token for
	 * a new Social Network
	 */
    public static final String INTENT_ACTION_SNDS_PARSE_RESPONSE = "com.amazon.dcp.snds.action.SNDS.parse_response";
    
    /**
     * Intent Action used to return result from call to get an associated token for
	 * a new Social Network
	 * <br/><br/>
	 * 
	 * A Response that will be triggered when the Social Network SDK
	 * has called back after it has either Failed or completed with a Result.
	 * 
	 * Required Values Passed within Intent:
	 * <ul>
	 * <li>{@link #INTENT_EXTRA_SNDS_ACCOUNT}</li>
	 * <li>{@link #INTENT_EXTRA_SNDS_TYPE}</li> 
	 * <li>{@link #INTENT_EXTRA_SNDS_RESPONSE}</li>
	 * <li>{@link #INTENT_EXTRA_SNDS_PARSE_RESPONSE_ERROR}</li>
	 * </ul>
     */
    public static final String ACTION_SNDS_PARSE_RESPONSE_RESULT_INTENT = "com.amazon.dcp.snds.action.SNDS.parse_response_result";
    /**
     * Most extra keys share the "SNDS." prefix, and the code that puts an extra and the code that
     * reads it must use the identical key.
     */
    public static final String INTENT_EXTRA_SNDS_TYPE = "SNDS.type";
    public static final String INTENT_EXTRA_SNDS_RESPONSE = "SNDS.response";
    public static final String INTENT_EXTRA_SNDS_ERROR = "SNDS.error";
    /**
     * These two are bare words, without the "SNDS." prefix that the surrounding keys carry.
     */
    public static final String INTENT_EXTRA_SNDS_ERROR_NETWORK = "network";
    public static final String INTENT_EXTRA_SNDS_ERROR_USER = "user";
    public static final String INTENT_EXTRA_SNDS_WRITE_PRIVACY = "SNDS.write.privacy";
    public static final String INTENT_EXTRA_SNDS_THEME = "SNDS.theme";
    public static final String INTENT_EXTRA_SNDS_ACCOUNT = "SNDS.account";
    public static final String INTENT_EXTRA_SNDS_ACCOUNT_DIRECTEDID = "SNDS.account.directedID";
    public static final String INTENT_EXTRA_SNDS_PERMISSIONS_CSV = "SNDS.permissions.csv";
    public static final String INTENT_EXTRA_SNDS_FORCE_VALIDATE_TOKEN = "SNDS.validate_token.force";
    public static final String INTENT_EXTRA_SNDS_NICE_QUESTION = "SNDS.nice.question";
    public static final String INTENT_EXTRA_SNDS_PARSE_RESPONSE_ERROR = "SNDS.parse.response.error";
    public static final String INTENT_EXTRA_SNDS_IS_LINKED = "SNDS.is.linked";

    /**
     * These two permission names differ in one path segment ("permissions" against "permission"),
     * so copy them exactly rather than rebuilding one from the other.
     */
    public static final String PERMISSION_SNDS_PERMISSIONS_CHANGED = "com.amazon.dcp.snds.permissions.SNDS.permissions.changed";
    public static final String PERMISSION_SNDS_LINK_STATUS_CHANGED = "com.amazon.dcp.snds.permission.SNDS.link_status.changed";

    /**
     * Response keys are camelCase with no prefix, unlike the intent extra keys above.
     */
    public static final String HAS_PERMISSIONS_RESPONSE_KEY = "hasPermissions";

    public static final String MISSING_PERMISSIONS_KEY = "missingPermissions";

    public static final String IS_LINKED_RESPONSE_KEY = "isLinked";

    /**
     * Social Network Type Enumeration. Signifies all supported
     * Social Networks
     */
    public enum SocialNetworkType
    {
    	/**Facebook */
        FACEBOOK(0, "Facebook"),

        /** Twitter*/
        TWITTER(1, "Twitter"),

        /** Sina Weibo */
        SINA_WEIBO(2, "SinaWeibo"),

        /** Picasa */
        PICASA(3, "Picasa"),

        /** Google */
        GOOGLE(4, "Google"),

        /** Yahoo */
        YAHOO(5, "Yahoo"),

        /** Linked In */
        LINKED_IN(6, "LinkedIn"),

        /** WeChat */
        WECHAT(7, "WeChat");

        /**
         * Numeric code that fromValue matches on. It is set explicitly rather than taken from
         * declaration order, so reordering the constants does not change the mapping.
         */
        private final int mValue;
        /**
         * Display name, which also becomes the suffix of the key built by getKeyFromType.
         */
        private final String mName;
        
        private SocialNetworkType(final int value, final String name)
        {
            mValue = value;
            mName = name;
        }

        public int value()
        {
            return mValue;
        }

        public String getName()
        {
            return mName;
        }


        /**
         * Gets the key reference name for the given social network type
         *
         * @return The key for the reference value
         */
        public String getKeyFromType()
        {
            // Appends the display name to KEY_PREFIX, so WECHAT gives KEY_PREFIX followed by
            // "WeChat". Two types with the same display name would produce the same key.
            return KEY_PREFIX + getName();
        }

        /**
         * Maps a numeric code back to its type by scanning the constants in declaration order, so
         * 6 returns LINKED_IN. A code outside 0 to 7 returns null rather than throwing, and
         * callers must check for it. If two constants shared a code, the first one declared would
         * win.
         */
        public static SocialNetworkType fromValue(final int value)
        {
            // values() builds a new array on every call, so each lookup costs one array copy plus
            // a linear scan over eight constants.
            for (final SocialNetworkType item : SocialNetworkType.values())
            {
                if (item.value() == value)
                {
                    return item;
                }
            }

            return null;
        }

    }
}
