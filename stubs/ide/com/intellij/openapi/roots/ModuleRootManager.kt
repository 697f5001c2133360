// Stand-in for the IDE platform's ModuleRootManager: a module's order entries.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module

class ModuleRootManager private constructor(private val module: Module) {
  val orderEntries: Array<OrderEntry> get() = module.orderEntries.toTypedArray()

  companion object {
    @JvmStatic fun getInstance(module: Module): ModuleRootManager = ModuleRootManager(module)
  }
}
