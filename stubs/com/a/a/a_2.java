// Stand-in for the crash-reporting kit (obfuscated com.a.a.a_2, Crashlytics): a kit handed to
// b.a.a.a.c_2; it reports nothing.
package com.a.a;

public class a_2 {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
