// Stand-in for Firebase Cloud Messaging's received message (b_2): its data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class b_2 {

    private final Map<String, String> data;

    public b_2(Map<String, String> data) {
        this.data = data;
    }

    // getData
    public Map<String, String> a() {
        return data;
    }
}
