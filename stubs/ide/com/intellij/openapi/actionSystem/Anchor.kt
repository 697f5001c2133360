// Stand-in for the IDE platform's Anchor
package com.intellij.openapi.actionSystem

enum class Anchor { FIRST, LAST, BEFORE, AFTER }
