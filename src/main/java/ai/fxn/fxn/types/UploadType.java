package ai.fxn.fxn.types;

/**
 * Asset upload type.
 */
public final class UploadType {

    /**
     * Media upload.
     */
    public static final String MEDIA = "MEDIA";

    /**
     * Value upload.
     */
    public static final String VALUE = "VALUE";

    /**
     * Notebook upload.
     */
    public static final String NOTEBOOK = "NOTEBOOK";
}
