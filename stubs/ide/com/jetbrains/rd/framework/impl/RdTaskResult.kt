// Stand-in for the rd protocol's RdTaskResult (com.jetbrains.rd, not available): a call's value or fault.
package com.jetbrains.rd.framework.impl

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Fault(val error: Throwable) : RdTaskResult<Nothing>()

  fun unwrap(): T = when (this) {
    is Success -> value
    is Fault -> throw error
  }

  companion object {
    fun <T> of(result: Result<T>): RdTaskResult<T> = result.fold({ Success(it) }, { Fault(it) })
  }
}
