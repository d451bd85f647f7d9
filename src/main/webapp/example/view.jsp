<%@ page pageEncoding="UTF-8" isELIgnored="true" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
  <div class="example">
    <h:graphicImage id="logo" url="/example/logo.svg" alt="logo"/>
    <p>User: <h:outputText id="user" value="#{facesContext.externalContext.remoteUser}"/>
      (<h:outputText id="givenName" value="#{requestScope['javax.portlet.userinfo']['user.name.given']}"/>)
      <h:outputText id="admin" value="administrator" rendered="#{exampleBean.administrator}"/></p>
    <p>Mode: <h:outputText id="mode" value="#{facesContext.externalContext.request.portletMode}"/></p>
    <p>Greeting: <h:outputText id="greeting" value="#{exampleBean.preferences.greeting}"/></p>
    <p>Signature: <h:outputText id="signature" value="#{exampleBean.preferences.signature}"/></p>
    <h:messages id="messages" layout="list"/>
    <h:form id="prefs">
      <h:inputText id="name" value="#{exampleBean.name}"/>
      <h:inputText id="value" value="#{exampleBean.value}"/>
      <h:commandButton id="store" value="Store" action="#{exampleBean.store}"/>
    </h:form>
  </div>
</f:view>
