/*
 * Stand-in for the launcher's content service item location (com.amazon.kindle.cms.api).
 */
package com.amazon.kindle.cms.api;

public enum ItemLocation {
    LOCAL_ONLY
}
