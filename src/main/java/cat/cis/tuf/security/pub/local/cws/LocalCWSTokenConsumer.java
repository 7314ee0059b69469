/*
 * Turns a Base64 security token into a security subject. It decodes the token and has the
 * configured parser extract a name/value attribute map. It then checks the token's version against
 * the module's "cookieversion" attribute and requires both the attribute validator and the
 * signature verifier to accept the map before the shared subject factory builds the subject. The
 * parser, validator, verifier and attribute provider are chosen by class name from properties in
 * initialize, with defaults fixed when the class loads, so initialize must run before parseToken.
 * An invalid token yields null and a debug event, while other failures surface as exceptions.
 */
package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.TokenConsumer;
import cat.cis.tuf.security.pub.directory.SecurityModuleLDAPMapper;
import cat.cis.tuf.security.pub.local.SecurityAttributeProvider;
import cat.cis.tuf.security.pub.local.SecurityTokenAttributeValidator;
import cat.cis.tuf.security.pub.local.SecurityTokenParser;
import cat.cis.tuf.security.pub.local.SecurityTokenVerifier;
import cat.cis.tuf.security.pub.local.SecurityTokenVersion;
import cat.cis.tuf.security.pub.local.UnsupportedSecurityTokenException;
import cat.cis.tuf.security.pub.util.CWSSubjectFactory;
import cat.cis.tuf.sys.common.exception.TUFException;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/* ------------------------------------------------------------------------
 *
 * The token consumer is responsible for verifying, parsing, and extracting 
 * the attributes from an encrypted security token.
 *
 *-------------------------------------------------------------------------
 */
public class LocalCWSTokenConsumer implements TokenConsumer
{

  /**
   * Property keys read by initialize. The value of each names the class to instantiate for that
   * collaborator.
   */
  private static final String VERIFIER_PROPERTY = "local-consumer.verifier";
  private static final String PARSER_PROPERTY = "local-consumer.parser";
  private static final String VALIDATOR_PROPERTY = "local-consumer.validator";
  private static final String PROVIDER_PROPERTY = "local-consumer.provider";

  /**
   * Default implementation class names, assigned only in the static block at the end of the class.
   * That block resolves each with Class.forName, so a missing default class makes loading this
   * class fail instead of failing later in initialize.
   */
  private static final String DEFAULT_VERIFIER;
  private static final String DEFAULT_PARSER;
  private static final String DEFAULT_VALIDATOR;
  private static final String DEFAULT_PROVIDER;
  /**
   * Set only by initialize and null until then. A parseToken call made earlier fails with a
   * NullPointerException, which parseToken wraps in a TUFSecurityException.
   */
  private SecurityTokenVerifier verifier = null;
  private SecurityTokenParser parser = null;
  private SecurityTokenAttributeValidator validator = null;
  private SecurityAttributeProvider provider = null;

    /**
     * Cached class object for {@code CWSSecurityTokenVerifier}.
     */
    static Class cachedVerifierClass;

    /**
     * Cached class object for {@code CWSSecurityTokenParser}.
     */
    static Class cachedParserClass;

    /**
     * Cached class object for {@code CWSSecurityTokenAttributeValidator}.
     */
    static Class cachedValidatorClass;

    /**
     * Cached class object for {@code CWSSecurityAttributeProvider}.
     */
    static Class cachedProviderClass;




/* -------------------------------------------------------------------------
 *
 * Creates an object, given the java class name.  If the class name points to 
 * an object that cannnot be instantiated, the default object is returned.  
 * If the default object cannot be instantiated, then a fatal event is 
 * logged and null is returned.
 *
 *-------------------------------------------------------------------------
 */
  private Object createImplObject(Properties props, String property, String defaultValue)
  {
    Object obj = null;
    // When the property is absent, getProperty returns defaultValue, so the first attempt already
    // tries the default class and a failure then logs a warning and tries that same class a second
    // time.
    String clsName = props.getProperty(property, defaultValue);

    try
    {
      // Catching Throwable covers a missing class, a class without an accessible no-argument
      // constructor, and errors thrown by that constructor.
      Class cls = Class.forName(clsName);
      obj = cls.newInstance();
    }
    catch(Throwable t)
    {
      new WarningEvent("tuf", 0,
           this.getClass().getName(),
           "createImplObject",
           "Unable to instantiate implementation object " + clsName + ", using default implementation: " + t.toString());
      try
      {
        Class cls = Class.forName(defaultValue);
        obj = cls.newInstance();
      }
      catch (Throwable t2)
      {
        // The fatal event is only logged and obj stays null. The caller's cast then yields null,
        // so the verifier or provider fails with a NullPointerException on its initialize call in
        // initialize(), while a null parser or validator only fails inside parseToken.
        new FatalEvent("tuf", 0,
             this.getClass().getName(),
             "createImplObject",
             "Unable to instantiate the default implementation object " +
              defaultValue, t2); 
      }
    }
    return obj;
  }


/* -------------------------------------------------------------------------
 *
 * Creates a security subject object
 *
 *-------------------------------------------------------------------------
 */
    private CWSSecuritySubject createSecuritySubject(
                               String rawToken,
                               Map tokenAttributes,
                               String[] attributeFilters
                               )
    {
     // The factory wraps the attributes in a person object filtered by attributeFilters and takes
     // the credentials' authOut and ip values from the same map.
     return CWSSubjectFactory.getInstance().createSubject(
                               rawToken, 
                               tokenAttributes, 
                               attributeFilters
                              );
   }


/* -------------------------------------------------------------------------
 *
 * Decodes the Base64 encoded token.  
 *
 *-------------------------------------------------------------------------
 */
  private String decodeToken(String rawToken)
    throws IOException
  {
    String decodedToken = null;

    // The MIME decoder skips line separators and other characters outside the Base64 alphabet, so
    // line-wrapped tokens still decode. Bad padding raises IllegalArgumentException and a null
    // token raises NullPointerException, and parseToken wraps both.
    byte[] bytes = Base64.getMimeDecoder().decode(rawToken);
    // An unknown charset name raises UnsupportedEncodingException, an IOException, which is why
    // the method declares IOException.
    decodedToken = new String(bytes, "UTF8");
    return decodedToken;
  }


  private SecurityAttributeProvider getAttributeProvider()
  {
    return provider;
  }


  private Map getTokenAttributes( String decodedToken )
  {
    return getTokenParser().getAttributes(decodedToken);
  }


  private SecurityTokenParser getTokenParser()
  {
    return parser;
  }


  private SecurityTokenAttributeValidator getValidator()
  {
    return validator;
  }


  private SecurityTokenVerifier getVerifier()
  {
    return verifier;
  }


/* -------------------------------------------------------------------------
 *
 * Initialize this object.  
 *
 *-------------------------------------------------------------------------
 */
  public void initialize( Properties props ) 
  {
    SecurityModuleLDAPMapper.getInstance().initialize(props);
    setTokenParser((SecurityTokenParser)createImplObject(props, PARSER_PROPERTY, DEFAULT_PARSER));
    setValidator((SecurityTokenAttributeValidator)createImplObject(props, VALIDATOR_PROPERTY, DEFAULT_VALIDATOR));
    setVerifier((SecurityTokenVerifier)createImplObject(props, VERIFIER_PROPERTY, DEFAULT_VERIFIER));
    getVerifier().initialize(props);
    setAttributeProvider((SecurityAttributeProvider) createImplObject(props, PROVIDER_PROPERTY, DEFAULT_PROVIDER));
    getAttributeProvider().initialize(props);
  }


  private boolean isValidToken( Map tokenAttributes, 
                                String loginIP,
                                String securityModuleId
                                )
        throws UnsupportedSecurityTokenException, TUFSecurityException
  {
    boolean valid = false;


    // The && short-circuits, so signature verification, with its possible attribute refresh, runs
    // only after attribute validation has passed.
    if ( validateTokenAttributes(loginIP, tokenAttributes) == true &&
                               verifyTokenSignature(tokenAttributes, securityModuleId) == true )
                        valid = true;

    return valid;

  }


    /**
     * Steps run in a fixed order: decode, parse, version check, then attribute and signature
     * checks. A version mismatch therefore ends the call with an exception before any signature
     * work is done.
     */
    public CWSSecuritySubject parseToken(
                                         String rawToken,
                                         String host,
                                         String loginIP,
                                         String securityModuleId,
                                         String[] attributeFilters
                                         )
                throws TUFException
    {
        CWSSecuritySubject subject = null;
        String decodedToken = null;
        Map tokenAttributes = null;

        try {
            // Decode the Base64 token
            decodedToken = decodeToken(rawToken);

            // Extract name/value attributes from the security token
            tokenAttributes = getTokenAttributes(decodedToken);

            // Verify that the token version matches the security module's 
            // settings.  If the versions do not match, an exception is thrown.
            validateTokenVersion(tokenAttributes, securityModuleId);

            // Validate the security token attributes
            if (!isValidToken(tokenAttributes, loginIP, securityModuleId))
            {
                // An invalid token is only reported; no subject is returned.
                new DebugEvent("tuf", 0,
                                this.getClass().getName(),
                                "parseToken",
                                "Failed parsing token because the security token is not valid." +
                                "  IP address=" + loginIP +
                                "; Token=" + decodedToken);
            } else {

                // If successful, create a security subject for this security token
                subject = createSecuritySubject(decodedToken, tokenAttributes, attributeFilters);
            }

        } catch(UnsupportedSecurityTokenException t) {
		  // Rethrown unchanged so callers still see the specific version-mismatch exception rather
		  // than a wrapped one.
		  throw t;
        } catch(TUFSecurityException t) {
          throw t;
        } catch (Throwable t) {
            
          // Every other failure, including runtime exceptions and errors from the decoder, parser
          // or collaborators, is wrapped with the host and IP in the message.
          throw new TUFSecurityException(t,
               "An error occurred parsing the security token, " +
               "message='" + t.toString() + "' host='" + host +
               "' ip='" + loginIP + "'");
          } 
          // Null here means the token decoded and matched the version but failed validation or
          // signature verification.
          return subject;
    }


       private void refreshSecurityAttributes( String securityModuleId )
              throws TUFSecurityException
       {
              // Used only by verifyTokenSignature, to reload the module's attributes before its
              // single retry.
              getAttributeProvider().refresh( securityModuleId );
       }


  private void setAttributeProvider( SecurityAttributeProvider attrProvider )
  {
        provider = attrProvider;
  }


  private void setTokenParser( SecurityTokenParser parser )
  {
    this.parser = parser;
  }


  private void setValidator( SecurityTokenAttributeValidator validator)
  {
    this.validator = validator;
  }


  private void setVerifier( SecurityTokenVerifier verifier)
  {
    this.verifier = verifier;
  }


  private boolean validateTokenAttributes( String loginIP, Map tokenAttributes )
       throws TUFSecurityException
  {
    boolean valid = true;

    // The validator receives the caller's current state as a map with the single key "ip". For
    // example, a token whose attributes were parsed from a login at one address is checked against
    // {"ip": loginIP} from this request.
    HashMap currentAttributes = new HashMap();
    currentAttributes.put("ip", loginIP);

    valid = getValidator().validate(tokenAttributes, currentAttributes);
    return valid;
  }


/* -------------------------------------------------------------------------
 *
 * Verifies the token version.
 *
 *-------------------------------------------------------------------------
 */
  private void validateTokenVersion( Map tokenAttributes, String securityModuleId )
        throws UnsupportedSecurityTokenException, TUFSecurityException
  {
     // A null attribute map from the provider raises NullPointerException here, and a
     // "cookieversion" value of another type raises ClassCastException. parseToken wraps both in
     // TUFSecurityException.
     Map moduleAttributes = getAttributeProvider().getAttributes(securityModuleId);

     SecurityTokenVersion expectedVersion = (SecurityTokenVersion)moduleAttributes.get("cookieversion");

     // A module without a configured version rejects every token, just as a non-matching version
     // does.
     if ( expectedVersion == null || expectedVersion.matches(tokenAttributes) == false )
     {
        StringBuffer msg = new StringBuffer();
        msg.append("The security token version is not supported by the security module.  Expected version=");
        // Appends the literal text "null" when the module has no expected version, so the message
        // still shows both sides.
        msg.append(expectedVersion == null ? null : expectedVersion.getVersion());
        msg.append("; Input token version=");
        msg.append(tokenAttributes.get("version"));

        throw new UnsupportedSecurityTokenException(msg.toString());
     }
  }


/* -------------------------------------------------------------------------
 *
 * Verifies the token signature against the security module's attributes.  
 * If verification fails, the security attributes are refreshed and the 
 * verification is retried.
 *
 *-------------------------------------------------------------------------
 */
  private boolean verifyTokenSignature( Map tokenAttributes, String securityModuleId )
    throws TUFSecurityException
  {
    // The first attempt uses the attributes the provider holds at this moment, which may predate a
    // key change.
    boolean result = getVerifier().isValid(tokenAttributes, getAttributeProvider().getAttributes(securityModuleId));

    if ( result == false )
    {
      new DebugEvent("tuf", 0,
                this.getClass().getName(),
                "verifyTokenSignature",
                "Unable to verify token with current keys, refreshing security attributes.");
      // Exactly one refresh and one retry are made, and the retry's result is final. If keys
      // changed since the last load, the first check returns false, the refresh loads the new
      // attributes and the second check can succeed.
      refreshSecurityAttributes(securityModuleId);
      result = getVerifier().isValid(tokenAttributes, getAttributeProvider().getAttributes(securityModuleId));
    }

    return result;
  }

  /**
   * Each default class is resolved once and kept in its cached field. Its name becomes the
   * matching DEFAULT_* constant, and a ClassNotFoundException is turned into NoClassDefFoundError
   * so class initialization fails.
   */
  static
  {

        Class cls = cachedVerifierClass;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.CWSSecurityTokenVerifier");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            cachedVerifierClass = cls;
        }
        DEFAULT_VERIFIER = cls.getName();

        cls = cachedParserClass;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.CWSSecurityTokenParser");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            cachedParserClass = cls;
        }
        DEFAULT_PARSER = cls.getName();

        cls = cachedValidatorClass;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.CWSSecurityTokenAttributeValidator");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            cachedValidatorClass = cls;
        }
        DEFAULT_VALIDATOR = cls.getName();

        cls = cachedProviderClass;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.CWSSecurityAttributeProvider");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            cachedProviderClass = cls;
        }
        DEFAULT_PROVIDER = cls.getName();
  }
}
