// Stand-in for Alipay's H5PayResultModel (not served): the result of an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String returnUrl;

    public String getReturnUrl() {
        // Always null, since nothing sets returnUrl; Alipay's SDK fills it in.
        return returnUrl;
    }
}
