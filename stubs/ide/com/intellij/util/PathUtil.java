// Stand-in for the IDE platform's PathUtil: path name helpers.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {
  }

  public static String getFileName(String path) {
    return PathUtilRt.getFileName(path);
  }
}
