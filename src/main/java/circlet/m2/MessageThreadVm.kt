/*
 * Closed set of thread states: canHaveThreads is false only for CantHaveThreadVm, and only
 * HasThreadVm carries a preview.
 */
package circlet.m2

import circlet.m2.threads.M2ThreadPreviewVm

/**
 * A message's thread as its channel allows it: none possible, none yet, or the thread.
 */
sealed class MessageThreadVm(val canHaveThreads: Boolean) {
    object CantHaveThreadVm : MessageThreadVm(false)
    object HasNoThreadVm : MessageThreadVm(true)
    class HasThreadVm(val thread: M2ThreadPreviewVm) : MessageThreadVm(true)
}
