package circlet.m2.channel

/**
 * Adds newValue at the end; duplicates of an existing id are not checked.
 */
private class AppendItem(private val values: MutableList<ChannelItemModel>, private val newValue: ChannelItemModel) :
    () -> Unit {
    override fun invoke() {
        values.add(newValue)
    }
}
