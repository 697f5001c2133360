/*
 * Thread-local flag that is true only inside using, on the calling thread.
 */
package com.intellij.cwm.plugin.common.users

/**
 * Marks following requests this side sends itself, so that their echo from the model is not taken for the other side's.
 */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = local.get()

  fun <T> using(action: () -> T): T {
    val before = local.get()
    // Restoring the old value rather than false lets calls nest; work handed to another thread is
    // not marked.
    local.set(true)
    try {
      return action()
    }
    finally {
      local.set(before)
    }
  }
}
