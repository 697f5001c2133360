// Stand-in for the IDE platform's FileSaverDescriptor
package com.intellij.openapi.fileChooser

class FileSaverDescriptor(title: String, description: String, vararg extensions: String) : FileChooserDescriptor(true, false) {
  init {
    withTitle(title)
    withDescription(description)
    withExtensionFilter(*extensions)
  }
}
