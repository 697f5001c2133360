package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent
import circlet.platform.extensions.Trait

/** Registers the presentation of each kind of channel contact. */
val contactInfoPresentationBuilder: (Trait<ContactInfoExtensions, M2ChannelContactInfo>) -> Unit = { trait ->
    trait.register(M2ChannelContentMember::class, ::MemberContactInfoExtensions)
    trait.register(M2ChannelContentApplication::class, ::ApplicationContactInfoExtensions)
    trait.register(M2ChannelContactThread::class, ::ThreadContactInfoExtensions)
    trait.register(M2SharedChannelContent::class, ::ChannelContactInfoExtensions)
    trait.register(M2PrivateConversationChannelContent::class, ::ConversationContactInfoExtensions)
    trait.register(M2ChannelContentNamedPrivateChannel::class, ::PrivateFeedContactInfoExtensions)
}
