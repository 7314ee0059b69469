/*
 * Contract for a sink that takes one logging Event at a time and writes it.
 */
package cat.cis.tuf.common.logging;

public interface Writeable {
    public void write(Event event);
}
