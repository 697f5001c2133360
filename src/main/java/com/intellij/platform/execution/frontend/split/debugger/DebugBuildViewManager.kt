package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.build.BuildViewManager

/**
 * Where the build views of debug sessions are shown: in the session's own tab.
 */
class DebugBuildViewManager : BuildViewManager()
