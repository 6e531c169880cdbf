/*
 * Lets a tab's content react when its selected tab is tapped again.
 */
package com.zennorix.health.service.interf;

public interface TabReselectListener {
    void onTabReselected();
}
