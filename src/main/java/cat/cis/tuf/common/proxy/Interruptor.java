/*
 * Watchdog Runnable that interrupts a worker thread when its proxied method call outlasts a
 * timeout, coordinating with the worker only through the shared InterruptorLock state. The run
 * loop waits for STARTED, then waits up to the timeout for COMPLETED. If neither COMPLETED nor
 * SHUT_DOWN has arrived, it sets INTERRUPTING, notifies every InterruptibleProxyEventHandler
 * before and after interrupting the thread, and sets INTERRUPTED. It then waits for the next
 * STARTED and stops once the state is SHUT_DOWN.
 */
package cat.cis.tuf.common.proxy;

import cat.cis.tuf.common.logging.FatalEvent;

public class Interruptor implements Runnable {
   /**
    * These lists are shared by all instances and not changed after this block; they hold the
    * states that end the wait for a new call and those that end the wait for its completion.
    */
   private static java.util.ArrayList newThreadConditions;
   private static java.util.ArrayList operationConditions;

   static {
      newThreadConditions = new java.util.ArrayList();
      newThreadConditions.add(InterruptibleState.STARTED);
      newThreadConditions.add(InterruptibleState.SHUT_DOWN);

      operationConditions = new java.util.ArrayList();
      operationConditions.add(InterruptibleState.COMPLETED);
      operationConditions.add(InterruptibleState.SHUT_DOWN);
   }


   private Object [] args = null;
   private java.util.Collection eventHandlers = null;
   private InterruptorLock lock = null;
   private String methodName = null;
   private Object proxiedObject = null;
   private java.lang.Thread thread = null;
   /**
    * Stays 0 unless setTimeout is called, because the constructor does not set it.
    */
   private long timeout = 0;
   private Throwable mainThrowable;



   protected Interruptor() {
      super();
   }

  protected Interruptor(Thread newThread, InterruptorLock newLock,
                        java.util.Collection newHandlers, Object newProxiedObject,
                        String newMethodName, Object [] newArgs) {
    super();

    this.setLock(newLock);
    this.setThread(newThread);
    this.setEventHandlers(newHandlers);
    this.setProxiedObject(newProxiedObject);
    this.setMethodName(newMethodName);
    this.setArgs(newArgs);
  }

  private Object[] getArgs() {
    return args;
  }

  private java.util.Collection getEventHandlers() {
    return eventHandlers;
  }

   protected InterruptorLock getLock() {
      return lock;
   }

   private String getMethodName() {
      return methodName;
   }

   private Object getProxiedObject() {
      return proxiedObject;
   }

   private java.lang.Thread getThread() {
      return thread;
   }

   private long getTimeout() {
      return timeout;
   }

  private void interruptThread() {
    // Holding the lock's monitor across the check and both state changes keeps the state from
    // changing between them, since it changes only through the synchronized unlockWhen, which
    // re-enters this monitor.
    synchronized(this.getLock()) {
      // If the call completed or shutdown began during the timed wait, nothing is interrupted.
      if (operationConditions.contains(this.getLock().getState()) == false) {
        this.getLock().unlockWhen(InterruptibleState.INTERRUPTING, "interrupting");
        this.notifyPreInterrupt();
        this.getThread().interrupt();
        this.notifyPostInterrupt();
        this.getLock().unlockWhen(InterruptibleState.INTERRUPTED, "interrupted");
      }
    }
  }

  private void notifyPostInterrupt() {
    java.util.Iterator iter = this.getEventHandlers().iterator();
    InterruptibleProxyEventHandler handler = null;
    while (iter.hasNext()) {
      handler = (InterruptibleProxyEventHandler)iter.next();
      // Handlers see the proxied target, method name, arguments and whatever main throwable was
      // last set, which may be null.
      handler.postInterrupt(this.getProxiedObject(), this.getMethodName(), this.getArgs(), this.getMainThrowable());
    }
  }

  private void notifyPreInterrupt() {
    java.util.Iterator iter = this.getEventHandlers().iterator();
    InterruptibleProxyEventHandler handler = null;
    while (iter.hasNext()) {
      handler = (InterruptibleProxyEventHandler)iter.next();
      handler.preInterrupt(this.getProxiedObject(), this.getMethodName(), this.getArgs(), this.getMainThrowable());
    }
  }

  public void run() {
    while (this.getLock().getState() != InterruptibleState.SHUT_DOWN) {
      this.waitForNewThread();
      // Shutdown can arrive during the wait for a new call, and checking here skips the timed wait
      // and the interrupt step.
      if (this.getLock().getState() == InterruptibleState.SHUT_DOWN) {
        break;
      }
      // Returns when the state reaches COMPLETED or SHUT_DOWN or when the timeout passes, and
      // interruptThread then checks which of these happened.
      this.waitForOperationTimeout();
      this.interruptThread();
    }
  }

  private void setArgs(Object [] args) {
    this.args = args;
  }

  private void setEventHandlers(java.util.Collection eventHandlers) {
    this.eventHandlers = eventHandlers;
  }

   protected void setLock(InterruptorLock lock) {
      this.lock = lock;
   }

   private void setMethodName(String methodName) {
      this.methodName = methodName;
   }

   private void setProxiedObject(Object proxiedObject) {
      this.proxiedObject = proxiedObject;
   }

   protected void setThread(java.lang.Thread thread) {
      this.thread = thread;
   }

   protected void setTimeout(long timeout) {
      this.timeout = timeout;
   }


  private void waitForNewThread() {
    try {
      this.getLock().lockUntil(newThreadConditions, "waiting for new thread: " + this.getProxiedObject().getClass().getName());
    } catch (java.lang.InterruptedException e) {
      // An interrupt of this watchdog is only recorded through a FatalEvent, and run carries on to
      // the timed wait even if no new call started.
      new FatalEvent("tuf",
                     0,
                     this.getClass().getName(),
                     "waitForNewThread",
                     "Exception encountered waiting for new thread.",
                     e);
    }
  }

  private void waitForOperationTimeout() {
    try {
      this.getLock().lockUntil(operationConditions, this.getTimeout(), "waiting for operation timeout: " + this.getProxiedObject().getClass().getName());
    } catch (java.lang.InterruptedException e) {
      // Likewise, an interrupt ends this wait early, so interruptThread runs before the timeout
      // has fully passed.
      new FatalEvent("tuf",
                     0,
                     this.getClass().getName(),
                     "waitForOperationTimeout",
                     "Exception encountered waiting for timeout method: " + this.getMethodName(),
                     e);
    }
  }

  protected Throwable getMainThrowable() {
    return mainThrowable;
  }

  protected void setMainThrowable(Throwable mainThrowable) {
    this.mainThrowable = mainThrowable;
  }
}
