package ai.fxn.fxn.types;

import java.util.Date;

/**
 * Predictor.
 */
public class Predictor {

    /**
     * Predictor tag.
     */
    public String tag;

    /**
     * Predictor owner.
     */
    public Profile owner;

    /**
     * Predictor name.
     */
    public String name;

    /**
     * Predictor type.
     */
    public String type;

    /**
     * Predictor description.
     */
    public String description;

    /**
     * Predictor media.
     */
    public String media;

    /**
     * Predictor signature.
     */
    public Signature signature;

    /**
     * Predictor access.
     */
    public String access;

    /**
     * Predictor status.
     */
    public String status;

    /**
     * Predictor status error.
     */
    public String error;

    /**
     * User license information.
     */
    public String license;

    /**
     * Predictor card.
     */
    public String card;

    /**
     * Total number of predictions.
     */
    public int predictions;

    /**
     * Recommended acceleration.
     */
    public String acceleration;

    /**
     * Predictor creation date
     */
    public Date created;
}
