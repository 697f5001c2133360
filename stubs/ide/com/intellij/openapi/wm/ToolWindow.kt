// Stand-in for the IDE platform's ToolWindow: a tool window of the IDE frame (no member is called yet).
package com.intellij.openapi.wm

interface ToolWindow
