package v0;

/**
 * App settings set by the host app.
 */
public class MkiMu {

    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final MkiMu instance = new MkiMu();

    public String storeUrl;

    public static MkiMu getInstance() {
        return instance;
    }
}
