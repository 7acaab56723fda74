package ai.fxn.fxn.types;

/**
 * Predictor types.
 */
public final class PredictorType {

    /**
     * Predict on the edge.
     * Prediction will be performed on device.
     */
    public static final String EDGE = "EDGE";

    /**
     * Predict in the cloud.
     */
    public static final String CLOUD = "CLOUD";
}
