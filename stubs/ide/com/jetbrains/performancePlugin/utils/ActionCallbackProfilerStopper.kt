// Stand-in for the performance-testing plug-in's ActionCallbackProfilerStopper: a command's callback that would also
// stop a profiler started for the command (the stand-in has none running).
package com.jetbrains.performancePlugin.utils

import com.intellij.openapi.util.ActionCallback

class ActionCallbackProfilerStopper : ActionCallback()
