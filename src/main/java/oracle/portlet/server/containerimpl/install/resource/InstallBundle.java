/*
 * Supplies the English text for the installer's error and progress messages through the standard
 * ListResourceBundle lookup. Each public constant is a short key, and the static table pairs every
 * key with a message template; a caller asks the bundle for a key and gets that template back.
 * Most templates carry one {0} placeholder for a directory, file or archive name, which the caller
 * fills in before printing. Adding a message needs both a new constant and a new table row that
 * uses that constant as its key.
 */
package oracle.portlet.server.containerimpl.install.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the portlet server install and deinstall messages.
 */
public class InstallBundle extends ListResourceBundle
{

    /***************************************************** Static Constants ***/

    // Error messages.
    public static final String ERR_DIR_DOES_NOT_EXIST               = "e1";
    /**
     * Key strings must stay distinct across both groups, because two constants with the same value
     * would resolve to a single table row's text.
     */
    public static final String ERR_FILE_DOES_NOT_EXIST              = "e2";
    public static final String ERR_CREATE_DIR                       = "e3";
    public static final String ERR_READ_RESOURCE                    = "e4";
    public static final String ERR_COPY_FILE                        = "e5";
    public static final String ERR_PARSE_STYLESHEET                 = "e6";
    public static final String ERR_TRANSFORM_FILE                   = "e7";
    public static final String ERR_GENERATE_FILE                    = "e8";
    public static final String ERR_EXTRACT_ZIP                      = "e9";
    /**
     * Error keys run from e1 to e10 and message keys from m1 to m11, so a new key that continues
     * this numbering cannot collide with an existing one.
     */
    public static final String ERR_DELETE_DIR                       = "e10";

    // General messages.
    public static final String MSG_USAGE                            = "m1";
    /**
     * The usage text is the only template spread over several lines; it starts and ends with a
     * newline and takes no arguments.
     */
    public static final String MSG_TRANSFORM_COMPLETE               = "m2";
    public static final String MSG_GENERATION_COMPLETE              = "m3";
    public static final String MSG_LIB_INSTALL                      = "m4";
    public static final String MSG_EXTRACTING_LIB                   = "m5";
    public static final String MSG_INSTALLING_LIB                   = "m6";
    /**
     * This key and the deinstall start and complete keys map to texts with no placeholder, so they
     * print exactly as stored.
     */
    public static final String MSG_INSTALL_COMPLETE                 = "m7";
    public static final String MSG_TAG_LIBRARY_INSTALL              = "m8";
    /**
     * The three deinstall keys mark the start of a removal run, each path being removed through
     * its {0} argument, and the end of the run.
     */
    public static final String MSG_DEINSTALL_START                  = "m9";
    public static final String MSG_DEINSTALL_DELETE                 = "m10";
    public static final String MSG_DEINSTALL_COMPLETE               = "m11";

    /******************************************************** Static Fields ***/

    /** The contents. */
    private static final Object[][] sContents = {

        /****** ERROR MESSAGES **********************************************/

        { ERR_DIR_DOES_NOT_EXIST
                 , "Error: Could not find directory \"{0}\""},
        { ERR_FILE_DOES_NOT_EXIST
                 , "Error: Could not find file \"{0}\""},
        { ERR_CREATE_DIR
                 , "Error: Could not create directory \"{0}\""},
        { ERR_READ_RESOURCE
                 , "Error reading resource \"{0}\""},
        { ERR_COPY_FILE
                 , "Error copying file to \"{0}\""},
        { ERR_PARSE_STYLESHEET
                 , "Error parsing stylesheet \"{0}\""},
        { ERR_TRANSFORM_FILE
                 , "Error transforming file \"{0}\""},
        { ERR_GENERATE_FILE
                 , "Error generating file \"{0}\""},
        { ERR_EXTRACT_ZIP
                 , "Error extracting from \"{0}\""},
        { ERR_DELETE_DIR
                 , "Error: Could not remove directory \"{0}\""},

        /****** MESSAGES ****************************************************/

        { MSG_USAGE
                 , "\n!!!! Wrong Usage of the command !!!!\n" +
                   "Usage : java -jar portlet-server-install.jar " +
                       "[-deinstall] [<OC4J home directory> " +
                       "(default:current directory) <host> <rmi port> <deployment jar (default is adminclient.jar) >\n" +
                   "Example : \n" +
                   "java -jar portlet-server-install.jar \n"},
        { MSG_TRANSFORM_COMPLETE
                 , "File \"{0}\" modified successfully"},
        { MSG_GENERATION_COMPLETE
                 , "File \"{0}\" generated successfully"},
        { MSG_LIB_INSTALL
                 , "Beginning install of libraries to \"{0}\""},
        { MSG_EXTRACTING_LIB
                 , "Extracting \"{0}\"..."},
        { MSG_INSTALLING_LIB
                 , "Installing \"{0}\"..."},
        { MSG_INSTALL_COMPLETE
                 , "Install Complete"},
        { MSG_TAG_LIBRARY_INSTALL
                 , "Beginning install of Tag Libraries to \"{0}\"..."},
        { MSG_DEINSTALL_START
                 , "Starting Deinstallation"},
        { MSG_DEINSTALL_DELETE
                 , "Removing \"{0}\"..."},
        { MSG_DEINSTALL_COMPLETE
                 , "Deinstallation Complete"},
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
        // Returns the shared static table itself rather than a copy; ListResourceBundle builds its
        // key lookup from these rows and throws a NullPointerException for any row whose key or
        // value is null.
        return sContents;
    }

}
