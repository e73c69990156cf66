/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Analytics stand-in: builds the hit as a plain map. */
public class HitBuilders {
    public static class AppViewBuilder {
        public Map<String, String> build() { return new HashMap<>(); }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) { hit.put("category", category); return this; }

        public EventBuilder setAction(String action) { hit.put("action", action); return this; }

        public EventBuilder setLabel(String label) { hit.put("label", label); return this; }

        public EventBuilder setNonInteraction(boolean nonInteraction) { hit.put("nonInteraction", "" + nonInteraction); return this; }

        public Map<String, String> build() { return hit; }
    }
}
