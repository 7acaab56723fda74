package ai.fxn.fxn.api.qualifiers;

/**
 * Marks an array of prediction values.
 */
public @interface ValueArray { }
