package circlet.m2.channel

private class SameIdPredicate(private val message: ChannelItemModel) : (ChannelItemModel) -> Boolean {
    /**
     * Matches on id only, so an edited copy of a message still matches.
     */
    override fun invoke(it: ChannelItemModel): Boolean =
        it.id == message.id
}
