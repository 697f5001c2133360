// Stand-in for the IDE platform's PathUtilRt: the last name of a path, with / or \ separators.
package com.intellij.util;

public final class PathUtilRt {
  private PathUtilRt() {
  }

  public static String getFileName(String path) {
    // A null path throws NullPointerException here, while the platform's getFileName returns an
    // empty string for it.
    int end = path.length();
    while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }
}
