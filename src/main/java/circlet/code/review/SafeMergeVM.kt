/*
 * Reactive safe-merge state: mutable flags for starting and stopping, plus the loading info of the
 * current safe merge, which may be null.
 */
package circlet.code.review

import circlet.client.api.MergeSelectOptions
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty

/**
 * Safe merge of a merge request: its progress, and the merge operation the merge dialog starts.
 */
interface SafeMergeVM {
    val isSafeMergeStarting: MutableProperty<Boolean>
    val isSafeMergeStopping: MutableProperty<Boolean>
    val safeMergeInfo: LoadingProperty<SafeMergeInfo?>

    /**
     * Suspends while the operation model is built under the given lifetime; a null result means no
     * model was created.
     */
    suspend fun createMergeOperationVM(lifetime: Lifetime, mergeOptions: MergeSelectOptions): MergeOperationVM?
}
