/*
 * Maps short message codes to English text for the portlet container through the standard resource
 * bundle lookup. Public string constants hold the codes, grouped by prefix into errors ("e"),
 * informational messages ("m") and warnings ("w"). A private static two-column table pairs each
 * code with its text. Callers pass a constant as the key, and the base class reads the table
 * through getContents the first time any key is requested, then answers later lookups from its own
 * map. Most texts carry indexed placeholders such as {0} and {1}, so callers must format the
 * returned string with arguments in the matching positions.
 */
package oracle.portlet.server.containerimpl.resource;

import java.util.ListResourceBundle;

public class PortletContainerBundle extends ListResourceBundle {

  /**
   * Error codes. The number after the prefix is unique within each group and the sequence skips
   * some values, so check a new code against every existing value: two table rows with the same
   * key leave only one text reachable.
   */
  public final static String ERR_CONFIG_FILE_OPEN                = "e1";
  public final static String ERR_CONFIG_FILE_PARSE               = "e2";
  public final static String ERR_NULL_VALUE                      = "e3";
  public final static String ERR_RESOURCE_BUNDLE_NOT_FOUND       = "e4";
  public final static String ERR_INVALID_TYPE                    = "e5";
  public final static String ERR_CLASS_INSTANCE                  = "e6";
  /**
   * {0} is the name of the method called outside the action phase.
   */
  public final static String ERR_NOT_PROCESS_ACTION              = "e7";
  public final static String ERR_UNRECOGNIZED_CHARSET            = "e8";
  public final static String ERR_WINDOW_STATE_NOT_ALLOWED        = "e9";
  /**
   * Like ERR_WINDOW_STATE_NOT_ALLOWED, this takes one argument, the rejected value, and the text
   * itself names no method.
   */
  public final static String ERR_PORTLET_MODE_NOT_ALLOWED        = "e10";
  public final static String ERR_RESPONSE_COMMITTED              = "e11";
  public final static String ERR_INVALID_CONTENT_TYPE            = "e12";
  public final static String ERR_INVALID_SESSION_SCOPE           = "e13";
  public final static String ERR_INVALID_ACTION_TYPE             = "e14";
  public final static String ERR_INVALID_VALID_VALUES            = "e15";
  /**
   * Takes two arguments: {0} is the mode name and {1} the portlet that refers to it.
   */
  public final static String ERR_PORTLET_MODE_UNDEFINED          = "e16";
  /**
   * Its text has no placeholder, so it needs no arguments; ERR_XML_PARSER_CONFIGURATION,
   * ERR_LIST_PERSISTED_OBJECTS and ERR_UNEXPECTED_DATABASE are the same.
   */
  public final static String ERR_CACHE_INITIALIZE                = "e18";
  public final static String ERR_PREFERENCE_GET                  = "e19";
  public final static String ERR_PREFERENCE_SET                  = "e20";
  public final static String ERR_PREFERENCE_DESTROY              = "e21";
  public final static String ERR_DATASOURCE_LOOKUP               = "e22";
  public final static String ERR_DATASOURCE_CONNECT              = "e23";
  public final static String ERR_METHOD_NOT_SUPPORTED            = "e24";
  /**
   * This variant carries the servlet's or JSP's own error text in {0}, and ERR_SERVLET_SENT_ERROR
   * below is the argument-free form for when there is no text.
   */
  public final static String ERR_SERVLET_SENT_ERROR_MSG          = "e25";
  public final static String ERR_SERVLET_SENT_ERROR              = "e26";
  public final static String ERR_INTERNAL_ERROR                  = "e27";
  /**
   * The placeholders appear in reverse order in the text: {0} is the portlet name and {1} the
   * offending tag, so callers pass the portlet first even though the tag is printed first.
   */
  public final static String ERR_INVALID_PORTLET_DD              = "e28";
  public final static String ERR_MISSING_RESOURCE                = "e29";
  public final static String ERR_PREF_DOES_NOT_EXIST             = "e30";
  /**
   * {0} is the method being rejected and {1} the method that was already called, for example
   * ("getWriter", "getPortletOutputStream").
   */
  public final static String ERR_METHOD_CALLED_AFTER             = "e31";
  public final static String ERR_NO_SUCH_PORTLET                 = "e34";
  public final static String ERR_INVALID_HANDLE                  = "e35";
  /**
   * ERR_STREAM_IN_USE, ERR_WRITER_IN_USE and ERR_NO_CONTENT_TYPE share the "Illegal call to {0}:"
   * form, where {0} is the method name.
   */
  public final static String ERR_STREAM_IN_USE                   = "e36";
  public final static String ERR_WRITER_IN_USE                   = "e37";
  public final static String ERR_NO_CONTENT_TYPE                 = "e38";
  public final static String ERR_LOAD_RESOURCE                   = "e40";
  public final static String ERR_XML_PARSER_CONFIGURATION        = "e41";
  public final static String ERR_HANDLE_CREATE                   = "e42";
  public final static String ERR_HANDLE_EXISTS                   = "e43";
  public final static String ERR_HANDLE_DESTROY                  = "e44";
  public final static String ERR_ENTITY_READ_ONLY                = "e45";
  public final static String ERR_INVALID_URL                     = "e48";
  public final static String ERR_WEB_APP_DD_OPEN                 = "e49";
  /**
   * Its table row sits beside the datasource rows rather than in code order, which the lookup does
   * not depend on.
   */
  public final static String ERR_REPOSITORY_CONNECT              = "e50";
  public final static String ERR_INVALID_PERSISTENCE             = "e51";
  public final static String ERR_NOT_A_DIRECTORY                 = "e52";
  /**
   * {0} is the relative path that could not be resolved; the text also names the system property
   * whose absence causes the error.
   */
  public final static String ERR_CANNOT_CREATE_DIRECTORY         = "e53";
  public final static String ERR_CANNOT_USE_RELATIVE_PATH        = "e54";
  /**
   * Takes two arguments, rendered as {0}@{1}.
   */
  public final static String ERR_DATABASE_CONNECT                = "e55";
  public final static String ERR_LIST_PERSISTED_OBJECTS          = "e56";
  public final static String ERR_UNEXPECTED_DATABASE             = "e57";
  /**
   * Takes two arguments: {0} is the directory and {1} the group it was created for.
   */
  public final static String ERR_CREATE_DIR                      = "e58";
  public final static String ERR_PROPERTIES_FILE_OPEN            = "e59";
  /**
   * Last error code; the table row for it ends the error section.
   */
  public final static String ERR_CS_LOOKUP                       = "e60";

  // messages
  public final static String MSG_START_APP      = "m1";
  /**
   * Informational messages; each takes one argument, the application or portlet name being started
   * or shut down.
   */
  public final static String MSG_SHUTDOWN_APP   = "m2";
  public final static String MSG_START_PORTLET  = "m3";
  public final static String MSG_SHUTDOWN_PORTLET  = "m4";

  // warnings
  public final static String WARN_PORTLET_WAIT_INTERRUPT   = "w1";
  /**
   * Warnings; every text already begins with "Warning:" and takes one argument naming the portlet,
   * entity, session handle or role reference involved.
   */
  public final static String WARN_SHUTDOWN_PORTLET_EXCEPTION  = "w2";
  public final static String WARN_DESTROY_EXCEPTION        = "w3";
  public final static String WARN_SESSION_HANDLE_INVALID        = "w4";
  public final static String WARN_INVALID_SECURITY_ROLE_REF     = "w5";


  /**
   * ResourceBundle.getBundle creates the bundle through this public no-argument constructor when
   * it loads the bundle by class name, so it must stay public and take no arguments. The class
   * keeps no state of its own.
   */
  public PortletContainerBundle() {
    super();
  }

  /**
   * Returns the same static table on every call. The base class reads it on the first key lookup
   * to build its key-to-text map, and answers later lookups from that map.
   */
  public Object[][] getContents() {
    // Each row is a key followed by its text, and every constant above has a row. Looking up a key
    // with no row makes getString throw MissingResourceException, and a null key or value in a row
    // causes a NullPointerException when the base class builds its map.
    return sContents;
  }

  // order is not important, but keys must agree with constants above
  private static final Object[][] sContents = {

  {ERR_CONFIG_FILE_OPEN                 ,"Unable to read portlet deployment descriptor from path \"{0}\""},
  {ERR_CONFIG_FILE_PARSE                ,"Error processing deployment descriptor \"{0}\""},
  {ERR_NULL_VALUE                       ,"Null value passed to method {0}"},
  {ERR_RESOURCE_BUNDLE_NOT_FOUND        ,"Unable to load resource bundle \"{0}\""},
  {ERR_INVALID_TYPE                     ,"Parameter of invalid type passed to method {0}"},
  {ERR_CLASS_INSTANCE                   ,"Unable to create instance of class \"{0}\""},
  {ERR_NOT_PROCESS_ACTION               ,"Method {0} cannot be called outside processAction()"},
  {ERR_UNRECOGNIZED_CHARSET             ,"Unrecognized character encoding \"{0}\""},
  {ERR_WINDOW_STATE_NOT_ALLOWED         ,"Window state \"{0}\" is not allowed in current context"},
  {ERR_PORTLET_MODE_NOT_ALLOWED         ,"Portlet mode \"{0}\" is not allowed in current context"},
  {ERR_RESPONSE_COMMITTED               ,"Illegal call to {0}: response is already committed"},
  {ERR_INVALID_CONTENT_TYPE             ,"Content type \"{0}\" is not allowed in current context"},
  {ERR_INVALID_SESSION_SCOPE            ,"Value \"{0}\" not recognized as a session scope"},
  {ERR_INVALID_ACTION_TYPE              ,"Value \"{0}\" not recognized as an action type"},
  {ERR_INVALID_VALID_VALUES             ,"Invalid valid-values element in deployment descriptor"},
  {ERR_PORTLET_MODE_UNDEFINED           ,"Portlet mode \"{0}\" referenced by portlet \"{1}\" is not defined in the deployment descriptor"},
  {ERR_CACHE_INITIALIZE                 ,"Error initializing object cache"},
  {ERR_PREFERENCE_GET                   ,"Error loading preferences from path \"{0}\""},
  {ERR_PREFERENCE_SET                   ,"Error saving preferences to path \"{0}\""},
  {ERR_PREFERENCE_DESTROY               ,"Error destroy preferences under path \"{0}\""},
  {ERR_DATASOURCE_LOOKUP                ,"Error locating connection datasource with JNDI path \"{0}\""},
  {ERR_DATASOURCE_CONNECT               ,"Error getting connection from datasource with JNDI path \"{0}\""},
  {ERR_REPOSITORY_CONNECT               ,"Error getting connection from repository with the name\"{0}\""},
  {ERR_METHOD_NOT_SUPPORTED             ,"Method {0} not supported in current context"},
  {ERR_SERVLET_SENT_ERROR_MSG           ,"A servlet or JSP signalled the following error: {0}"},
  {ERR_SERVLET_SENT_ERROR               ,"A servlet or JSP signalled an error"},
  {ERR_INTERNAL_ERROR                   ,"An internal error has occurred in method {0}"},
  {ERR_INVALID_PORTLET_DD               ,"Deployment descriptor contains invalid tag \"{1}\" for portlet \"{0}\""},
  {ERR_MISSING_RESOURCE                 ,"No resource bundle defined for portlet \"{0}\""},
  {ERR_PREF_DOES_NOT_EXIST              ,"Preference \"{0}\" does not exist"},
  {ERR_METHOD_CALLED_AFTER              ,"Method {0} cannot be called after method {1}"},
  {ERR_NO_SUCH_PORTLET                  ,"No such portlet \"{0}\""},
  {ERR_INVALID_HANDLE                   ,"Invalid handle \"{0}\""},
  {ERR_STREAM_IN_USE                    ,"Illegal call to {0}: an output stream is already in use"},
  {ERR_WRITER_IN_USE                    ,"Illegal call to {0}: a writer is already in use"},
  {ERR_NO_CONTENT_TYPE                  ,"Illegal call to {0}: a content type has not been set"},
  {ERR_LOAD_RESOURCE                    ,"Error loading internal resource with path \"{0}\""},
  {ERR_XML_PARSER_CONFIGURATION         ,"XML parser configuration error"},
  {ERR_HANDLE_CREATE                    ,"Error attempting to create handle \"{0}\""},
  {ERR_HANDLE_EXISTS                    ,"Error checking for existence of handle \"{0}\""},
  {ERR_HANDLE_DESTROY                   ,"Error attempting to destroy handle \"{0}\""},
  {ERR_ENTITY_READ_ONLY                 ,"Portlet entity \"{0}\" is not modifiable in this context"},
  {ERR_INVALID_URL                      ,"Invalid URL \"{0}\""},
  {ERR_WEB_APP_DD_OPEN                  ,"Unable to read web app deployment descriptor from path \"{0}\""},
  {ERR_INVALID_PERSISTENCE              ,"Persistent store type \"{0}\" is not supported"},
  {ERR_NOT_A_DIRECTORY                  ,"Environment entry \"{0}\" must point to a directory"},
  {ERR_CANNOT_CREATE_DIRECTORY          ,"Unable to create preference store root directory at \"{0}\" "},
  {ERR_CANNOT_USE_RELATIVE_PATH         ,"Cannot resolve relative path ({0}) for persistent store, oracle.home system property is not set"},
  {ERR_DATABASE_CONNECT                 ,"Error connecting to database {0}@{1}"},
  {ERR_LIST_PERSISTED_OBJECTS           ,"Error obtaining details of persisted objects"},
  {ERR_UNEXPECTED_DATABASE              ,"Unexpected database error"},
  {ERR_CREATE_DIR                       ,"Unable to create preference store directory \"{0}\" for group \"{1}\""},
  {ERR_PROPERTIES_FILE_OPEN             ,"Unable to read mime mappings from path \"{0}\""},
  {ERR_CS_LOOKUP                        ,"Character Set Lookup failed for \"{0}\""},

  {MSG_START_APP                     ,"Starting portlet application \"{0}\""},
  {MSG_SHUTDOWN_APP                  ,"Shutting down portlet application \"{0}\""},
  {MSG_START_PORTLET                 ,"Starting portlet \"{0}\""},
  {MSG_SHUTDOWN_PORTLET              ,"Shutting down portlet \"{0}\""},

  {WARN_PORTLET_WAIT_INTERRUPT       ,"Warning: Request timed out while shutting down portlet \"{0}\""},
  {WARN_SHUTDOWN_PORTLET_EXCEPTION   ,"Warning: Exception thrown while shutting down portlet \"{0}\""},
  {WARN_DESTROY_EXCEPTION            ,"Warning: Exception thrown while destroying entity \"{0}\""},
  {WARN_SESSION_HANDLE_INVALID       ,"Warning: Exception thrown while releasing session with handle \"{0}\""},
  {WARN_INVALID_SECURITY_ROLE_REF    ,"Warning: Invalid security role reference: \"{0}\""}
  };

}
