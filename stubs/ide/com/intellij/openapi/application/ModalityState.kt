// Stand-in for the IDE platform's ModalityState
package com.intellij.openapi.application

import java.awt.Component

open class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  /**
   * All of these give NON_MODAL; in the platform, any() and current() are different states.
   */
  companion object {
    @JvmField val NON_MODAL = ModalityState("NON_MODAL")
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    @JvmStatic fun any(): ModalityState = NON_MODAL
    @JvmStatic fun current(): ModalityState = NON_MODAL
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    @JvmStatic fun stateForComponent(component: Component): ModalityState = NON_MODAL
  }
}
