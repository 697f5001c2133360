/*
 * Sealed set of immutable figures for one displayed node, with a plain variant and a variant that
 * also carries a baseline value for comparisons.
 */
package com.intellij.profiler.ui.callusage

/**
 * Immutable info about a call tree node shown on the UI.
 * */
sealed class UIVisibleCallTreeNodeInfo(
  val value: Long,
  val fractionOfParentCall: Double,
  val fractionOfAllCalls: Double) {

  class Regular(
    value: Long,
    fractionOfParentCall: Double,
    fractionOfAllCalls: Double) : UIVisibleCallTreeNodeInfo(value,fractionOfParentCall, fractionOfAllCalls)

  /**
   * Passes newValue to the base class, so value reads the new side while baselineValue keeps the
   * other.
   */
  class Diff(
    val baselineValue: Long,
    newValue: Long,
    fractionOfParentCall: Double,
    fractionOfAllCalls: Double) : UIVisibleCallTreeNodeInfo(newValue,fractionOfParentCall, fractionOfAllCalls)

}
