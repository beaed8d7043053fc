/*
 * Wraps a Context so that one string resource name resolves to a given value. getIdentifier maps
 * the name to an id, and getString returns the value for that id. Both go through one Resources
 * subclass built on the base context's assets, metrics and configuration, so every other resource
 * still resolves normally.
 */
package com.teltano.games;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * Test helper: the app's context with one string resource given another value (or added), as an
 * app variant would ship it.
 */
public class ResourceOverrideContext extends ContextWrapper {

    private final Resources resources;

    public ResourceOverrideContext(Context base, String name, String value) {
        super(base);
        Resources r = base.getResources();
        int existing = r.getIdentifier(name, "string", base.getPackageName());
        // An existing resource keeps its own id; a name the app lacks gets a fixed id so it can
        // still be looked up.
        int id = existing != 0 ? existing : 0x7f7f0001;
        resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public int getIdentifier(String n, String type, String pkg) {
                // Only the name is compared, so the override answers for any resource type or
                // package asked with that name.
                return n.equals(name) ? id : super.getIdentifier(n, type, pkg);
            }

            @Override
            public String getString(int i) {
                // Lookups by id reach the value, so code calling getString(getIdentifier(...))
                // sees the override.
                return i == id ? value : super.getString(i);
            }
        };
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
