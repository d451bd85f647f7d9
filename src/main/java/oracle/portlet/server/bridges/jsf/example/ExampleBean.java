package oracle.portlet.server.bridges.jsf.example;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * Request bean of the example portlet's view: the portlet's preferences, the
 * user's role, and a form that stores one preference.
 */
public class ExampleBean implements Serializable {

  private String mName = "greeting";
  private String mValue;

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String value) {
    mValue = value;
  }

  /**
   * The first value of each preference by name.
   */
  public Map getPreferences() {
    PortletPreferences prefs = getPortletPreferences();
    Map map = new HashMap();
    Enumeration names = prefs.getNames();
    while ( names.hasMoreElements() ) {
      String name = (String)names.nextElement();
      map.put(name, prefs.getValue(name, null));
    }
    return map;
  }

  /**
   * True when the user is in the role the portlet calls "administrator".
   */
  public boolean isAdministrator() {
    return FacesContext.getCurrentInstance().getExternalContext().isUserInRole("administrator");
  }

  /**
   * The form's action: stores the value under the name and says so in a
   * message, or says why it could not. The view stays the same.
   */
  public String store() {
    FacesContext context = FacesContext.getCurrentInstance();
    PortletPreferences prefs = getPortletPreferences();
    try {
      prefs.setValue(mName, mValue);
      prefs.store();
      context.addMessage(null, new FacesMessage("Stored " + mName + " = " + mValue));
    } catch ( ReadOnlyException e ) {
      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                "Preference " + mName + " is read-only", null));
    } catch ( ValidatorException e ) {
      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                "Preference " + mName + " is not valid", null));
    } catch ( IOException e ) {
      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                "Preference " + mName + " was not stored: " + e.getMessage(), null));
    }
    return null;
  }

  private PortletPreferences getPortletPreferences() {
    PortletRequest request = (PortletRequest)
      FacesContext.getCurrentInstance().getExternalContext().getRequest();
    return request.getPreferences();
  }
}
