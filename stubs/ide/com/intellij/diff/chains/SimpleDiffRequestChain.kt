// Stand-in for the IDE platform's SimpleDiffRequestChain: a chain over given producers.
package com.intellij.diff.chains

import com.intellij.diff.requests.DiffRequest

class SimpleDiffRequestChain private constructor(override val requests: List<DiffRequestProducer>) : DiffRequestChain {
  override var index: Int = 0

  constructor(request: DiffRequest) : this(listOf(object : DiffRequestProducer {
    override val name: String get() = request.title.orEmpty()
    override fun process(): DiffRequest = request
  }))

  companion object {
    @JvmStatic fun fromProducers(producers: List<DiffRequestProducer>): SimpleDiffRequestChain = SimpleDiffRequestChain(producers)
  }
}
