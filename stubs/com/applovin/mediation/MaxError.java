// Stand-in for an AppLovin MAX error (ad service): what went wrong with a load or a show.
package com.applovin.mediation;

public class MaxError
{
    public static final int NO_NETWORK = -1009;
    public static final int AD_NOT_READY = -24;

    private final int code;
    private final String message;
    private final String adUnitId;

    public MaxError(int code, String message, String adUnitId)
    {
        this.code = code;
        this.message = message;
        this.adUnitId = adUnitId;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public String getAdLoadFailureInfo()
    {
        return "ad unit '" + adUnitId + "': " + message;
    }

    /** No mediated network is asked here, so there is no waterfall to report. */
    public String getWaterfall()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
