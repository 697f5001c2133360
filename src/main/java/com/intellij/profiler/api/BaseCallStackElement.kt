/*
 * Base for call-stack elements, which compare and hash by fullName alone, so elements with equal
 * full names match across subclasses. By default an element is not navigatable.
 */
package com.intellij.profiler.api

import com.intellij.openapi.project.Project
import com.intellij.psi.NavigatablePsiElement

abstract class BaseCallStackElement {
  open val isNavigatable = false
  open fun calcNavigatables(project: Project): Array<NavigatablePsiElement> {
    return emptyArray()
  }

  abstract fun fullName(): String

   override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BaseCallStackElement) return false

    return fullName() == other.fullName()
  }

   override fun hashCode(): Int {
     return fullName().hashCode()
   }
}
