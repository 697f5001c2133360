// Stand-in for the IDE platform's InplaceRefactoring: whether in-place refactorings show balloons without a display.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @Volatile private var showBalloonInHeadlessMode = false

  @JvmStatic fun isShowBalloonInHeadlessMode(): Boolean = showBalloonInHeadlessMode
  @JvmStatic fun setShowBalloonInHeadlessMode(show: Boolean) { showBalloonInHeadlessMode = show }
}
