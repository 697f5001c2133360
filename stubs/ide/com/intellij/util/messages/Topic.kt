// Stand-in for the IDE platform's message bus Topic
package com.intellij.util.messages

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>, val broadcastDirection: BroadcastDirection = BroadcastDirection.TO_CHILDREN) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)
  constructor(listenerClass: Class<L>, direction: BroadcastDirection) : this(listenerClass.simpleName, listenerClass, direction)

  enum class BroadcastDirection { TO_CHILDREN, NONE, TO_PARENT, TO_DIRECT_CHILDREN }

  @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
  annotation class AppLevel

  @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
  annotation class ProjectLevel

  override fun toString() = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}
