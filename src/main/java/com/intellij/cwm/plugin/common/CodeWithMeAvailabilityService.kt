/*
 * Gathers availability checks registered under an extension point and reports availability only
 * when every registered check agrees.
 */
package com.intellij.cwm.plugin.common

import com.intellij.openapi.extensions.ExtensionPointName

abstract class CodeWithMeAvailabilityService {
  abstract fun isAvailable(): Boolean

  companion object {
    val EP_NAME = ExtensionPointName.create<CodeWithMeAvailabilityService>("")

    /**
     * With no registrations this returns true; otherwise all stops asking at the first check that
     * returns false.
     */
    fun isAvailable(): Boolean = EP_NAME.extensionList.isEmpty() || EP_NAME.extensionList.all { it.isAvailable() }
  }
}
