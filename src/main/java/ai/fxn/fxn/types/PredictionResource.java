package ai.fxn.fxn.types;

/**
 * Prediction resource.
 */
public class PredictionResource {

    /**
     * Resource type.
     */
    public String type;

    /**
     * Resource URL.
     */
    public String url;

    /**
     * Resource name.
     */
    public String name;
}
