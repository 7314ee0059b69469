package cat.cis.tuf.common.http;

import java.io.Serializable;

/**
 * The reply a server sends back, serialized, to an object posted through HTTPConnection: it
 * carries the result of the call. The data must be Serializable to travel.
 */
public class ServerResponse implements Serializable {

	private Object data = null;

	public ServerResponse(Object newData) {
		data = newData;
	}

	public Object getData() {
		return data;
	}
}
