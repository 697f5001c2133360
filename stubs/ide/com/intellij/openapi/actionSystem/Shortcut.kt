// Stand-in for the IDE platform's Shortcut
package com.intellij.openapi.actionSystem

abstract class Shortcut
