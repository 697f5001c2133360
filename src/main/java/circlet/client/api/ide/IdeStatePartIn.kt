package circlet.client.api.ide

/** A part of an IDE connection's state as the IDE sends it with IdeService.setStatePart. */
interface IdeStatePartIn
