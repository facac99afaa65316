package ranges;

/**
 * Closed int interval first..last; used in messages through toString.
 */
public final class IntInterval {

    public final int first;

    public final int last;

    public IntInterval(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
