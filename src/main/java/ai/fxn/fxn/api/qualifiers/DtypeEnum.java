package ai.fxn.fxn.api.qualifiers;

/**
 * Marks a value that holds a data type (`dtype`).
 */
public @interface DtypeEnum { }
