// Stands in for the com.ihs security engine's app-scan callback (outside library).
package com.ihs.device.clean.security.scan;

import com.ihs.device.clean.security.HSSecurityInfo;

import java.util.List;

public interface ScanListener {
    void onStarted(int totalCount);

    void onProgress(int index, HSSecurityInfo info);

    void onSucceeded(List<HSSecurityInfo> results);

    void onFailed();
}
