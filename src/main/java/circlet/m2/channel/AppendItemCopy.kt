/*
 * Deferred action that appends the given item to the end of the list when invoked.
 */
package circlet.m2.channel

private class AppendItemCopy(private val values: MutableList<ChannelItemModel>, private val newValue: ChannelItemModel) :
    () -> Unit {
    override fun invoke() {
        values.add(newValue)
    }
}
