// Stand-in for the IDE platform's Navigatable
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean)
  fun canNavigate(): Boolean
  fun canNavigateToSource(): Boolean = canNavigate()
}
