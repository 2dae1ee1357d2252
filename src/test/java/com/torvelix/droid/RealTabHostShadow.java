/*
 * Shadows TabHost and TabSpec without overriding any methods, so Robolectric runs their real code
 * and builds real tab indicator views.
 */
package com.torvelix.droid;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost code run (Robolectric's own TabHost shadow adds no tab indicator views),
 * so MainActivity's FragmentTabHost has real tabs. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
