package q0;

/**
 * Platform config of a banner adapter; adIdVals holds "publisherId,profileId,adUnitId".
 */
public class NFPf {
    /**
     * platId is printed in the time-out log lines of the adapter base classes.
     */
    public int platId;
    public String adIdVals;
}
