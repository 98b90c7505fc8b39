// Stand-in for the crash-reporting kit Crashlytics: a kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
