package q0;

/**
 * Zone config the host passes to every adapter.
 */
public class MkiMu {
}
