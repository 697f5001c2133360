// Stand-in for the IDE platform's DiffRequestChain: diff requests shown one after another.
package com.intellij.diff.chains

interface DiffRequestChain {
  val requests: List<DiffRequestProducer>
  var index: Int
}
