// Stand-in for the IDE platform's build message event (errors, warnings, notes of a build).
package com.intellij.build.events

interface MessageEvent : BuildEvent {
  enum class Kind { ERROR, WARNING, INFO, STATISTICS, SIMPLE }

  val kind: Kind
  val group: String
  val detailedMessage: String?
}
