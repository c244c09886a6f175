package n0;

/**
 * Returned by preLoadBid once a bid has started; the price follows through notifyBidPrice.
 */
public class MkiMu {
}
