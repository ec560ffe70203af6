/*
 * Computes the CRC32 of an app asset or of a file on disk by streaming it through a
 * CheckedInputStream, and returns 0 after reporting the error to ErrorReporter when the read
 * fails.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import com.lorvalin.yuwen.report.ErrorReporter;

public class ChecksumUtils {
   /**
    * Only IOException is caught here, so other runtime exceptions from opening the asset reach the
    * caller.
    */
   public static long getAssetChecksum(Context context, String assetName) {
      long checksum = 0L;
      CRC32 crc = new CRC32();

      try {
         InputStream input = context.getAssets().open(assetName);
         CheckedInputStream checkedInput = new CheckedInputStream(input, crc);

         byte[] buffer = new byte[32768];
         // read to the end so the checksum covers the whole stream
         while(checkedInput.read(buffer) != -1) {
            ;
         }

         checksum = checkedInput.getChecksum().getValue();
         checkedInput.close();
         input.close();
      } catch (IOException e) {
         // A fresh Throwable's top frame is this method, so the report names this file and the
         // line of that expression.
         StackTraceElement element = (new Throwable()).getStackTrace()[0];
         String location = element.getFileName() + ":" + element.getLineNumber();
         String message = e.toString();
         ErrorReporter.report(location, message);
      }

      return checksum;
   }

   public static long getFileChecksum(String path) {
      long checksum = 0L;
      CRC32 crc = new CRC32();

      try {
         File file = new File(path);
         FileInputStream input = new FileInputStream(file);
         CheckedInputStream checkedInput = new CheckedInputStream(input, crc);

         byte[] buffer = new byte[32768];
         // read to the end so the checksum covers the whole file
         while(checkedInput.read(buffer) != -1) {
            ;
         }

         checksum = checkedInput.getChecksum().getValue();
         checkedInput.close();
         input.close();
      } catch (Exception e) {
         // Any exception, including a missing file, is printed and reported, and 0 is returned.
         e.printStackTrace();
         StackTraceElement element = (new Throwable()).getStackTrace()[0];
         String location = element.getFileName() + ":" + element.getLineNumber();
         String message = e.toString();
         ErrorReporter.report(location, message);
      }

      return checksum;
   }
}
