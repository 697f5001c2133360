/*
 * Its single property always returns "txt" as the watch editor's file extension.
 */
package com.intellij.platform.execution.frontend.split.debugger

/**
 * Editors of watch expressions; expressions are plain text, evaluated on the backend.
 */
class ThinClientWatchEditorsProvider {
  val fileExtension: String get() = "txt"
}
