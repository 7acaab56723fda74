package ai.fxn.fxn.types;

/**
 * User.
 */
public final class User extends Profile {

    /**
     * User email.
     */
    public String email;
}
