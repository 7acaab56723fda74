package ai.fxn.fxn.types;

/**
 * Predictor tag.
 */
public final class Tag {

    /**
     * Predictor owner.
     */
    public String username;

    /**
     * Predictor name.
     */
    public String name;

    /**
     * Create a Function predictor tag.
     * @param username Username or organization name.
     * @param name Predictor name.
     */
    public Tag (String username, String name) {
        this.username = username;
        this.name = name;
    }

    /**
     * Parse a function predictor tag.
     * @param tag Predictor tag.
     * @return Parsed tag or `null` if tag is invalid.
     */
    public static Tag parse (
        String tag
    ) {
        if (tag == null)
            return null;
        // Lowercasing first makes parsing case-insensitive: "@User/Model" gives username "user".
        tag = tag.toLowerCase();
        if (!tag.startsWith("@"))
            return null;
        String[] segments = tag.split("/");
        // Exactly one slash is required, so "@a/b/c" and "@a" return null. "@/x" still passes,
        // with an empty username.
        if (segments.length != 2)
            return null;
        String username = segments[0].substring(1);
        String name = segments[1];
        return new Tag(username, name);
    }

    @Override
    public String toString () {
        return "@" + this.username + "/" + this.name;
    }
}
