/*
 * Callbacks for building a screen's tabs and for resetting them.
 */
package com.zennorix.health.service.interf;

public interface TabSetupListener {
    void setupTabs();
    void onTabsReset();
}
