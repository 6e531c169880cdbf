/*
 * Forwards to the page's own refresh; the wildcard type argument lets any page type through.
 */
package com.zennorix.health.ui.doctor;

import com.zennorix.health.base.BasePageFragment;

/**
 * Reloads a doctor list page from its first page.
 */
class DoctorListHelper {

    static void refresh(BasePageFragment<?> page) {
        page.refresh();
    }
}
