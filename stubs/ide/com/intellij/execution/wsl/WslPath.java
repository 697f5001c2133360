// Stand-in for the IDE platform's WslPath: a Windows UNC path into a WSL distribution (\\wsl$\<id>\path or \\wsl.localhost\<id>\path).
package com.intellij.execution.wsl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WslPath {
  private static final Pattern UNC = Pattern.compile("^[\\\\/]{2}(wsl\\$|wsl\\.localhost)[\\\\/]([^\\\\/]+)(.*)$", Pattern.CASE_INSENSITIVE);
  private final String myDistributionId;
  private final String myLinuxPath;

  private WslPath(String distributionId, String linuxPath) {
    myDistributionId = distributionId;
    myLinuxPath = linuxPath;
  }

  public String getDistributionId() {
    return myDistributionId;
  }

  public String getLinuxPath() {
    return myLinuxPath;
  }

  public static WslPath parseWindowsUncPath(String windowsUncPath) {
    Matcher m = UNC.matcher(windowsUncPath);
    if (!m.matches()) return null;
    String rest = m.group(3).replace('\\', '/');
    return new WslPath(m.group(2), rest.isEmpty() ? "/" : rest);
  }

  public static boolean isWslUncPath(String windowsUncPath) {
    return parseWindowsUncPath(windowsUncPath) != null;
  }

  /** Only on Windows are there WSL distributions to run in. */
  public static WSLDistribution getDistributionByWindowsUncPath(String windowsUncPath) {
    WslPath path = parseWindowsUncPath(windowsUncPath);
    if (path == null || !System.getProperty("os.name").toLowerCase().startsWith("windows")) return null;
    return new WSLDistribution(path.getDistributionId());
  }
}
