// Stand-in for the IDE platform's PluginInfo
package com.intellij.internal.statistic.utils

data class PluginInfo(val id: String?, val version: String?, val isSafeToReport: Boolean, val isDevelopedByJetBrains: Boolean = isSafeToReport)
