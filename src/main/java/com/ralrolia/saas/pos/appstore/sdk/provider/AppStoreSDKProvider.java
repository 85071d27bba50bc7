/*
 * Declares the SDK's own FileProvider subclass, kept by @Keep.
 */
package com.ralrolia.saas.pos.appstore.sdk.provider;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

@Keep
public class AppStoreSDKProvider extends FileProvider {

}
