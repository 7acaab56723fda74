package ai.fxn.fxn.types;

/**
 * Parameter enumeration member.
 */
public final class EnumerationMember {

    /**
     * Enumeration member name.
     */
    public String name;

    /**
     * Enumeration member value.
     */
    public Object value;
}
