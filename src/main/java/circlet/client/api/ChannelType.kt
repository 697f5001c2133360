/*
 * Channel kinds are stateless subclasses of one abstract type, and each returns a fixed prefix.
 * Identity goes by class, so any two instances of the same kind are interchangeable in sets, maps
 * and comparisons.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of a chat channel; [prefix] is the kind's tag in contact keys and channel type fields.
 * Kinds are equal when they are of the same class.
 */
abstract class ChannelType {
    /**
     * The result must be constant for each subclass, because hashCode and toString rely on it
     * returning the same string every time.
     */
    abstract fun prefix(): String

    /**
     * Compares runtime classes only, so ChannelTypeP2P() == ChannelTypeP2P() is true and
     * ChannelTypeP2P() == ChannelTypeA2P() is false; null is never equal.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    /**
     * Hashing the prefix stays consistent with equals, because equal instances share a class and
     * therefore the same prefix; for example, both P2P instances hash "p2p".
     */
    override fun hashCode(): Int = prefix().hashCode()

    /**
     * Prints the prefix, so a P2P kind renders as "p2p".
     */
    override fun toString(): String = prefix()
}

@ApiSerializable
class ChannelTypeP2P : ChannelType() {
    override fun prefix(): String = "p2p"
}

@ApiSerializable
class ChannelTypeA2P : ChannelType() {
    override fun prefix(): String = "a2p"
}

@ApiSerializable
class ChannelTypeThread : ChannelType() {
    override fun prefix(): String = "thread"
}

@ApiSerializable
class ChannelTypeShared : ChannelType() {
    override fun prefix(): String = "shared"
}

@ApiSerializable
class ChannelTypeObsolete : ChannelType() {
    override fun prefix(): String = "obsolete"
}

@ApiSerializable
class ChannelTypePublicFeed : ChannelType() {
    override fun prefix(): String = "pfeed"
}

@ApiSerializable
class ChannelTypeNamedPrivate : ChannelType() {
    override fun prefix(): String = "npriv"
}

@ApiSerializable
class ChannelTypeConversation : ChannelType() {
    override fun prefix(): String = "conv"
}

@ApiSerializable
class ChannelTypeTeam : ChannelType() {
    override fun prefix(): String = "team"
}

@ApiSerializable
class ChannelTypeReviewDiscussion : ChannelType() {
    override fun prefix(): String = "rdisc"
}

@ApiSerializable
class ChannelTypeMention : ChannelType() {
    override fun prefix(): String = "mention"
}

@ApiSerializable
class ChannelTypeLocation : ChannelType() {
    override fun prefix(): String = "location"
}

@ApiSerializable
class ChannelTypeCodeReview : ChannelType() {
    override fun prefix(): String = "review"
}

@ApiSerializable
class ChannelTypeCodeDiscussion : ChannelType() {
    override fun prefix(): String = "cdisc"
}

@ApiSerializable
class SpaceNewsFeed : ChannelType() {
    // the prefix the chat metrics list for this channel ("spnews")
    override fun prefix(): String = "spnews"
}
