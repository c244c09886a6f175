package q0;

/**
 * Platform config of a video adapter; adIdVals holds "publisherId,profileId,adUnitId".
 */
public class Zkyt {
    /**
     * platId is printed in the video time-out log line.
     */
    public int platId;
    public String adIdVals;
}
