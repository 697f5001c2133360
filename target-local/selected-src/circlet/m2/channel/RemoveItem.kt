package circlet.m2.channel

/**
 * ind must be a valid index into values when invoked.
 */
private class RemoveItem(private val remove: MutableSet<String>, private val values: MutableList<ChannelItemModel>, private val ind: Int) :
    () -> Unit {
    override fun invoke() {
        // The id goes into the removed set before the row is dropped, as removal shifts later
        // indices.
        remove.add(values[ind].id)
        values.removeAt(ind)
    }
}
