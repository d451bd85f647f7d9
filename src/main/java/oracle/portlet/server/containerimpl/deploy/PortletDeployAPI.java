package oracle.portlet.server.containerimpl.deploy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import oracle.portlet.server.containerimpl.deploy.resource.DeployBundle;
import oracle.portlet.utils.TextUtils;

/**
 * The Portlet Deployment API consists of the following functionalities:<br>
 *
 * <p>1. repackage an EAR file containing a WAR file of a JSR 168-compliant portlet application;<br>
 *    2. create a EAR file for a given WAR file of a JSR 168-compliant portlet application.<br>
 */


public class PortletDeployAPI
 {
  /**
   * WSDL file name for WSRP v1
   */
  public static final String WSDL_FILE_NAME_V1 = "WSRP_v1_Service.wsdl";


  /**
   * WSDL file name for WSRP v2
   */
  public static final String WSDL_FILE_NAME_V2 = "WSRP_v2_Service.wsdl";

  /**
   * WSDL bindings file name
   */
  public static final String BINDING_FILE_NAME = "wsrp_v1_bindings.wsdl";

  /**
   * WSDL bindings file name
   */
  public static final String BINDING_V2_FILE_NAME = "wsrp_v2_bindings.wsdl";

  /**
   * WSDL interfaces file name
   */
  public static final String INTERFACE_FILE_NAME = "wsrp_v1_interfaces.wsdl";

  /**
   * WSDL interfaces file name
   */
  public static final String INTERFACE_V2_FILE_NAME = "wsrp_v2_interfaces.wsdl";

  /**
   * WSDL types file name
   */
  public static final String TYPES_FILE_NAME = "wsrp_v1_types.xsd";

  /**
   * WSDL types file name
   */
  public static final String TYPES_V2_FILE_NAME = "wsrp_v2_types.xsd";

  /**
   * XML XSD file name
   */
  public static final String XML_XSD_FILE_NAME = "xml.xsd";

  /**
   * WSRP mapping file name
   */
  public static final String WSRP_MAPPING_FILENAME_V1 = "WSRP_v1_Service-java-wsdl-mapping.xml";

  /**
   * WSRP mapping file name
   */
  public static final String WSRP_MAPPING_FILENAME_V2 = "WSRP_v2_Service-java-wsdl-mapping.xml";

  /**
   * Portlet Tag library file name
   */
  public static final String PORTLET_TAG_LIB = "oracle-portlet-tags.jar";

  // buffer size for file I/O
  private static final int BUFFER_SIZE = 4096;

  // JSR 168 portlet deployment descriptor name
  private static final String PORTLET_DD_NAME = "/portlet.xml";

  // WSDL relative path
  private static final String WSDL_FILE_PATH_V1 = "/WEB-INF/wsdl/WSRP_v1_Service.wsdl";

  // WSDL relative path
  private static final String WSDL_FILE_PATH_V2 = "/WEB-INF/wsdl/WSRP_v2_Service.wsdl";

  // path prefix for resources (under jar file)
  private static final String RESOURCE_PREFIX = "resource/";

  // destination webservices.xml file
  private static final String WEBSERVICES_FILENAME = "webservices.xml";

  // webservices.xsl name
  private static final String WEBSERVICES_STYLESHEET = "resource/config-webservices.xsl";

  // destination oracle-webservices.xml file
  private static final String ORACLE_WEBSERVICES_FILENAME = "oracle-webservices.xml";

  // oracle-webservices.xsl name
  private static final String ORACLE_WEBSERVICES_STYLESHEET = "resource/config-oracle-webservices.xsl";

  // web.xml relative path
  private static final String WEB_APP_CONFIG = "/WEB-INF/web.xml";

  // web-app 2.3 stylesheet (doctype public is DTD web-app 2.3)
  private static final String WEB_APP_STYLESHEET_2_3 = "resource/config-web_2_3.xsl";

  // web-app related stylehsheet (doctype null or unknown)
  private static final String WEB_APP_STYLESHEET = "resource/config-web.xsl";

  // application xml (orion-application.xml) xsl stylesheet
  private static final String APPLICATION_STYLESHEET = "resource/config-orion-app.xsl";

  // application xml (orion-application.xml) xsl stylesheet
  private static final String APPLICATION_STYLESHEET_10130 = "resource/config-orion-app-10130.xsl";

  // application xml (orion-application.xml) name
  private static final String APPLICATION_FILENAME = "orion-application.xml";

  // public ID for web application
  private static final String WEB_APP_2_3_PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";

  private static final String MIME_MAPPINGS = "wsrp_mime_cs_mappings.properties";
  static private final String J2EE_NAMESPACE_URI =
    "http://java.sun.com/xml/ns/j2ee";
  static private final String WEB_APP_ELEMENT =
    "web-app";
  static private final String ORION_APP_NS_10130 =
    "http://www.oracle.com/technology/oracleas/schema";
  /**
   * Backups are written inside the extracted tree, so zip packs them with the result, e.g.
   * WEB-INF/web.xml.old.
   */
  static private final String BACKUP_SUFFIX = ".old";

  static private final String MODULE_TOKEN = "MODULE_NAME";
  
  static private final String MODULE_WAR_TOKEN = "WAR_NAME";

  /**
   * MODULE_NAME and WAR_NAME are replaced in unzip when a bare WAR is wrapped into a synthetic
   * EAR.
   */
  static private final String DEFAULT_APP_XML = 
	"<?xml version = '1.0' encoding = 'utf-8'?>\n" +
	"<application xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/application_1_4.xsd\" version=\"1.4\" xmlns=\"http://java.sun.com/xml/ns/j2ee\">\n" +
	"  <display-name>MODULE_NAME</display-name>\n" +
	"  <module>\n" +
	"    <web>\n" +
	"      <web-uri>WAR_NAME</web-uri>\n" +
	"      <context-root>MODULE_NAME</context-root>\n" +
	"    </web>\n" +
	"  </module>\n" +
	"</application>\n";

  /**
   * Localized messages
   */
  private ResourceBundle mMessages;

  /**
   * Temporary directory use for working area
   */
  private String mTempDir = System.getProperty("java.io.tmpdir")
                            + (System.getProperty("java.io.tmpdir").endsWith(File.separator) ?
                               "" : File.separator)
                            + "wsdldeploy"
                            + File.separator;

  /**
   * Set during unzip when any portlet.xml entry is seen; cleared at the start of each extraction.
   */
  private boolean mIsJSR168 = false;

  /**
   * Sets the value for isJSR168
   */
  private void setIsJSR168(boolean isJSR168)
   {
    mIsJSR168 = isJSR168;
  }


  /**
   * Returns the isJSR168 value
   */
  private boolean isJSR168()
   {
    return mIsJSR168;
  }

  /**
   * Extracts archive into target. targetRoot is the working root shared by the recursive calls for
   * nested WARs.
   */
  private void unzip(String archive, String target, String targetRoot) throws PortletDeployException {
  	BufferedOutputStream dest = null;
  	BufferedInputStream is = null;
  	String debugStr = "unknown";
  	ZipFile zipfile = null;
  	try {
  		zipfile = new ZipFile(archive);
  		if (target.equals(targetRoot)) {
  			if (archive.endsWith(".ear")) {
  				target = target + "EAR" + File.separator;
  			} else {
  				String originalTarget = target;
  				String zipFileName = new File(zipfile.getName()).getName();
  				target = target + zipFileName + File.separator;
  				// create a dummy EAR directory to satisfy the ordering of the
  				// code, will be deleted after the repackage is complete.
  				File EARdir = new File(originalTarget + "EAR");
  				EARdir.mkdirs();
  				File dummyWAR = new File(originalTarget + "EAR" + File.separator + zipFileName);
  				// Empty placeholder named after the WAR. zip finds it under EAR, looks for
  				// root/<name> and replaces it with the rebuilt archive.
  				dummyWAR.createNewFile();
  				File dummyMETAINF = new File(originalTarget + "EAR" + File.separator + "META-INF");
  				dummyMETAINF.mkdir();
  				// create the application.xml file
  				String moduleName = zipFileName;
  				// A name without a dot is used whole as the module name.
  				int suffixLoc = moduleName.lastIndexOf('.');
  				if (suffixLoc >= 0) {
  					moduleName = moduleName.substring(0,suffixLoc);
  				}
  				// Example: "portal.war" gives display-name and context-root "portal" and web-uri
  				// "portal.war".
  				String appXmlString = DEFAULT_APP_XML;
  				appXmlString = appXmlString.replaceAll(MODULE_TOKEN, moduleName);
  				appXmlString = appXmlString.replaceAll(MODULE_WAR_TOKEN, zipFileName);
  				File applicationXml = new File(originalTarget + "EAR" + File.separator + "META-INF" + File.separator + "application.xml");
  				FileOutputStream appXmlOut = new FileOutputStream(applicationXml);
  				byte [] appXmlBytes = appXmlString.getBytes("UTF-8");
  				appXmlOut.write(appXmlBytes);
  				appXmlOut.close();
  			}
  			File targetFile = new File(target);
  			targetFile.mkdirs();
  		}
  		Enumeration e = zipfile.entries();
  		while (e.hasMoreElements()) {
  			ZipEntry entry = (ZipEntry) e.nextElement();
  			debugStr = "Extracting: " + entry;
  			if (entry.isDirectory()) {
  				// Assume directories are stored parents fst
  				File dir = entryFile(target, entry.getName());
  				dir.mkdirs();
  				continue;
  			}
  			// Any entry path ending in "/portlet.xml", at any depth and also inside nested WARs,
  			// marks the archive as JSR 168. The flag is only cleared by the two-argument unzip, so
  			// it accumulates across recursion.
  			if (entry.getName().endsWith(PORTLET_DD_NAME)) {
  				setIsJSR168(true);
  			}

  			File outFile = entryFile(target, entry.getName());
  			File dir = outFile.getParentFile();
  			dir.mkdirs();

  			is = new BufferedInputStream(zipfile.getInputStream(entry));
  			int count;
  			byte data[] = new byte[BUFFER_SIZE];
  			FileOutputStream fos = new FileOutputStream(outFile);
  			dest = new BufferedOutputStream(fos, BUFFER_SIZE);
  			while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
  				dest.write(data, 0, count);
  			}
  			dest.flush();
  			dest.close();
  			is.close();
  			// check to see if there are wars inside our ears. If so, we need to unzip the war files also
  			if (entry.getName().endsWith(".war") && target.equals(targetRoot + "EAR" + File.separator)) {
  				// now unzip the war files inside the EAR file.
  				String warTarget = targetRoot + entry.getName();
  				File warTargetDir = entryFile(targetRoot, entry.getName());
  				warTargetDir.mkdir();
  				// targetRoot is passed unchanged, so the recursive call skips the EAR set-up above
  				// and expands no further WARs.
  				unzip(target+entry.getName(), warTarget + File.separator, targetRoot);
  			}
  		}
  	} catch (IOException e) {
  		throw new PortletDeployException(debugStr, e);
  	} finally {
  		// The archive is released however the extraction ends, so the temp tree can be deleted.
  		if (zipfile != null) {
  			try {
  				zipfile.close();
  			} catch (Exception e) {
  			}
  		}
  	}
  }

  /**
   * Resolves an entry name against target and rejects names such as "../x" whose canonical path
   * lands outside it. The separator is appended to the base so that a sibling like
   * "/tmp/wsdldeployX" does not pass the prefix test for "/tmp/wsdldeploy".
   */
  private static File entryFile(String target, String entryName) throws IOException {
    String basePath = new File(target).getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    File file = new File(target + entryName);
    if (!file.getCanonicalPath().startsWith(basePath)) {
      throw new IOException("Entry is outside of the target directory: " + entryName);
    }
    return file;
  }

  private void unzip(String archive, String target)
          throws PortletDeployException {
    // target must end with a separator because every path below is built by string concatenation.
    if (!target.endsWith(File.separator))
      throw new IllegalArgumentException(target + " must end in /");
    // clear the flag before unzip the files
    setIsJSR168(false);
    unzip(archive, target, target);
  }
  
  // gets a list of entries under the specified directory
  private void getDepthInfFileList(File dir, ArrayList files) {
	  // Pre-order walk: each directory is added before its contents, so zip writes a directory
	  // entry before the entries under it. dir must be an existing directory, since listFiles
	  // returns null otherwise. Sibling order is whatever listFiles returns.
	  File [] content = dir.listFiles();
	  for (int i = 0; i < content.length; i++) {
		  files.add(content[i]);
		  if (content[i].isDirectory()) {
			  getDepthInfFileList(content[i], files);
		  }
	  }
  }

  private void zip(String sourceDir, String targetZip, String sourceRoot)
          throws PortletDeployException {
	  try {
		  // get a list of the subdirectories in this directory  
		  // check if we are zipping the EAR directory
		  int zipPathStart;
		  if (sourceDir.equals(sourceRoot)) {
			  sourceDir = sourceDir + "EAR" + File.separator;
			  // At the top level sourceDir ends with a separator, so its length alone strips the
			  // prefix. With "/tmp/wsdldeploy/EAR/" (20 characters),
			  // "/tmp/wsdldeploy/EAR/META-INF/application.xml" becomes "META-INF/application.xml".
			  // A nested WAR directory such as "/tmp/wsdldeploy/portal.war" has no trailing
			  // separator, hence the +1.
			  zipPathStart = sourceDir.length();
		  } else {
			  zipPathStart = sourceDir.length() + 1;
		  }
		  BufferedInputStream origin = null;
		  FileOutputStream dest = new FileOutputStream(targetZip);
		  ZipOutputStream out = new ZipOutputStream(
				  new BufferedOutputStream(dest));
		  byte data[] = new byte[BUFFER_SIZE];
		  // get a list of files from current directory
		  ArrayList fileList = new ArrayList();
		  getDepthInfFileList(new File(sourceDir), fileList);

		  for (int i = 0; i < fileList.size(); i++) {
			  File file = (File) fileList.get(i);
			  // Zip entry names use '/', so Windows separators are rewritten.
			  String filename = file.getPath().substring(zipPathStart).replace('\\', '/');
			  if (file.isDirectory()) {
				  // Directory entries are marked by a trailing '/'.
				  filename = filename + "/";
			  }
			  if (file.getName().endsWith(".war") && sourceDir.equals(sourceRoot + "EAR" + File.separator)) {
				  // this file is a war file, we need to zip this directory before adding it to the ear.
				  String warDir = sourceRoot + file.getName();
				  File warDirFile = new File(warDir);
				  // The nested archive is rebuilt from its extracted directory before its own
				  // entry is written below. The file copy then reads the repacked WAR, not the
				  // copy extracted from the source EAR.
				  if (warDirFile.exists()) {
					  // before we zip the war directory, we want to delete the war file we have already extracted.
					  // we should have added a placeholder war file on the creating of the EAR directory.
					  file.delete();
					  zip(warDir,file.getPath(), sourceRoot);
				  }
			  }
			  ZipEntry entry = new ZipEntry(filename);
			  out.putNextEntry(entry);
			  int count;
			  if (!file.isDirectory()) {
				  FileInputStream fi = new FileInputStream(file);
				  origin = new BufferedInputStream(fi, BUFFER_SIZE);
				  while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
					  out.write(data, 0, count);
				  }
				  origin.close();
			  }
		  }
		  out.close();
	  } catch (PortletDeployException e) {
		  throw e;
	  } catch (Exception e) {
		  throw new PortletDeployException("Failed to zip", e);
	  }
  }

  private void zip(String sourceDir, String targetZip)
          throws PortletDeployException {
    zip(sourceDir, targetZip, sourceDir);
  }

  /**
   * delete a given directory
   * @param dir the dir to delete recursively
   * @return true if dir is successfully deleted, false otherwise
   */
  private boolean deleteDir(File dir) {
    // Depth first. Stops at the first child that cannot be deleted and returns false. A path that
    // does not exist also yields false, which repackage ignores.
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success)
          return false;
      }
    }
    return dir.delete();
  }

  /**
   * modify the web app
   * @param warDir directory to the web app
   * @return true if web app is modified, false otherwise
   * @throws PortletDeployException If any of the transforms fail.
   */
  private boolean modify(File warDir) throws PortletDeployException {

    // warDir is an extracted WAR directory. Every bundled file below overwrites any file of the
    // same name.
    String webInfDir = warDir + File.separator + "WEB-INF" + File.separator;
    File wsrpMappingFile = new File(webInfDir, WSRP_MAPPING_FILENAME_V1);
    String wsdlPath = warDir + WSDL_FILE_PATH_V1;
    File wsdlDir = new File(wsdlPath).getParentFile();

    if (!wsdlDir.exists())
      wsdlDir.mkdir();

    // An existing v1 mapping file marks a WAR that was already repackaged. It is left alone and
    // false is returned, though the wsdl directory has already been created.
    if (wsrpMappingFile.exists()) {
      logBundleMessage("m5", null, null);
      return false;
    } else {
      generateFile(new File(wsdlDir, WSDL_FILE_NAME_V1));
      generateFile(new File(wsdlDir, WSDL_FILE_NAME_V2));
	  generateFile(new File(wsdlDir, BINDING_FILE_NAME));
      generateFile(new File(wsdlDir, INTERFACE_FILE_NAME));
      generateFile(new File(wsdlDir, TYPES_FILE_NAME));

      generateFile(new File(wsdlDir, BINDING_V2_FILE_NAME));
      generateFile(new File(wsdlDir, INTERFACE_V2_FILE_NAME));
      generateFile(new File(wsdlDir, TYPES_V2_FILE_NAME));
      generateFile(new File(wsdlDir, XML_XSD_FILE_NAME));
      
      generateFile(new File(webInfDir, WSRP_MAPPING_FILENAME_V1));
      generateFile(new File(webInfDir, WSRP_MAPPING_FILENAME_V2));
      generateFile(new File(webInfDir, MIME_MAPPINGS));

      String libPath = webInfDir + File.separator + "lib" + File.separator;
      File libDir = new File(libPath);
      if (!libDir.exists())
        libDir.mkdir();

      generateFile(new File(libDir, PORTLET_TAG_LIB));

      // web.xml must exist, since it is parsed unconditionally. webservices.xml and
      // oracle-webservices.xml are transformed when present and otherwise created from the bundled
      // defaults.
      transformWebAppXml(warDir + File.separator + WEB_APP_CONFIG);
      transformXml(webInfDir + WEBSERVICES_FILENAME, WEBSERVICES_STYLESHEET,
                   WEBSERVICES_FILENAME);
      transformXml(webInfDir + ORACLE_WEBSERVICES_FILENAME,
                   ORACLE_WEBSERVICES_STYLESHEET, ORACLE_WEBSERVICES_FILENAME);
    }
    return true;
  }

  /**
   * log a message from the resource bundle.
   * @param messageKey the key name into the resource bundle.
   * @param args arguments to be inserted into the message
   */
  private void logBundleMessage(String messageKey, Object[] args,
                                Throwable throwable) {
    // Output goes to standard output; a throwable is printed with its stack trace after the
    // message.
    String message = TextUtils.getString(mMessages, messageKey, args);

    if (throwable == null) {
      System.out.println(message);
    } else {
      System.out.println(message);
      System.out.println(throwable);
      throwable.printStackTrace(System.out);
    }
  }

  //for duplicating compiled files contained within this JAR
  private void generateFile(File destFile)
          throws PortletDeployException  //error key = w2
  {
    //construct file name
    String resourcePath =
            new StringBuffer(30)
                    .append(RESOURCE_PREFIX).append(destFile.getName()).toString();
    //use class loader to access resource
    InputStream in = getClass().getResourceAsStream(resourcePath);

    if (in == null) {
      //can't find resource
      throw new PortletDeployException("w2", new String[]{resourcePath});
    }

    OutputStream out = null;

    try {
      out = new FileOutputStream(destFile);
      byte buffer[] = new byte[BUFFER_SIZE];
      int bytesRead;

      while ((bytesRead = in.read(buffer)) != -1)
        out.write(buffer, 0, bytesRead);

      out.close();
      // Cleared so the handler does not close the stream a second time if closing the input fails.
      out = null;
      in.close();
    } catch (IOException ioe) {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }

      try {
        in.close();
      } catch (Exception e) {
      }

      throw new PortletDeployException("w3", //error key = w3
                                       new String[]{destFile.getName()});
    }
  }

  private Document getDOM(File sourceFile)
          throws PortletDeployException {
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

      // keep external entities out of the parsed descriptors
      try {
        // A parser that does not recognise these features throws, and parsing then goes ahead with
        // its defaults.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException pce) {
      }
      // Needed for getNamespaceURI and getLocalName in transformWebAppXml, which return null from
      // a parse that is not namespace aware.
      dbf.setNamespaceAware(true);
      dbf.setIgnoringElementContentWhitespace(true);
      dbf.setValidating(false);
      // Comments stay in the tree handed to the stylesheets.
      dbf.setIgnoringComments(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      return db.parse(sourceFile);
    } catch (ParserConfigurationException e) {
      throw new PortletDeployException("e7", new String[]{sourceFile.getPath()}, e); //error key = e7
    } catch (SAXException e) {
      throw new PortletDeployException("e7", new String[]{sourceFile.getPath()}, e); //error key = e7
    } catch (SocketException e) {
      throw new PortletDeployException("e12", new String[]{sourceFile.toString()}, e); //error key = e12
    } catch (IOException e) {
      throw new PortletDeployException("e6", new String[]{sourceFile.getPath()}, e); //error key = e6
    }
  }

  private void transformXml(String filePath, String stylesheetResource, String newFileResource)
          throws PortletDeployException {
    File sourceFile = null;

    try {
      // An existing file is backed up as <name>.old beside it, then overwritten in place. A
      // missing one is created from the bundled resource named newFileResource in the same
      // directory.
      if (new File(filePath).exists()) {
        sourceFile = new File(filePath).getCanonicalFile();
        Document d = getDOM(sourceFile);
        Transformer configTransformer = createTransformer(stylesheetResource);

        File sourceFileBackup =
                new File(sourceFile.getParent(), new StringBuffer(30).append(sourceFile.getName())
                        .append(BACKUP_SUFFIX).toString());
        // The backup must precede the FileOutputStream below, which truncates the source.
        copyFile(sourceFile, sourceFileBackup);
        
        FileOutputStream out = new FileOutputStream(sourceFile);
        try {
          configTransformer.transform(new DOMSource(d.getDocumentElement()),
                                      new StreamResult(out));
        } finally {
          out.close();
        }
      } else {
    	  File deploymentDir = ((new File(filePath)).getAbsoluteFile()).getParentFile();
          generateFile(new File(deploymentDir, newFileResource));    	  
      }
     } catch (SocketException e) {
      throw new PortletDeployException("e12", new String[]{sourceFile.toString()}, e); //error key = e12
    } catch (FileNotFoundException e) {
      throw new PortletDeployException("e4", new String[]{sourceFile.toString()}, e); //error key = e4
    } catch (IOException e) {
      throw new PortletDeployException("e4", new String[]{sourceFile.toString()}, e); //error key = e4
    } catch (TransformerException e) {
      throw new PortletDeployException("e2", new String[]{sourceFile.toString(), //error key = e2
                                       stylesheetResource}, e);
    }
  }

  private void transformWebAppXml(String filePath)
          throws PortletDeployException {
    File sourceFile = null;
    Document d = null;

    try {
      sourceFile = new File(filePath).getCanonicalFile();
      d = getDOM(sourceFile);
    } catch (IOException e) {
      throw new PortletDeployException("e4", new String[]{sourceFile.toString()}, e); //error key = e4
    }

    DocumentType dt = d.getDoctype();
    String stylesheetResource = null;

    // Without a DOCTYPE the generic stylesheet is used. A root other than web-app in the J2EE
    // namespace only logs w5.
    if (dt == null) {
      stylesheetResource = WEB_APP_STYLESHEET;

      Element webAppElement = d.getDocumentElement();
      String namespaceURI = webAppElement.getNamespaceURI();
      String localName = webAppElement.getLocalName();

      if (!(J2EE_NAMESPACE_URI.equals(namespaceURI) &&
            WEB_APP_ELEMENT.equals(localName))) {
        logBundleMessage("w5",
                         new String[]{(namespaceURI == null) ? "<null>" :
                                 namespaceURI, (localName == null) ? "<null>" :
                                               localName}, null);
      }
    } else {
      String publicId = dt.getPublicId();

      // Any DOCTYPE selects the 2.3 stylesheet; a public id other than the 2.3 one only logs w4.
      if (publicId != null && publicId.equals(WEB_APP_2_3_PUBLIC_ID)) {
        stylesheetResource = WEB_APP_STYLESHEET_2_3;
      } else {
        logBundleMessage("w4", new String[]{(publicId == null) ? "<null>" : publicId}, null);

        stylesheetResource = WEB_APP_STYLESHEET_2_3;
      }
    }

    Transformer configTransformer = createTransformer(stylesheetResource);

    // Sets the output DOCTYPE to the source's identifiers, so the rewritten file keeps it.
    if (dt != null) {
      configTransformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
      configTransformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dt.getSystemId());
    }

    File sourceFileBackup = new File(sourceFile.getParent(), new StringBuffer(30).append(sourceFile.getName()).append(BACKUP_SUFFIX)
                                                                                  .toString());
    copyFile(sourceFile, sourceFileBackup);

    try {
      FileOutputStream out = new FileOutputStream(sourceFile);
      try {
        configTransformer.transform(new DOMSource(d.getDocumentElement()),
                                    new StreamResult(out));
      } finally {
        out.close();
      }
    } catch (IOException e) {
      throw new PortletDeployException("e4", new String[]{sourceFile.toString()}, e); //error key = e4
    } catch (TransformerException e) {
      throw new PortletDeployException("e2", new String[]{sourceFile.toString(), //error key = e2
                                       stylesheetResource}, e);
    }
  }

  /**
   * Transforms the orion-application.xml file. If the root element's xmlns
   * attribute is the 10.1.3 namespace, the 10.1.3 stylesheet is used,
   * otherwise the default one.
   * 
   * @param sourceFileStr - path of the file to be transformed
   * 
   * @exception PortletDeployException
   */
  private void transformOrionAppXml(String sourceFileStr)
          throws PortletDeployException {
    File sourceFile = new File(sourceFileStr);
    boolean is10130 = false;

    if (sourceFile.exists()) {
      Document d = getDOM(sourceFile);
      Element orionApplicationElement = d.getDocumentElement();
      if (orionApplicationElement != null) {
        // getAttribute returns an empty string when xmlns is absent, which falls to the default
        // stylesheet. A missing file also keeps the default, and transformXml then generates it
        // from the bundled resource.
        String xmlnsAttr = orionApplicationElement.getAttribute("xmlns");
        if (ORION_APP_NS_10130.equals(xmlnsAttr))
          is10130 = true;
      }
    }

    if (is10130) {
      transformXml(sourceFileStr, APPLICATION_STYLESHEET_10130,
                   APPLICATION_FILENAME);
    } else {
      transformXml(sourceFileStr, APPLICATION_STYLESHEET, APPLICATION_FILENAME);
    }
  }

  private Transformer createTransformer(String stylesheetResource)
          throws PortletDeployException {
    try {
      // Resolved relative to this class's package, e.g. resource/config-web.xsl. A new factory and
      // transformer are built on every call.
      InputStream stylesheet = getClass().getResourceAsStream(stylesheetResource);

      if (stylesheet == null) {
        throw new PortletDeployException("e3", //error key = e3
                                         new String[]{stylesheetResource});
      }

      TransformerFactory tf = TransformerFactory.newInstance();
      return tf.newTransformer(new StreamSource(stylesheet));
    } catch (TransformerConfigurationException tce) {
      throw new PortletDeployException("e1", //error key = e1
                                       new String[]{stylesheetResource}, tce);
    }
  }

  /**
   * Overwrites destFile. A missing source is reported as e4, an I/O failure as e5.
   */
  private static void copyFile(File sourceFile, File destFile)
          throws PortletDeployException {
    if (!sourceFile.exists()) {
      throw new PortletDeployException("e4",
                                       new String[]{sourceFile.toString()});
    }

    InputStream in = null;

    try {
      in = new FileInputStream(sourceFile);
      copyFile(in, destFile);
    } catch (IOException ioe) {
      throw new PortletDeployException("e5",
                                       new String[]{sourceFile.toString(), destFile.toString()}, ioe);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
  }

  private static void copyFile(InputStream in, File destFile)
          throws IOException {
    OutputStream out = null;

    try {
      out = new FileOutputStream(destFile);

      byte buffer[] = new byte[BUFFER_SIZE];
      int bytesRead;

      while ((bytesRead = in.read(buffer)) != -1)
        out.write(buffer, 0, bytesRead);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }
    }
  }


/**
   * repackage the EAR file
   * @param srcEAR EAR file to be processed
   * @param destEAR result EAR file
   * @throws PortletDeployException occurred while unziping or zipping the ear
   */
  public void repackage(String srcEAR, String destEAR)
          throws PortletDeployException {
    // mTempDir is one fixed path, wiped before and after each run.
    File tempDirFile = new File(mTempDir);
    deleteDir(tempDirFile);
    tempDirFile.mkdir();

    try {
      unzip(srcEAR, mTempDir);

      // When no portlet.xml was found, only w8 is logged and destEAR is not written.
      if (isJSR168()) {
        logBundleMessage("m1", null, null);

        // Top-level entries ending in .war are the extracted WAR directories; the EAR directory
        // itself is not passed to modify.
        File[] children = tempDirFile.listFiles();
        boolean isChanged = false;

        for (int i = 0; i < children.length; i++) {
          if (children[i].getName().endsWith(".war")) {
            if (modify(children[i])) {
              isChanged = true;
            }
          }
        }

        if (isChanged) {
          // For a WAR input the synthetic EAR has no orion-application.xml, so a default one is
          // generated.
          transformOrionAppXml(tempDirFile + "/EAR/META-INF/" + APPLICATION_FILENAME);
          zip(mTempDir, destEAR);
          logBundleMessage("m2", null, null);
        } else {
          // nothing was modified, copy the source file unchanged
          // to the destination
          try {
            // For a WAR input, the unchanged WAR bytes are written to destEAR.
            InputStream in = new FileInputStream(srcEAR);
            OutputStream out = new FileOutputStream(destEAR);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
              out.write(buf, 0, len);
            }
            in.close();
            out.close();
          } catch (java.io.IOException e) {
            throw new PortletDeployException("Failed to create WSRP EAR file", e);
          }
        }
      } else
        logBundleMessage("w8", null, null);
    } finally {
      deleteDir(tempDirFile);
    }
  }

  /**
   * Constructs a new Deployment API object
   */
  public PortletDeployAPI() {
    // The bundle is loaded for the default locale through the context class loader.
    mMessages = ResourceBundle.getBundle(DeployBundle.class.getName(), Locale.getDefault(),
                                         Thread.currentThread().getContextClassLoader());
  }

  /**
   * Entry point to the Deployment API used by main and deployment tool
   * Parses command line, and performs basic error checking
   *
   * @param args command line arguments
   * @exception PortletDeployException if the application EAR can't
   * be repackaged.
   */
  public void cliEntry(String[] args) throws PortletDeployException {
    boolean isShowUsage = false;
    String srcEar = null, destEar = null;
    // One to three arguments are accepted; a third one is never read.
    if (args == null || args.length > 3 || args.length < 1 ||
        args[0].equalsIgnoreCase("-help") || args[0].equalsIgnoreCase("-h") ||
        args[0].equalsIgnoreCase("--help") || args[0].equals("-?")) {
      isShowUsage = true;
    } else {
      srcEar = args[0];
      if (args.length > 1)
        destEar = args[1];
      File srcEarFile = new File(srcEar);
      // A missing source only flags usage; the default destination is still derived and probed
      // before exiting.
      if (!srcEarFile.exists()) {
        logBundleMessage("e10", new String[]{srcEarFile.getAbsolutePath()},
                         null);
        isShowUsage = true;
      }
      if (destEar == null) {
    	// Examples: "apps/portal.ear" and "apps/portal.war" give "apps/portal-wsrp.ear";
    	// "portal.zip" gives "<absolute parent>/portal.zip-wsrp.ear".
    	if (srcEarFile.getPath().endsWith(".ear")) {
    		destEar =
    			srcEarFile.getPath().substring(0, srcEarFile.getPath().lastIndexOf(".ear")) + "-wsrp.ear";
    	} else if (srcEarFile.getPath().endsWith(".war")) {
    		destEar =
    			srcEarFile.getPath().substring(0, srcEarFile.getPath().lastIndexOf(".war")) + "-wsrp.ear";
    	} else {
    	  destEar = srcEarFile.getAbsoluteFile().getParent() + File.separator +  srcEarFile.getName() + "-wsrp.ear";        		
    	}
        logBundleMessage("m4", new String[]{destEar}, null);
        File destEarFile = new File(destEar);
        try {
          destEarFile.createNewFile();
          destEarFile.delete();
        } catch (IOException e) {
          logBundleMessage("e11",
                           new String[]{destEarFile.getAbsolutePath()}, null);
          // System.exit ends the whole JVM, also when cliEntry is called from another tool.
          System.exit(1);
        }
      }
    }
    if (isShowUsage) {
      logBundleMessage("w6", null, null);
      logBundleMessage("w7", null, null);
      System.exit(1);
    } else {
      repackage(srcEar, destEar);
    }
  }

  /**
   * @param args command line arguments
   * @exception PortletDeployException if the application EAR can't
   * be repackaged.
   */
  public static void main(String[] args)
          throws PortletDeployException {
    PortletDeployAPI repackager = new PortletDeployAPI();
    repackager.cliEntry(args);
  }
}
