<?xml version="1.0" encoding="UTF-8"?>
<!--
  Adds the WSRP producer to the web.xml of a portlet web application with a DOCTYPE
  (Web Application 2.3 DTD, no namespace), as the producer's own web.xml declares it: the endpoint
  class as the listener that starts the producer, ContextFilter on every request, the WSRP v1 and
  v2 SOAP endpoints at /portlets/wsrp1 and /portlets/wsrp2 (which also answer the files their
  WSDL imports, *.wsdl and *.xsd), the test page at /portlets and the portlet resource servlet at
  /portletresource/*. Each addition goes after the elements of its
  kind, in the order the DTD sets; everything else is copied as it is. The DOCTYPE is set by the
  caller.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:template match="/web-app">
    <xsl:copy>
      <xsl:apply-templates select="@*"/>
      <xsl:apply-templates select="icon|display-name|description|distributable|context-param|filter"/>
      <filter>
        <filter-name>ContextFilter</filter-name>
        <filter-class>oracle.portlet.server.service.ContextFilter</filter-class>
      </filter>
      <xsl:apply-templates select="filter-mapping"/>
      <filter-mapping>
        <filter-name>ContextFilter</filter-name>
        <url-pattern>/*</url-pattern>
      </filter-mapping>
      <xsl:apply-templates select="listener"/>
      <listener>
        <listener-class>oracle.portlet.server.service.WSRPServlet</listener-class>
      </listener>
      <xsl:apply-templates select="servlet"/>
      <servlet>
        <servlet-name>WSRP_v1</servlet-name>
        <servlet-class>oracle.portlet.server.service.WSRPServlet</servlet-class>
        <init-param>
          <param-name>version</param-name>
          <param-value>1</param-value>
        </init-param>
      </servlet>
      <servlet>
        <servlet-name>WSRP_v2</servlet-name>
        <servlet-class>oracle.portlet.server.service.WSRPServlet</servlet-class>
        <init-param>
          <param-name>version</param-name>
          <param-value>2</param-value>
        </init-param>
      </servlet>
      <servlet>
        <servlet-name>TestPage</servlet-name>
        <servlet-class>oracle.portlet.server.containerimpl.TestPage</servlet-class>
      </servlet>
      <servlet>
        <servlet-name>ResourceServlet</servlet-name>
        <servlet-class>oracle.portlet.server.containerimpl.ResourceServlet</servlet-class>
      </servlet>
      <xsl:apply-templates select="servlet-mapping"/>
      <servlet-mapping>
        <servlet-name>WSRP_v1</servlet-name>
        <url-pattern>/portlets/wsrp1</url-pattern>
      </servlet-mapping>
      <servlet-mapping>
        <servlet-name>WSRP_v2</servlet-name>
        <url-pattern>/portlets/wsrp2</url-pattern>
      </servlet-mapping>
      <servlet-mapping>
        <servlet-name>WSRP_v2</servlet-name>
        <url-pattern>*.wsdl</url-pattern>
      </servlet-mapping>
      <servlet-mapping>
        <servlet-name>WSRP_v2</servlet-name>
        <url-pattern>*.xsd</url-pattern>
      </servlet-mapping>
      <servlet-mapping>
        <servlet-name>TestPage</servlet-name>
        <url-pattern>/portlets</url-pattern>
      </servlet-mapping>
      <servlet-mapping>
        <servlet-name>ResourceServlet</servlet-name>
        <url-pattern>/portletresource/*</url-pattern>
      </servlet-mapping>
      <!-- the rest (session-config and what follows it), comments included -->
      <xsl:apply-templates select="node()[not(self::icon or self::display-name or self::description
                                   or self::distributable or self::context-param or self::filter
                                   or self::filter-mapping or self::listener or self::servlet
                                   or self::servlet-mapping)]"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

</xsl:stylesheet>
