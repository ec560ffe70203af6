// Stand-in for the GDT ad SDK's DownloadConfirmListener (not served): the type an express ad view takes; the stand-in never asks it.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
