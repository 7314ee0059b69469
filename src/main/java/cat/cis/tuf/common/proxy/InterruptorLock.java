/*
 * Monitor around a single state object. unlockWhen replaces the state and wakes every waiter. Each
 * lockUntil variant blocks until the state matches one target by identity or is contained in a
 * collection, with some variants giving up after a timeout in milliseconds.
 */
package cat.cis.tuf.common.proxy;

public class InterruptorLock {

  private Object state = null;


  public InterruptorLock(Object state) {
      super();
      this.state = state;
  }
  
  protected Object getState() {
      return this.state;
  }
  
  public synchronized void lockUntil(Object newState, long timeout, String traceName) throws InterruptedException {
      long startTime = System.currentTimeMillis();
      while (this.getState() != newState && !this.isTimedOut(startTime, timeout)) {
          // Waits only for the time left: with a timeout of 500, a waiter woken after 200 ms waits
          // 300 more. It waits at least 1 ms so that wait never receives 0, which would mean no
          // limit.
          long remaining = timeout - (System.currentTimeMillis() - startTime);
          this.wait(timeout == 0 ? 0 : Math.max(1, remaining));
      }
  }

  /**
   * The comparison is strict, so with a timeout of 0 any elapsed millisecond counts as timed out.
   */
  private boolean isTimedOut(long startTime, long timeout) {
    if (System.currentTimeMillis() - startTime > timeout) {
      return true;
    } else {
      return false;
    }
  }
  
  public synchronized void lockUntil(Object newState, String traceName

  ) throws InterruptedException {
    while (this.getState() != newState) {
      this.wait();
    }
  }

  public synchronized void lockUntil(java.util.Collection newState, 
                                     String traceName) throws InterruptedException {
    while (newState.contains(this.getState()) == false) {
      this.wait();
    }
  }
  
  public synchronized void lockUntil(java.util.Collection newState, 
                                     long timeout, String traceName) throws InterruptedException {
    long startTime = System.currentTimeMillis();
    while (newState.contains(this.getState()) == false && !this.isTimedOut(startTime, timeout)) {
      long remaining = timeout - (System.currentTimeMillis() - startTime);
      this.wait(timeout == 0 ? 0 : Math.max(1, remaining));
    }

  }

  
  private void setState(Object newState) {
    this.state = newState;
    this.notifyAll();
  }
  
  public synchronized void unlockWhen(Object newState, String traceName
  ) {

    this.setState(newState);
  }

}
