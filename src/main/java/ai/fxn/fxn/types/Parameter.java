package ai.fxn.fxn.types;

import ai.fxn.fxn.api.qualifiers.DtypeEnum;

/**
 * Parameter.
 */
public class Parameter {

    /**
     * Parameter name.
     */
    public String name;

    /**
     * Parameter type.
     */
    public @DtypeEnum Integer type;

    /**
     * Parameter description.
     */
    public String description;

    /**
     * Whether the parameter is optional
     */
    public Boolean optional;

    /**
     * Parameter range.
     */
    public float[] range;

    /**
     * Parameter default value.
     */
    public Value defaultValue;

    /**
     * Parameter enumeration.
     */
    public EnumerationMember[] enumeration;
}
