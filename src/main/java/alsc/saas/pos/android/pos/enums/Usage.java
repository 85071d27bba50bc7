package alsc.saas.pos.android.pos.enums;

/**
 * Which SLS store a point goes to: X the xlog store, SB the sunfire (monitor) store.
 */
public enum Usage {
    X(0),
    SB(1);

    private final int usage;

    Usage(int usage) {
        this.usage = usage;
    }

    public int getUsage() {
        return usage;
    }
}
