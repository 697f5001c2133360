package com.intellij.indexing.shared.download

import com.intellij.openapi.util.registry.Registry

/** Shared index downloads are on when the registry key `shared.indexes.download` is. */
internal val isEnabled: Boolean
  get() = Registry.`is`("shared.indexes.download")
