/*
 * Lets callers list the options that are set and look up the value of each one.
 */
package config;

import camera.CameraOption;

import java.util.Set;

/** Camera options with their values. */
public interface OptionConfig {
    Set<CameraOption> options();

    Object valueOf(CameraOption option);
} /* OptionConfig */
