// Stand-in for the GDT ad SDK's NativeUnifiedADData (not served): one loaded native ad; the stand-in loads never hand one out.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
