// Stand-in for the IDE platform's PlatformUtils: which IDE this is, from the idea.platform.prefix property.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static String getPlatformPrefix() {
    return System.getProperty("idea.platform.prefix", "Idea");
  }

  public static boolean isRubyMine() {
    return "Ruby".equals(getPlatformPrefix());
  }

  public static boolean isPhpStorm() {
    return "PhpStorm".equals(getPlatformPrefix());
  }
}
