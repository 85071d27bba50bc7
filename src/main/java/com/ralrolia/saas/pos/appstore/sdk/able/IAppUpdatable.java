/*
 * Contract for a releasable version checker: setters supply the target package, a request body and
 * a callback typed to CheckAppNewVersionResp, and checkApplicationVersion triggers the check; the
 * interface itself fixes no call order.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;

import com.ralrolia.saas.pos.appstore.sdk.IReleasable;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckAppNewVersionReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;

@Keep
public interface IAppUpdatable extends IReleasable {

    void setTargetPackage(String targetPackage);

    void setAppCallback(AppCallback<CheckAppNewVersionResp> appCallback);

    void checkApplicationVersion();

    void setUpdateRequestBody(CheckAppNewVersionReq checkAppNewVersionReq);
}
