// Stand-in for Firebase Remote Config's settings (e) and their builder (e.a_2). No setting is
// made by the app, so they hold nothing.
package com.google.firebase.b;

public class e {

    private e() {
    }

    public static class a_2 {

        // build
        public e a() {
            return new e();
        }
    }
}
