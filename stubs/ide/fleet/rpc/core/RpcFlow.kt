// Stand-in for fleet.rpc's flow sent over an RPC call: in-process it is a plain flow.
package fleet.rpc.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class RpcFlow<T>(val flow: Flow<T>) : Flow<T> by flow {
  companion object {
    fun <T> empty(): RpcFlow<T> = RpcFlow(emptyFlow())
  }
}
