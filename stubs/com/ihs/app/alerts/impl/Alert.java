// Stand-in for the com.ihs framework's alert (an in-app prompt such as RateAlert): ready says
// whether it may be shown.
package com.ihs.app.alerts.impl;

public class Alert {

    public boolean ready;
}
