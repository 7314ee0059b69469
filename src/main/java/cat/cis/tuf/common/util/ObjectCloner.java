/*
 * Makes a deep copy of a serializable object by writing it through a pipe on a helper thread and
 * reading it back on the calling thread. The writer needs its own thread because pipe writes block
 * once the buffer fills, until the reader drains it.
 */
package cat.cis.tuf.common.util;

import cat.cis.tuf.common.logging.FatalEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class ObjectCloner implements Runnable {
 
    private ObjectOutputStream oos = null;
    private Object object = null;
     
    public static Object clone(Serializable object)
    throws IOException, StreamCorruptedException, ClassNotFoundException, InterruptedException
    {
        ObjectCloner oc = new ObjectCloner();
        oc.object = object;
        return oc.doClone();
    }
     
    private Object doClone()
    throws IOException, StreamCorruptedException, ClassNotFoundException, InterruptedException
    {
        Object copy = null;
 
        PipedInputStream  pis = new PipedInputStream();
        PipedOutputStream pos = new PipedOutputStream(pis);
        oos = new ObjectOutputStream(pos);
        // The output stream must exist first: its constructor writes the stream header that this
        // constructor blocks to read.
        ObjectInputStream ois = new ObjectInputStream(pis);
 
        Thread t = new Thread(this);
        t.start();
 
        copy = ois.readObject();
 
        // Join so the writer has finished before the copy is returned.
        t.join();
 
        return copy;
    }

    public void run() {
        try {
            oos.writeObject(object);
        }
        catch (IOException e) {
           //swallow and log
          new FatalEvent(TUFConstants.LOGGER, 0, "ObjectCloner", "run", "Unhandled IOException occured while clone an object: ", e);
        }
    }
}
