package circlet.client.api.ide

/** Names a state part ([key] is what IdeService.setStatePart sends) with its input and stored types. */
class IdeStatePartKeyImpl<In : IdeStatePartIn, Part : IdeStatePart>(val key: String)
