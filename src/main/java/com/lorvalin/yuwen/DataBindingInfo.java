/*
 * Empty class whose only role is to carry the @BindingBuildInfo annotation.
 */
package com.lorvalin.yuwen;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
