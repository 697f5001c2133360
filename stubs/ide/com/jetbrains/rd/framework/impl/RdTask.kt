// Stand-in for the rd protocol's RdTask (com.jetbrains.rd, not available): the pending result of a call.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.reactive.OptProperty

class RdTask<T> {
  val result = OptProperty<RdTaskResult<T>>()
}
