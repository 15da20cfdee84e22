/*
 * Anything that can hand out its OptionConfig of camera options.
 */
package config;

public interface ConfigHolder {
    OptionConfig getConfig();
} /* ConfigHolder */
