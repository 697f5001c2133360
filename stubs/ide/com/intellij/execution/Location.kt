// Stand-in for the IDE platform's Location: a place in the sources a run or test refers to.
package com.intellij.execution

import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement

abstract class Location<E : PsiElement> {
  abstract val psiElement: E
  open fun getNavigatable(): Navigatable? = psiElement as? Navigatable
}
