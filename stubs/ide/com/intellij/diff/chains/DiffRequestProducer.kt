// Stand-in for the IDE platform's DiffRequestProducer: makes a diff request on demand.
package com.intellij.diff.chains

import com.intellij.diff.requests.DiffRequest

interface DiffRequestProducer {
  val name: String
  fun process(): DiffRequest
}
