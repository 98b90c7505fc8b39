/*
 * Runs the browsing history step of a scan. The count is read on the thread that runs this
 * Runnable. A Runnable posted to the fragment's handler then stores it, counts it as one issue
 * when it is above zero, saves the running issue total and completes the current row.
 */
package com.bridazo.test.main.mainpager.securityscan;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityStatus;

final class BrowsingHistoryScanRunnable implements Runnable {

    private final SecurityScanFragment fragment;

    BrowsingHistoryScanRunnable(SecurityScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When this issue type is disabled, the count keeps the zero that startScan set, so no
        // issue is raised.
        if (SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_BROWSING_HISTORY")) {
            fragment.browsingHistoryCount = SecurityStatus.getBrowsingHistoryCount();
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                SecurityProvider.setBrowsingCount(HSApplication.getContext(), fragment.browsingHistoryCount);
                if (fragment.browsingHistoryCount > 0) {
                    fragment.issueCount++;
                    SecurityProvider.addScanIssue(fragment.mainActivity, fragment.mainActivity.getString(R.string.xd));
                    fragment.updateIssueSummary();
                }
                if (fragment.issueCount > 0) {
                    SecurityProvider.setSettingIssueCount(HSApplication.getContext(), fragment.issueCount);
                    SecurityStatus.setLastScanTime(System.currentTimeMillis());
                } else {
                    SecurityProvider.setSettingIssueCount(HSApplication.getContext(), 0);
                }
                // The row finishes at 100 and is shown as clean only when no history entries were
                // counted.
                fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, fragment.browsingHistoryCount <= 0);
            }
        });
    }
}
