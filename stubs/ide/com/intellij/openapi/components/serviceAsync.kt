// Stand-in for the IDE platform's serviceAsync: a service got from a coroutine.
package com.intellij.openapi.components

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)
