// Stand-in for the IDE platform's ExperimentalUI (the new UI switch; the stand-in shows the classic UI)
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = false
}
