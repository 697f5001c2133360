package circlet.rd.api.devconfig

data class DevEnvironmentConfiguration(val devfilePath: String?, val ideTypeId: String?, val instanceTypeId: String?, val problems: DevfileParsingProblems?)
