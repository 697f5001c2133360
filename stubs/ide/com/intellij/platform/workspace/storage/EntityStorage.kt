// Stand-in for the IDE platform's workspace snapshot: its entities by class.
package com.intellij.platform.workspace.storage

class EntityStorage(private val entities: List<Any>) {
  fun <E : Any> entities(entityClass: Class<E>): Sequence<E> = entities.asSequence().filterIsInstance(entityClass)
}
