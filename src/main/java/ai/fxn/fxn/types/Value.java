package ai.fxn.fxn.types;

import ai.fxn.fxn.api.qualifiers.DtypeEnum;

/**
 * Value.
 */
public final class Value {

    /**
     * Value data.
     */
    public String data;

    /**
     * Value data type.
     * This should be a value from the `dtype` qualifier.
     */
    @DtypeEnum
    public int type;

    /**
     * Value shape.
     */
    public int[] shape;

    /**
     * Create a value.
     */
    public Value () { }

    /**
     * Create a value.
     * @param data Value data.
     * @param type Value data type. This should be a value from the `dtype` qualifier.
     * @param shape Value shape.
     */
    public Value (String data, @DtypeEnum int type, int[] shape) {
        // Data and shape are stored by reference. Type is not checked against the dtype values.
        this.data = data;
        this.type = type;
        this.shape = shape;
    }
}
