// Stand-in for the rd UI's registry of view binders (com.jetbrains.rd, not available): the host registers one per backend view model class.
package com.jetbrains.rd.ui.bindable

import java.util.concurrent.ConcurrentHashMap

object ViewBinders {
  private val binders = ConcurrentHashMap<Class<*>, ViewBinder<*>>()

  fun <T : Any> register(modelClass: Class<T>, binder: ViewBinder<T>) { binders[modelClass] = binder }

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> find(model: T): ViewBinder<T>? = binders[model.javaClass] as ViewBinder<T>?
}
