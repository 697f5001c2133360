package circlet.platform.api.settings

/**
 * The API flags a server grants: for each flag group's name, the ids of its granted flags.
 */
class ApiFlags(val flags: Map<String, List<Int>>)
