package circlet.m2.channel

import circlet.client.api.CPrincipal

/**
 * ind must be a valid index into values when invoked.
 */
private class ReplaceOrRemoveItem(private val values: MutableList<ChannelItemModel>, private val ind: Int, private val remove: MutableSet<String>) :
    () -> Unit {
    override fun invoke() {
        // Items without a thread are deleted and their id recorded in the removed set.
        val old = values[ind]
        if (old.thread == null) {
            remove.add(old.id)
            values.removeAt(ind)
        } else {
            // An item with a thread stays as a blank removed placeholder so the thread is kept
            values[ind] = old.copy(text = "",
                                   isRemoved = true,
                                   attachedFile = null,
                                   author = CPrincipal("", null),
                                   replyMessage = null,
                                   messageStyle = null)
        }
    }
}
