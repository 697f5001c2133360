// Stand-in for the IDE platform's getPluginInfo
package com.intellij.internal.statistic.utils

/** Everything the host example loads comes from the one host plug-in, which may be reported. */
fun getPluginInfo(aClass: Class<*>): PluginInfo = PluginInfo("host", null, isSafeToReport = true)
