// Stand-in for androidx's merged runnable (shrunk name g0_2): kind 24 ends the scanner session's busy time.
package androidx.lifecycle;

public final class g0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((scanner.ScannerSession) target).busy = false;
    }
}
