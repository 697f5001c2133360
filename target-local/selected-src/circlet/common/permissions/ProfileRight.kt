package circlet.common.permissions

/**
 * A right checked in the context of profile.
 */
interface ProfileRight : Right
