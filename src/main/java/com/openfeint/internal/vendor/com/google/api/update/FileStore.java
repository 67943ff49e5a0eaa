/*
 * Declares two file fields and an input stream next to static helpers that return or test one
 * fixed string literal, read the clock, or run a short loop over sixteen steps.
 */
package com.openfeint.internal.vendor.com.google.api.update;

import java.io.File;
import java.io.FileInputStream;

public class FileStore  {
	private File primaryFile;
	private File backupFile;
	protected FileInputStream input;
	private static void stampTime() {
      System.currentTimeMillis();
    }

	private static void checkEmpty() {
      String str = "dqZlWPXZvaZwPcdM";
      if (str != null && str.equals("")) {
        str.substring(0, 2);
      }
    }

	
	protected static String getLabel() {
      return "dqZlWPXZvaZwPcdM";
    }

	private static String normalize() {
      String s = "dqZlWPXZvaZwPcdM";
      return s.contains("o") ? s.replace(" ", "") : s;
    }

	private static int blockSize() {
      return 16;
    }

	private static void accumulate() {
      int total = 0;
      // The terms run 2+4+...+32, so total ends at 272.
      for (int i = 0; i < 16; i++) {
        total += (i + 1) * 2;
      }
    }
}
