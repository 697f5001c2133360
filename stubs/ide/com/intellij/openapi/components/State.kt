// Stand-in for the IDE platform's @State (persistent state storage)
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class State(
  val name: String,
  val storages: Array<Storage> = [],
  val reloadable: Boolean = true,
  val defaultStateAsResource: Boolean = false,
  val category: SettingsCategory = SettingsCategory.OTHER,
  val allowLoadInTests: Boolean = false,
)
