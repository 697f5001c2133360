// Stand-in for the IDE platform's debugger settings.
package com.intellij.xdebugger.impl.settings

class XDebuggerSettingManagerImpl private constructor() {
  class GeneralSettings {
    var isShowDebuggerOnBreakpoint: Boolean = true
  }

  val generalSettings = GeneralSettings()

  companion object {
    // Settings live only in memory here; the platform persists them.
    private val instance = XDebuggerSettingManagerImpl()
    @JvmStatic fun getInstanceImpl(): XDebuggerSettingManagerImpl = instance
  }
}
