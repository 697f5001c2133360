package circlet.platform.api

/**
 * A service of the server's API; its proxy makes the calls.
 */
interface Api
