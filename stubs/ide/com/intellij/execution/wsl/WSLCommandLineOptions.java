// Stand-in for the IDE platform's WSLCommandLineOptions: how a command line is run inside WSL.
package com.intellij.execution.wsl;

public class WSLCommandLineOptions {
}
