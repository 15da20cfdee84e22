/*
 * The wire value is the ordinal: PAUSE is 0, RECORD is 1, STOP is 2. Reordering the constants
 * changes these values.
 */
package states;

public enum RecordState {
    PAUSE, RECORD, STOP;

    /** The value the host side knows the state by. */
    public int wireValue() {
        return ordinal();
    }
} /* RecordState */
