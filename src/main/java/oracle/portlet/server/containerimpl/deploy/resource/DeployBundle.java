/*
 * Maps short message keys to English patterns for the portlet deployment tool through the
 * ListResourceBundle contract. A caller looks a pattern up with one of the public key constants
 * and fills its placeholders. Every key is paired with exactly one pattern in sContents, and
 * getContents hands that table to the base class, which resolves keys from it.
 */
package oracle.portlet.server.containerimpl.deploy.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the portlet deployment tool messages. Each pattern is filled by position
 * from the caller's arguments ({0}, {1}) through MessageFormat, so a quote must be doubled.
 */
public class DeployBundle extends ListResourceBundle
{

    /***************************************************** Static Constants ***/

    // Error messages.
    public static final String ERR_PARSE_STYLESHEET                 = "e1";
    /**
     * Takes two arguments: {0} is the file being transformed and {1} the stylesheet, so the caller
     * must pass them in that order.
     */
    public static final String ERR_TRANSFORM_FILE                   = "e2";
    /**
     * Each error from here through ERR_CREATE_DEST takes a single argument, {0}, which is the file
     * or stylesheet concerned.
     */
    public static final String ERR_FIND_STYLESHEET                  = "e3";
    public static final String ERR_ACCESS_FILE                      = "e4";
    /**
     * Takes two arguments: {0} is the source file and {1} the destination file.
     */
    public static final String ERR_COPY_FILE                        = "e5";
    public static final String ERR_READ_FILE                        = "e6";
    public static final String ERR_PARSE_FILE                       = "e7";
    public static final String ERR_SOURCE_DOES_NOT_EXIST            = "e10";
    public static final String ERR_CREATE_DEST                      = "e11";
    /**
     * Takes one argument, the file being read; the parenthesised remark is fixed text.
     */
    public static final String ERR_NETWORK                          = "e12";

    // Warnings.
    public static final String WARN_RESOURCE_NOT_FOUND              = "w2";
    /**
     * Takes one argument, the file that could not be generated.
     */
    public static final String WARN_GENERATE_FILE                   = "w3";
    /**
     * Takes the unrecognised public identifier as {0}.
     */
    public static final String WARN_UNKNOWN_DOCTYPE                 = "w4";
    /**
     * The placeholders are out of textual order: the pattern prints {1} first, so the caller
     * passes the namespace first and the root element name second. For example, the arguments
     * ("urn:a", "app") give "Unexpected web.xml root element "app" in namespace "urn:a"".
     */
    public static final String WARN_UNKNOWN_ROOT                    = "w5";
    /**
     * Has no placeholders, and the angle and square brackets are literal text, so formatting
     * leaves the usage line unchanged.
     */
    public static final String WARN_USAGE                           = "w6";
    /**
     * Has no arguments; the embedded \n characters split the help into separate output lines.
     */
    public static final String WARN_USAGE_DETAIL                    = "w7";
    /**
     * Has no arguments; the text states that no file was written.
     */
    public static final String WARN_NOT_JSR168                      = "w8";

    // General messages.
    public static final String MSG_JSR168_FOUND                     = "m1";
    /**
     * Has no arguments, so it can be shown as it stands.
     */
    public static final String MSG_EAR_CREATED                      = "m2";
    /**
     * Takes the destination path chosen by default as {0}.
     */
    public static final String MSG_DEFAULT_DEST                     = "m4";
    /**
     * Has no arguments; the text states that the source file is copied unchanged.
     */
    public static final String MSG_ALREADY_DEPLOYED                 = "m5";

    /******************************************************** Static Fields ***/

    /** The contents. */
    private static final Object[][] sContents = {

        /****** ERROR MESSAGES **********************************************/

        { ERR_PARSE_STYLESHEET
                 , "Error parsing stylesheet \"{0}\""},
        { ERR_TRANSFORM_FILE
                 , "Error transforming file \"{0}\" with stylesheet \"{1}\""},
        { ERR_FIND_STYLESHEET
                 , "Error: Could not find stylesheet \"{0}\""},
        { ERR_ACCESS_FILE
                 , "Error: Could not read or write file \"{0}\""},
        { ERR_COPY_FILE
                 , "Error copying file \"{0}\" to \"{1}\""},
        { ERR_READ_FILE
                 , "Error reading file \"{0}\""},
        { ERR_PARSE_FILE
                 , "Error parsing XML file \"{0}\""},
        { ERR_SOURCE_DOES_NOT_EXIST
                 , "Error: Could not find source file \"{0}\""},
        { ERR_CREATE_DEST
                 , "Error: Could not create destination file \"{0}\""},
        { ERR_NETWORK
                 , "Error: Network failure while reading \"{0}\" (an external DTD or schema it names could not be fetched)"},

        /****** WARNINGS ****************************************************/

        { WARN_RESOURCE_NOT_FOUND
                 , "Warning: Could not find resource \"{0}\""},
        { WARN_GENERATE_FILE
                 , "Warning: Could not generate file \"{0}\""},
        { WARN_UNKNOWN_DOCTYPE
                 , "Warning: Unknown web.xml DOCTYPE public identifier \"{0}\"; "
                   + "the file is treated as a Web Application 2.3 descriptor"},
        { WARN_UNKNOWN_ROOT
                 , "Warning: Unexpected web.xml root element \"{1}\" in namespace \"{0}\"; "
                   + "the file is treated as a Web Application 2.4 descriptor"},
        { WARN_USAGE
                 , "Usage : java oracle.portlet.server.containerimpl.deploy.PortletDeployAPI "
                   + "<source EAR or WAR file> [<destination EAR file>]"},
        { WARN_USAGE_DETAIL
                 , "Repackages a JSR 168 portlet application (a WAR file, or an EAR file holding "
                   + "WAR files) as an EAR file that publishes its portlets over WSRP v1 and v2.\n"
                   + "The destination defaults to <source name>-wsrp.ear beside the source.\n"
                   + "Example : \n"
                   + "java oracle.portlet.server.containerimpl.deploy.PortletDeployAPI portal.war\n"},
        { WARN_NOT_JSR168
                 , "Warning: No portlet deployment descriptor (portlet.xml) found; "
                   + "the archive is not a JSR 168 portlet application and no file was written"},

        /****** MESSAGES ****************************************************/

        { MSG_JSR168_FOUND
                 , "JSR 168 portlet application found; adding the WSRP producer"},
        { MSG_EAR_CREATED
                 , "WSRP producer EAR file created successfully"},
        { MSG_DEFAULT_DEST
                 , "No destination given; the result is written to \"{0}\""},
        { MSG_ALREADY_DEPLOYED
                 , "The web application is already set up as a WSRP producer; "
                   + "the source file is copied unchanged"},
    };


    /************************************************* Methods inherited from
     *                                      ListResourceBundle and Overridden *

     ****************************************************** getContents *****/

    /**
     * Gets the contents of the resource bundle.
     *
     * @return  The contents of the resource bundle.
     */
    public Object[][] getContents() {
        // The same static array is returned on every call, so a caller that changes an entry
        // changes the text seen through any bundle that reads the table afterwards.
        return sContents;
    }

}
