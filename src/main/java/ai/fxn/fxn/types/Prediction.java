package ai.fxn.fxn.types;

import ai.fxn.fxn.api.qualifiers.ValueArray;

import java.util.Date;

/**
 * Prediction.
 */
public final class Prediction {

    /**
     * Prediction ID.
     */
    public String id;

    /**
     * Prediction tag.
     */
    public String tag;

    /**
     * Prediction configuration.
     */
    public String configuration;

    /**
     * Prediction creation date.
     */
    public Date created;

    /**
     * Prediction latency.
     */
    public Float latency;

    /**
     * Prediction error if any.
     */
    public String error;

    /**
     * Prediction logs.
     */
    public String logs;

    /**
     * Prediction results.
     */
    public @ValueArray Object[] results;

    /**
     * Prediction results data type.
     */
    public String type;

    /**
     * Prediction resources.
     */
    public PredictionResource[] resources;
}
