// Stand-in for the GISM analytics SDK under com.elsavia.sdk (minified names as GismSdkHelper calls them): not served; plain analytics stand-in that records nothing outside.
package com.elsavia.sdk.b;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named event with string values, built by a_2. */
public class b_2 {
    final String name;
    final Map<String, String> values;

    private b_2(String name, Map<String, String> values) {
        this.name = name;
        this.values = values;
    }

    public static class a_2 {
        private String name;
        private final Map<String, String> values = new LinkedHashMap<>();

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public a_2 a(String key, String value) {
            values.put(key, value);
            return this;
        }

        public b_2 b() {
            return new b_2(name, values);
        }
    }
}
