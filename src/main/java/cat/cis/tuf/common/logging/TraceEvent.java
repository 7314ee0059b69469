/*
 * Records a method entry or exit at TRACE severity; the logging constructor sets the name and
 * begin flag before calling log, and getMessage renders them as name, " :: ", then begin or end.
 */
package cat.cis.tuf.common.logging;

public class TraceEvent extends Event {

	private String methodName = null;
	private boolean begin = true;

	public TraceEvent() {
		super();
		setSeverity(Severity.TRACE);
	}

	public TraceEvent(String application, int requestId, String className, String methodName, boolean begin) {
		super(application, requestId, className, Severity.TRACE);
		this.methodName = methodName;
		this.begin = begin;
		log();
	}

	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		sb.append(getMethodName());
		sb.append(" :: ");
		sb.append(isBegin() ? "begin" : "end");
		// Example: methodName "run" with begin false yields "run :: end"; a null name prints as
		// "null".
		return sb.toString();
	}

	public String getMethodName() {
		return methodName;
	}

	public boolean isBegin() {
		return begin;
	}

	public void setBegin(boolean newBegin) {
		begin = newBegin;
	}

	public void setMethodName(String newMethodName) {
		methodName = newMethodName;
	}
}
