package com.Ralbebex;

/**
 * 未读消息数变化; msgCount is the new count as text.
 */
public interface HintProintListener {
    void hintProintUpdate(String msgCount);
}
