/*
 * Uses FileProvider exactly as inherited; the subclass declares nothing further.
 */
package com.lorvalin.yuwen.provider;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {
}
