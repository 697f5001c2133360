package circlet.m2.channel

/**
 * Overwrites in place, so list size and other indices stay unchanged.
 */
private class SetItem(private val values: MutableList<ChannelItemModel>, private val ind: Int, private val newValue: ChannelItemModel) :
    () -> Unit {
    override fun invoke() {
        values[ind] = newValue
    }
}
