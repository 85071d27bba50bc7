/*
 * One-method contract for reporting installed applications, kept through code shrinking by @Keep.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;

@Keep
public interface IAppInstallReportable {
    void reportInstalledApplication();
}
