package circlet.common.extensions

/** Kinds of profile: an organization's member, an external collaborator, a guest. */
enum class ProfileKind { Member, Collaborator, Guest }
