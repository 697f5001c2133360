package com.intellij.indexing.shared.download

/** A section of the settings page built with the old UI DSL, under [key] (the section's mode). */
open class SharedIndexesConfigurableScopeBase(val key: String)
