package q0;

/**
 * Platform config of a interstitial adapter; adIdVals holds "publisherId,profileId,adUnitId".
 */
public class WfT {
    /**
     * platId is printed in the interstitial time-out log line.
     */
    public int platId;
    public String adIdVals;
}
