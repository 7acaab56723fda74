package ai.fxn.fxn.types;

/**
 * Prediction environment variable.
 */
public final class EnvironmentVariable {

    /**
     * Environment variable name.
     */
    public String name;

    /**
     * Environment variable value.
     */
    public String value;
}
