// Stand-in for the IDE platform's PathEnvironmentVariableUtil: finding an executable on PATH.
package com.intellij.execution.configurations;

import java.io.File;

public final class PathEnvironmentVariableUtil {
  private PathEnvironmentVariableUtil() {
  }

  public static File findExecutableInPathOnAnyOS(String name) {
    String path = System.getenv("PATH");
    if (path == null) return null;
    for (String dir : path.split(File.pathSeparator)) {
      if (dir.isEmpty()) continue;
      // Tries name and .exe only; the platform uses PATHEXT on Windows.
      for (String candidate : new String[]{name, name + ".exe"}) {
        File file = new File(dir, candidate);
        if (file.isFile() && file.canExecute()) return file;
      }
    }
    return null;
  }
}
