package com.amazon.pim.platform.api;

/**
 * Peek directions as single-bit flags that OR together into a direction mask; PEEKALL combines all
 * four into 0xF.
 */
public interface PeekListenerInterface {
    public static final int PEEKLEFT = 0x1;
    public static final int PEEKRIGHT = 0x2;
    public static final int PEEKBACK = 0x4;
    public static final int PEEKFORWARD = 0x8;
    public static final int PEEKALL = (PEEKLEFT | PEEKRIGHT | PEEKBACK | PEEKFORWARD);

    void onPeekEvent(boolean show, int direction);
}
