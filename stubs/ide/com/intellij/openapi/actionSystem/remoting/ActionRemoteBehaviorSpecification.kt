// Stand-in for the IDE platform's ActionRemoteBehaviorSpecification: on which side of a remote session an action runs.
package com.intellij.openapi.actionSystem.remoting

sealed interface ActionRemoteBehaviorSpecification {
  interface Frontend : ActionRemoteBehaviorSpecification
  interface Backend : ActionRemoteBehaviorSpecification
}
