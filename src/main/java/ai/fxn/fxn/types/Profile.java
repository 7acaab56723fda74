package ai.fxn.fxn.types;

/**
 * User or organization profile.
 */
public class Profile {

    /**
     * Username.
     */
    public String username;

    /**
     * Full name.
     */
    public String name;

    /**
     * Avatar URL.
     */
    public String avatar;

    /**
     * GitHub username.
     */
    public String github;

    /**
     * Website.
     */
    public String website;

    /**
     * Profile description.
     */
    public String bio;

    /**
     * Profile creation date.
     */
    public String created;
}
