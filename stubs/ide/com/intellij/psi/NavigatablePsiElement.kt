// Stand-in for the IDE platform's NavigatablePsiElement
package com.intellij.psi

interface NavigatablePsiElement : PsiElement, com.intellij.pom.Navigatable {
  val name: String?
}
