// Stand-in for the IDE platform's serviceNotFoundError: the error for a service that is not registered.
package com.intellij.openapi.components

fun serviceNotFoundError(componentManager: ComponentManager, serviceClass: Class<*>): RuntimeException =
  IllegalStateException("Cannot find service ${serviceClass.name} in $componentManager")
