// Stand-in for the IDE platform's PsiLocation: the location of one PSI element.
package com.intellij.execution

import com.intellij.psi.PsiElement

open class PsiLocation<E : PsiElement>(override val psiElement: E) : Location<E>()
