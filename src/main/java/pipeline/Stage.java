/*
 * One step that processes a StageInput and returns nothing.
 */
package pipeline;

public interface Stage {
    void process(StageInput input);
} /* Stage */
