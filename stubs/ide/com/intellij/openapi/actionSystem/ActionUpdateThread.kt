// Stand-in for the IDE platform's ActionUpdateThread
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { EDT, BGT }
