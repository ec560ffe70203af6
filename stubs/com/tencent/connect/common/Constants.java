// Stand-in for the QQ open SDK's Constants (not served): the request code of the QQ login page.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 10100;
}
