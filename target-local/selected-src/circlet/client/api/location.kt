package circlet.client.api

import runtime.routing.Location

/**
 * The location under [base] given by [template] with its "{name}" placeholders replaced, in order,
 * by [args]: location(rd, "{id}/logs", "x") is "rd/x/logs".
 */
fun location(base: Location, template: String, vararg args: Any): Location {
    var index = 0
    val path = Regex("\\{[^}]*}").replace(template) { match ->
        require(index < args.size) { "no value for ${match.value} in $template" }
        args[index++].toString()
    }
    return Location(base.append(path))
}

@JvmName("locationUnder")
fun Location.location(template: String, vararg args: Any): Location = location(this, template, *args)
