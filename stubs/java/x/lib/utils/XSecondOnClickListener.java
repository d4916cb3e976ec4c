// Stands in for the company library x.lib (not served): click listener that drops repeat clicks within a second.
package x.lib.utils;

public abstract class XSecondOnClickListener extends XOnClickListener {
    public XSecondOnClickListener() {
        super(1000);
    }
}
