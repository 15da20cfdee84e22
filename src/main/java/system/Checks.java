package system;

import checks.NullChecks;

/** The null checks under the name the camera and text code use. */
public abstract class Checks extends NullChecks {
} /* Checks */
