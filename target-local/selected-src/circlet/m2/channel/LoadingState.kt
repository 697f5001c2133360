package circlet.m2.channel

/**
 * Which end of a message list is being loaded.
 */
enum class LoadingState { Prev, Next }
