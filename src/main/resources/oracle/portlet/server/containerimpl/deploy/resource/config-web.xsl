<?xml version="1.0" encoding="UTF-8"?>
<!--
  Adds the WSRP producer to the web.xml of a portlet web application that has no DOCTYPE
  (Web Application 2.4 and later), as the producer's own web.xml declares it: the endpoint class
  as the listener that starts the producer, ContextFilter on every request, the WSRP v1 and v2
  SOAP endpoints at /portlets/wsrp1 and /portlets/wsrp2 (which also answer the files their WSDL
  imports, *.wsdl and *.xsd), the test page at /portlets and the portlet resource servlet at
  /portletresource/*. The added elements take the namespace of the root
  element; everything else is copied as it is.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:exsl="http://exslt.org/common"
                exclude-result-prefixes="exsl">

  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:strip-space elements="*"/>

  <xsl:variable name="ns" select="namespace-uri(/*)"/>

  <!-- what the producer declares, in the Web Application 2.4 namespace -->
  <xsl:variable name="producer" xmlns="http://java.sun.com/xml/ns/j2ee">
    <listener>
      <listener-class>oracle.portlet.server.service.WSRPServlet</listener-class>
    </listener>
    <filter>
      <filter-name>ContextFilter</filter-name>
      <filter-class>oracle.portlet.server.service.ContextFilter</filter-class>
    </filter>
    <filter-mapping>
      <filter-name>ContextFilter</filter-name>
      <url-pattern>/*</url-pattern>
    </filter-mapping>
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
  </xsl:variable>

  <xsl:template match="/*">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:apply-templates select="exsl:node-set($producer)/*" mode="producer"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <!-- copied as they are into a 2.4 root, moved into the root's namespace otherwise -->
  <xsl:template match="*" mode="producer">
    <xsl:choose>
      <xsl:when test="namespace-uri() = $ns">
        <xsl:copy-of select="."/>
      </xsl:when>
      <xsl:otherwise>
        <xsl:element name="{local-name()}" namespace="{$ns}">
          <xsl:apply-templates mode="producer"/>
        </xsl:element>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

</xsl:stylesheet>
