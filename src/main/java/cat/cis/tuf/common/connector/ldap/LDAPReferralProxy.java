package cat.cis.tuf.common.connector.ldap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.directory.DirContext;

/**
 * A proxy handler to handle referrals to other servers.
 */
public class LDAPReferralProxy implements InvocationHandler {

	/**
	 * Constructor for LDAPReferralProxy.
	 */
	public LDAPReferralProxy(
		Hashtable newEnv,
		DirContextProvider newProvider,
		LDAPURLFormatter newFormatter) {
		setEnv(newEnv);
		setProvider(newProvider);
		setFormatter(newFormatter);
	}

	/**
	 * Add referral to cache
	 * 
	 * @param 	name
	 * @param 	referralInfo
	 */
	private void addCachedReferral(String name, String referralInfo) {
		getReferralMap().put(name, referralInfo);
	}

	/**
	 * Create context.
	 */
	private DirContext createContext(String provider) throws NamingException {
		// This changes this handler's env, which is a clone, so the pool's own environment keeps
		// its URL.
		getEnv().put(Context.PROVIDER_URL, provider);
		return getProvider().createContext(getEnv());
	}

	/**
	 * Get referral
	 * 
	 * @param	name
	 * @return	String
	 */
	private String getCachedReferral(String name) {
		return (String) getReferralMap().get(name);
	}

	/**
	 * Get environment
	 * 
	 * @return	Hashtable
	 */
	private Hashtable getEnv() {
		return env;
	}

	/**
	 * Get formatter
	 * 
	 * @return	LDAPURLFormatter
	 */
	private LDAPURLFormatter getFormatter() {
		return formatter;
	}

	/**
	 * Get protocol
	 * 
	 * @return	String
	 */
	private String getProtocol() {
		// "" means a plain ldap pool. selectReferral compares against exactly "ssl" or "".
		String protocol = (String) getEnv().get(Context.SECURITY_PROTOCOL);
		if (protocol == null) {
			return "";
		}
		return protocol;
	}

	/**
	 * Get provider
	 * 
	 * @return	DirContextProvider
	 */
	private DirContextProvider getProvider() {
		return provider;
	}

	/**
	 * Get proxied object
	 * 
	 * @return	Object
	 */
	private Object getProxiedObject() {
		return proxiedObject;
	}

	/**
	 * Get referral map
	 * 
	 * @return	Hashtable
	 */
	private synchronized Hashtable getReferralMap() {
		if (referralMap == null) {
			referralMap = new Hashtable();
		}
		return referralMap;
	}

	/**
	 * Invoke a callable method name.
	 * 
	 * @param 	proxy
	 * @param	method
	 * @param 	methodArgs
	 * @return	Object
	 */
	public Object invoke(Object proxy, Method method, Object[] methodArgs)
		throws Throwable {

		try {
			// Only a ReferralException from the target is handled. Any other target exception is
			// rethrown unwrapped, so callers see the original NamingException.
			return method.invoke(getProxiedObject(), methodArgs);
		} catch (InvocationTargetException ie) {
			try {
				throw ie.getTargetException();
			} catch (ReferralException re) {
				return handleReferralException(method, methodArgs, re);
			}
		}
	}

	/**
	 * Handle referred exception
	 * 
	 * @param 	method
	 * @param	methodArgs
	 * @param	ex
	 * @return	Object
	 */
	private Object handleReferralException(
		Method method,
		Object[] methodArgs,
		ReferralException ex)
		throws
			NamingException,
			MalformedURLException,
			Throwable {

		// The cache key is the method name with its first argument, the name, so the referral
		// first chosen is reused only for later calls of that method on the same name.
		String cacheKey = method.getName();
		if (methodArgs != null && methodArgs.length > 0) {
			cacheKey += "|" + methodArgs[0];
		}
		String referralInfo = getCachedReferral(cacheKey);
		if (referralInfo == null) {
			referralInfo = selectReferral(ex);
			addCachedReferral(cacheKey, referralInfo);
		}

		DirContext context = null;
		try {
			// Each referred call opens a fresh context and closes it in the finally block, so
			// nothing returned is tied to a live referral context.
			context = createContext(referralInfo);
			return method.invoke(context, methodArgs);
		} catch (InvocationTargetException ie) {
			throw ie.getTargetException();
		} finally {
			if (context != null) {
				context.close();
			}
		}

	}

	/**
	 * Create a new proxy instance
	 * 
	 * @param	loader
	 * @param	interfaces
	 * @param	proxiedObject
	 * @return	Object
	 */
	public Object newProxyInstance(
		ClassLoader loader,
		Class[] interfaces,
		Object proxiedObject) {

		setProxiedObject(proxiedObject);
		// The handler keeps a single target, so a second call would redirect every proxy already
		// made by this handler. The pool creates a new handler for each proxy.
		return Proxy.newProxyInstance(loader, interfaces, this);
	}

	/**
	 * Select or build referral
	 * 
	 * @param	ex
	 * @return	String
	 */
	private String selectReferral(ReferralException ex)
		throws
			NamingException,
			MalformedURLException,
			IllegalStateException {

		String protocol = null;
		String referralInfo = null;
		int protocolDelim = 0;
		int portDelim = 0;
		String host = null;
		String port = "";

		boolean redo = true;
		while (redo) {

			referralInfo = (String) ex.getReferralInfo();

			protocolDelim = referralInfo.indexOf(":");
			protocol = referralInfo.substring(0, protocolDelim);

			// Only host and port are kept from "protocol://host[:port][/DN]"; the port defaults by
			// protocol.
			String hostPort = referralInfo.substring(protocolDelim + 3);
			if (hostPort.indexOf("/") > -1) {
				hostPort = hostPort.substring(0, hostPort.indexOf("/"));
			}
			portDelim = hostPort.indexOf(":");

			if (portDelim > -1) {
				host = hostPort.substring(0, portDelim);
				port = hostPort.substring(portDelim + 1);
			} else {
				host = hostPort;
				port = protocol.equals("ldaps") ? "636" : "389";
			}

			// An ssl pool follows only ldaps referrals and a plain pool only ldap referrals, both
			// rebuilt through the formatter. Other referrals are skipped until none remain, which
			// ends in an IllegalStateException.
			if (getProtocol().equals("ssl") && protocol.equals("ldaps")) {
				return getFormatter().format(true, host, Integer.parseInt(port));
			} else if (getProtocol().equals("") && protocol.equals("ldap")) {
				return getFormatter().format(false, host, Integer.parseInt(port));
			}

			redo = ex.skipReferral();
		}

		throw new IllegalStateException(
			"Unable to find suitable referral address.");
	}

	/**
	 * Set environment
	 * 
	 * @param aEnv	Hashtable
	 */
	private void setEnv(Hashtable aEnv) {
		env = aEnv;
	}

	/**
	 * Set formatter
	 * 
	 * @param aFormatter	LDAPURLFormatter
	 */
	private void setFormatter(LDAPURLFormatter aFormatter) {
		formatter = aFormatter;
	}

	/**
	 * Set provider
	 * 
	 * @param aProvider	DirContextProvider
	 */
	private void setProvider(DirContextProvider aProvider) {
		provider = aProvider;
	}

	/**
	 * Set proxied object
	 * 
	 * @param aProxiedObject	Object
	 */
	private void setProxiedObject(Object aProxiedObject) {
		proxiedObject = aProxiedObject;
	}

	/**
	 * Set map of referrals
	 * 
	 * @param aReferralMap	Hashtable
	 */
	private void setReferralMap(Hashtable aReferralMap) {
		referralMap = aReferralMap;
	}

	private Hashtable env = null;

	private LDAPURLFormatter formatter = null;

	private DirContextProvider provider = null;

	private Object proxiedObject = null;

	private Hashtable referralMap = null;

}
