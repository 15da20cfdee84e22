package pipeline;

/** What a stage processes. */
public final class StageInput {
} /* StageInput */
