/*
 * Robolectric shadows for TabHost and TabHost.TabSpec that declare no methods, so with them
 * registered every call on these classes runs the framework's own code.
 */
package com.zennorix.health;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that put Robolectric's own TabHost and TabSpec shadows aside, so that the real
 * classes build the tab indicators that MainActivity reads back.
 */
public final class TabHostShadows {
    private TabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
