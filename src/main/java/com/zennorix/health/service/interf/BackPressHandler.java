/*
 * SimpleBackActivity asks its page first, and returning false lets the next check or the default
 * back action run.
 */
package com.zennorix.health.service.interf;

/**
 * A page that handles the back key itself; true when it did.
 */
public interface BackPressHandler {
    boolean handleBackPress();
}
